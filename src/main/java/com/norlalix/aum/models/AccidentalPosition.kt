/*
 * String constants marking whether an accidental is placed as a prefix or a suffix.
 */
package com.norlalix.aum.models

object AccidentalPosition {
    const val PREFIX = "prefix"
    const val SUFFIX = "suffix"
}
