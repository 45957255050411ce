package com.norlalix.aum.ui.pages.player.splitConfigSelector

/**
 * One row of the custom track set: whether it is chosen, and the stems it stands for.
 */
class SplitCustomTrackItem(var selected: Boolean = false, var list: List<String> = emptyList())
