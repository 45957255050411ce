/*
 * Pairs a cover string with a list of audio strings.
 */
package com.norlalix.aum.ui.pages.guide

class DemoItem(
    val cover: String,
    val audioList: List<String>,
)
