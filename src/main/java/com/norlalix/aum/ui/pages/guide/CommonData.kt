package com.norlalix.aum.ui.pages.guide

/**
 * Private at top level, so it is only reachable from this file.
 */
private class CommonData(
    val cover: Int,
    val name: String,
    val desc: String,
    val comment: String,
)
