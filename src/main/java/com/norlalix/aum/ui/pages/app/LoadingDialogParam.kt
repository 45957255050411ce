/*
 * Options for a loading dialog: how it may be dismissed, plus an optional message.
 */
package com.norlalix.aum.ui.pages.app

class LoadingDialogParam(
    val dismissOnBackPress: Boolean = false,
    val dismissOnClickOutside: Boolean = false,
    val message: String? = null
)
