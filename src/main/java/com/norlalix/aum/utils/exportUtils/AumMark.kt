package com.norlalix.aum.utils.exportUtils

/**
 * A position mark in the manifest. A null end means the mark has no end.
 */
data class AumMark(
    val id: String,
    val title: String,
    val start: Int,
    var end: Int? = null,
)
