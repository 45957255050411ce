/*
 * Seeds and removes a fixed set of five demo songs built from bundled asset files, and also
 * describes the same songs so they can be played straight from the assets. insert copies each
 * cover and stem out of the assets into the cache directory, stores them as attachments, wraps
 * each stem in a track and saves a music record listing those tracks. delete finds those records
 * again by the ids insert gave them and removes the tracks, their audio, the cover and the music.
 * getDemoDataList touches no database and points at the assets directly. The song lists are
 * written out separately in insert and getDemoDataList, and delete has its own id list, so adding
 * or dropping a demo means editing all three in step.
 */
package com.norlalix.aum.ui.pages.guide

import android.content.Context
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DemoUtils {

    /**
     * Returns the saved music records in demo order. It switches no dispatcher itself, so every
     * asset copy and insert runs on whatever context the caller uses.
     */
    suspend fun insert(context: Context): List<MusicModel> {
        // Each entry holds asset paths relative to the assets root. The list index later becomes
        // the music id, so order matters.
        val demoDataList = listOf(
            DemoItem(
                cover = "common/welcome_demo/1/cover.png",
                audioList = listOf(
                    "common/welcome_demo/1/vocals.mp3",
                    "common/welcome_demo/1/other.mp3",
                )
            ),
            DemoItem(
                cover = "common/welcome_demo/2/cover.png",
                audioList = listOf(
                    "common/welcome_demo/2/vocals.mp3",
                    "common/welcome_demo/2/drums.mp3",
                    "common/welcome_demo/2/bass.mp3",
                    "common/welcome_demo/2/piano.mp3",
                    "common/welcome_demo/2/other.mp3",
                )
            ),
            DemoItem(
                cover = "common/welcome_demo/3/cover.png",
                audioList = listOf(
                    "common/welcome_demo/3/vocals.mp3",
                    "common/welcome_demo/3/drums.mp3",
                    "common/welcome_demo/3/bass.mp3",
                    "common/welcome_demo/3/guitar.mp3",
                    "common/welcome_demo/3/other.mp3",
                )
            ),
            DemoItem(
                cover = "common/welcome_demo/4/cover.png",
                audioList = listOf(
                    "common/welcome_demo/4/vocals.mp3",
                    "common/welcome_demo/4/drums.mp3",
                    "common/welcome_demo/4/bass.mp3",
                    "common/welcome_demo/4/guitar.mp3",
                    "common/welcome_demo/4/other.mp3",
                )
            ),
            DemoItem(
                cover = "common/welcome_demo/5/cover.png",
                audioList = listOf(
                    "common/welcome_demo/5/vocals.mp3",
                    "common/welcome_demo/5/drums.mp3",
                    "common/welcome_demo/5/bass.mp3",
                    "common/welcome_demo/5/other.mp3",
                )
            ),
        )

        // One scratch file is shared by every stem of every song and is overwritten on each copy.
        // saveFile must be finished with it before the next copyAssets call.
        val tmpFile = File(context.cacheDir, "audio.mp3")

        val musics: MutableList<MusicModel> = mutableListOf()

        for (i in demoDataList.indices) {
            val music = MusicModel()
            // The index gives fixed ids demo-0 to demo-4. delete relies on exactly these ids.
            music.id = "demo-$i"
            val demoItem = demoDataList[i]
            // The cover also goes through a single fixed cache file, cover.png, which is reused
            // for each song.
            FileUtils.copyAssets(context, demoItem.cover, File(context.cacheDir, "cover.png"))
            val coverAsset = AttachmentModel(
                musicId = music.id
            ).apply {
                // Whatever id the attachment starts with gets a demo- prefix. This is done before
                // saveFile and insert, so the stored record carries the prefixed id.
                id = "demo-" + id
                saveFile(File(context.cacheDir, "cover.png"), name)
                insert()
            }
            music.coverId = coverAsset.id

            val trackIds: MutableList<String> = mutableListOf()
            // Every demo song gets a track named main first. No audio is attached to it here.
            val mainTrack = TrackModel("main").apply {
                id = "demo-" + id
                insert()
            }
            trackIds.add(mainTrack.id)
            demoItem.audioList.forEach {
                // Takes the file name without its extension as the track name, for example
                // common/welcome_demo/2/drums.mp3 becomes drums.
                val trackAudioName = it.split("/").last().split(".").first()
                val track = TrackModel(trackAudioName).apply {
                    id = "demo-" + id
                }
                FileUtils.copyAssets(context, it, tmpFile)
                val trackAudioAsset = AttachmentModel(
                    musicId = music.id
                ).apply {
                    id = "demo-" + id
                    saveFile(tmpFile, name)
                    insert()
                }
                // audioId is set before track.insert, so the saved track points at its stem
                // attachment.
                track.audioId = trackAudioAsset.id
                track.insert()
                trackIds.add(track.id)
            }

            music.apply {
                // Track ids are stored comma-joined with main first, for example
                // demo-a,demo-b,demo-c for a song with two stems.
                trackIdsStr = trackIds.joinToString(",")
                insert()
                musics.add(this)
            }
        }

        return musics
    }

    /**
     * Removes the demo songs by their fixed ids.
     */
    suspend fun delete() {
        val musicIds = listOf("demo-0", "demo-1", "demo-2", "demo-3", "demo-4")
        for (musicId in musicIds) {
            // Songs that were never inserted, or were already removed, are skipped.
            val music = MusicModel.getById(musicId) ?: continue
            // Only the track and stem removals run on the IO dispatcher. The cover and music
            // removals below run on the caller's context.
            withContext(Dispatchers.IO) {
                for (track in music.tracks) {
                    // A track with no audio asset skips straight to deleting the track itself.
                    track.audioAsset?.deleteReal()
                    track.deleteReal()
                }
            }
            // The cover and the music record go last, after everything the song lists has been
            // removed.
            music.getCoverAsset()?.deleteReal()
            music.deleteReal()
        }
    }

    fun getDemoDataList(): List<DemoDataItem> {
        return listOf(
            DemoDataItem(
                cover = "file:///android_asset/common/welcome_demo/1/cover.png",
                playTrackList = listOf(
                    PlayTrack(
                        path = "common/welcome_demo/1/vocals.mp3",
                        name = "vocals"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/1/other.mp3",
                        name = "other"
                    ),
                )
            ),
            DemoDataItem(
                cover = "file:///android_asset/common/welcome_demo/2/cover.png",
                playTrackList = listOf(
                    PlayTrack(
                        path = "common/welcome_demo/2/vocals.mp3",
                        name = "vocals"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/2/drums.mp3",
                        name = "drums"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/2/bass.mp3",
                        name = "bass"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/2/piano.mp3",
                        name = "piano"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/2/other.mp3",
                        name = "other"
                    ),
                )
            ),
            DemoDataItem(
                cover = "file:///android_asset/common/welcome_demo/3/cover.png",
                playTrackList = listOf(
                    PlayTrack(
                        path = "common/welcome_demo/3/vocals.mp3",
                        name = "vocals"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/3/drums.mp3",
                        name = "drums"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/3/bass.mp3",
                        name = "bass"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/3/guitar.mp3",
                        name = "guitar"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/3/other.mp3",
                        name = "other"
                    ),
                )
            ),
            DemoDataItem(
                cover = "file:///android_asset/common/welcome_demo/4/cover.png",
                playTrackList = listOf(
                    PlayTrack(
                        path = "common/welcome_demo/4/vocals.mp3",
                        name = "vocals"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/4/drums.mp3",
                        name = "drums"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/4/bass.mp3",
                        name = "bass"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/4/guitar.mp3",
                        name = "guitar"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/4/other.mp3",
                        name = "other"
                    ),
                )
            ),
            DemoDataItem(
                cover = "file:///android_asset/common/welcome_demo/5/cover.png",
                playTrackList = listOf(
                    PlayTrack(
                        path = "common/welcome_demo/5/vocals.mp3",
                        name = "vocals"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/5/drums.mp3",
                        name = "drums"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/5/bass.mp3",
                        name = "bass"
                    ),
                    PlayTrack(
                        path = "common/welcome_demo/5/other.mp3",
                        name = "other"
                    ),
                )
            ),
        )
    }
}
