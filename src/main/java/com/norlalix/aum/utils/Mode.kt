/*
 * Enum with exactly two constants, MAJOR and MINOR, and no further behavior.
 */
package com.norlalix.aum.utils

enum class Mode {
    MAJOR,
    MINOR
}
