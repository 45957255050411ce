/*
 * Pairs a chord root with a suffix; fullNotation joins them, so "ii" and "7" give "ii7".
 */
package com.norlalix.aum.utils

data class ChordDegree(var root: String, var suffix: String) {
    val fullNotation: String
        get() = root + suffix
}
