/*
 * True only for 1 with true or 0 with false.
 */
package com.norlalix.aum.ui.pages.player

fun Int.intEqualsBoolean(boolean: Boolean): Boolean =
    (this == 1 && boolean) || (this == 0 && boolean.not())
