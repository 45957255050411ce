package com.norlalix.aum.ui.pages.guide

import com.norlalix.aum.ui.components.fontawesome.FaIconType

/**
 * One answer on a guide question page. Options without an icon show only their text.
 */
data class OptionItem(val icon: FaIconType?, val title: String, val desc: String = "") {
    constructor(title: String, desc: String = "") : this(null, title, desc)
}
