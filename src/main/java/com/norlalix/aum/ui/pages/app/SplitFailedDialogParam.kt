/*
 * Holds a failed SplitTask together with optional split settings, each defaulting to null when the
 * caller omits it.
 */
package com.norlalix.aum.ui.pages.app

import com.norlalix.aum.utils.split.SplitTask

class SplitFailedDialogParam(
	val task: SplitTask,
	val bitRate: Int? = null,
	val mp3: Boolean? = null,
	val locale: String? = null,
	val demucsModel: String? = null,
	val customTracks: List<String>? = null,
)
