/*
 * Holds two dismissal flags, both off by default, and an optional message.
 */
package com.norlalix.aum.ui.components.dialog

class LoadingData(
    val dismissOnBackPress: Boolean = false,
    val dismissOnClickOutside: Boolean = false,
    val message: String? = null,
)
