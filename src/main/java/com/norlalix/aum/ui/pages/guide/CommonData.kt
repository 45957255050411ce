package com.norlalix.aum.ui.pages.guide

/**
 * One user comment on the guide's comment page.
 */
class CommonData(
    val cover: Int,
    val name: String,
    val desc: String,
    val comment: String,
)
