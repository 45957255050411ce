/*
 * Holds a mix preset as a volume and a pitch-key shift for each of six stems, and keeps user
 * presets as one JSON string in StoreUtils.customPresetList. list() parses that string and save()
 * replaces it whole, so edits go through read, modify, then save. getDefaultList() builds fixed
 * boost presets only for the stems the caller flags.
 */
package com.norlalix.aum.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.R
import com.norlalix.aum.utils.StoreUtils

class TrackPreset(
    var name: String = "",
    var vocalsVolume: Int = 100,
    var drumsVolume: Int = 100,
    var bassVolume: Int = 100,
    var pianoVolume: Int = 100,
    var guitarVolume: Int = 100,
    var otherVolume: Int = 100,
    var vocalsPitchKey: Int = 0,
    var drumsPitchKey: Int = 0,
    var bassPitchKey: Int = 0,
    var pianoPitchKey: Int = 0,
    var guitarPitchKey: Int = 0,
    var otherPitchKey: Int = 0
) {
    companion object {
        fun list(): List<TrackPreset> {
            val list: MutableList<TrackPreset> = ArrayList()
            try {
                val listStr = StoreUtils.customPresetList
                // A null stored value means nothing is saved yet, so an empty list is returned.
                if (listStr != null) {
                    list.addAll(
                        Gson().fromJson(
                            listStr,
                            object : TypeToken<List<TrackPreset?>?>() {}.type
                        )
                    )
                }
                return list
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return list
        }

        fun save(list: List<TrackPreset>) {
            // Overwrites every stored preset, so callers must pass the full list.
            StoreUtils.customPresetList = Gson().toJson(list)
        }

        fun getDefaultList(
            context: Context,
            vocals: Boolean,
            bass: Boolean,
            drums: Boolean,
            piano: Boolean,
            guitar: Boolean
        ): List<TrackPreset> {
            val list: MutableList<TrackPreset> = ArrayList()
            if (bass) {
                // Arguments are positional: name, then vocals, drums, bass, piano, guitar and
                // other volumes; here bass is 100 and the rest 10.
                list.add(TrackPreset(context.getString(R.string.bass_boost), 10, 10, 100, 10, 10, 10))
                // The tenth argument is bassPitchKey, so this preset shifts bass by 12 keys.
                list.add(TrackPreset(context.getString(R.string.bass_boost_8), 10, 10, 100, 10, 10, 10, 0, 0, 12))
            }
            if (drums) {
                list.add(TrackPreset(context.getString(R.string.drum_boost), 10, 100, 10, 10, 10, 10))
            }
            if (guitar) {
                list.add(TrackPreset(context.getString(R.string.guitar_boost), 10, 10, 10, 10, 100, 10))
            }
            if (piano) {
                list.add(TrackPreset(context.getString(R.string.piano_boost), 10, 10, 10, 100, 10, 10))
            }
            return list
        }
    }
}
