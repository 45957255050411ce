/*
 * Builds the fixed list of stem-separation presets shown by the split selector. defaultList
 * creates six presets with raw track keys, an empty description and pro left at true. list then
 * rewrites each preset's description from localized track names and recomputes pro through
 * checkIsPro, so callers needing accurate desc and pro must use list.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import android.content.Context
import com.norlalix.aum.R

/**
 * One selectable preset. desc and pro are mutable because list fills them in after construction.
 * customTracks holds the raw track keys that decide both values.
 */
class SplitTrackItemModel(
    val id: String,
    val title: String,
    var desc: String = "",
    var pro: Boolean = true,
    val demucsModel: String,
    val customTracks: List<String>
) {
    companion object {
        fun list(context: Context): MutableList<SplitTrackItemModel> {
            val defaultList = defaultList(context)
            val list = mutableListOf<SplitTrackItemModel>()
            list.addAll(defaultList)
            // Changes the items in place; defaultList builds fresh instances on every call, so no
            // other list shares them.
            list.forEach { item ->
                var desc = ""
                item.customTracks.forEach { track ->
                    if (desc.isNotEmpty()) desc += " + "
                    // Keys not matched here add no name.
                    when (track) {
                        "guitar" -> desc += context.getString(R.string.guitar)
                        "rhythm" -> desc += context.getString(R.string.rhythm)
                        "vocals" -> desc += context.getString(R.string.vocals)
                        "ac" -> desc += context.getString(R.string.ac)
                        "eg" -> desc += context.getString(R.string.eg)
                        "bass" -> desc += context.getString(R.string.bass)
                        "lead" -> desc += context.getString(R.string.lead)
                        "drums" -> desc += context.getString(R.string.drums)
                        "other" -> desc += context.getString(R.string.other)
                        "piano" -> desc += context.getString(R.string.piano)
                        "instrumental" -> desc += context.getString(R.string.instrumental)
                        "lead_vocals" -> desc += context.getString(R.string.lead_vocals)
                    }
                }
                // For basic mode, the keys vocals, drums, bass and other give their four localized
                // names joined by " + ".
                item.desc = desc
                // Overwrites the default of true: basic mode has no listed key and becomes false,
                // while guitarist mode has lead and becomes true.
                item.pro = checkIsPro(item.customTracks)
            }
            return list
        }

        /**
         * Only basic mode uses htdemucs; the other five use htdemucs_6s. Four titles get a symbol
         * appended after the localized name.
         */
        fun defaultList(context: Context): MutableList<SplitTrackItemModel> {
            return mutableListOf(
                SplitTrackItemModel(
                    id = "default-basic-mode",
                    title = context.getString(R.string.basic_mode),
                    demucsModel = "htdemucs",
                    customTracks = listOf("vocals", "drums", "bass", "other")
                ),
                SplitTrackItemModel(
                    id = "default-advanced-mode",
                    title = context.getString(R.string.advanced_mode),
                    demucsModel = "htdemucs_6s",
                    customTracks = listOf("vocals", "guitar", "piano", "bass", "drums", "other")
                ),
                SplitTrackItemModel(
                    id = "default-guitarist-mode",
                    title = context.getString(R.string.guitarist_mode) + " \uD83C\uDFB8",
                    demucsModel = "htdemucs_6s",
                    customTracks = listOf("lead", "rhythm", "other")
                ),
                SplitTrackItemModel(
                    id = "default-drummer-mode",
                    title = context.getString(R.string.drummer_mode) + " \uD83E\uDD41",
                    demucsModel = "htdemucs_6s",
                    customTracks = listOf("drums", "other")
                ),
                SplitTrackItemModel(
                    id = "default-bassist-mode",
                    title = context.getString(R.string.bassist_mode) + " \u26A1",
                    demucsModel = "htdemucs_6s",
                    customTracks = listOf("bass", "other")
                ),
                SplitTrackItemModel(
                    id = "default-singer-mode",
                    title = context.getString(R.string.singer_mode) + " \uD83C\uDF99\uFE0F",
                    demucsModel = "htdemucs_6s",
                    customTracks = listOf("lead_vocals", "instrumental", "other")
                )
            )
        }

        /**
         * True when at least one key is among the eight listed ones, and false for an empty list.
         * Drummer and bassist modes therefore stay false, while advanced mode is true through
         * guitar and piano.
         */
        fun checkIsPro(customTracks: List<String>): Boolean {
            return customTracks.any { track ->
                track in listOf(
                    "lead_vocals", "instrumental", "lead", "rhythm",
                    "ac", "eg", "guitar", "piano"
                )
            }
        }
    }
}
