package com.norlalix.aum.ui.pages.app

/**
 * The message the pro tip dialog shows.
 */
class ProTipDialogParam(
    val message: String
)
