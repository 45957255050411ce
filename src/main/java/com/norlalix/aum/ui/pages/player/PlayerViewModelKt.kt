package com.norlalix.aum.ui.pages.player

/**
 * Any int other than 0 or 1 gives false, e.g. (2, true) gives false.
 */
fun intEqualsBoolean(int: Int, boolean: Boolean): Boolean =
    (int == 1 && boolean) || (int == 0 && boolean.not())
