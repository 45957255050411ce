/*
 * Builds the lyrics view model: marks whose end is -1 become groups, each covering lyrics that
 * start between that mark and the next mark (or the total duration). Each group's lyrics go
 * through getLyricsViewSectionList, which converts them to items, attaches at most one chord per
 * item, and splits sections where a line contained punctuation. Chord times are scaled by 1000 and
 * rounded so they compare with the integer lyric times.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import kotlin.math.roundToInt

fun getLyricsViewGroupList(
    markList: List<MarkModel>,
    lyricsList: List<Lyrics>,
    chordList: List<Chord>,
    duration: Int
) : List<LyricsViewGroup> {
    val groups = mutableListOf<LyricsViewGroup>()
    // Any exception is printed and the groups built before it are still returned.
    kotlin.runCatching {
        markList.filter { it.end == -1 }
            .toMutableList()
            .run {
                // Make sure there is a group starting at time 0
                if (isEmpty() || first().start != 0) {
                    // The synthetic mark has an empty id, so lyrics before the first real mark
                    // still land in a group.
                    add(0, MarkModel(start = 0).apply { id = "" })
                }

                // i is bumped before the lookup, so get(i) is the mark after the current one.
                var i = 0
                this.forEach {
                    i += 1

                    val mark = it
                    val nextMark: MarkModel? =
                        when (it) {
                            last() -> null

                            else -> get(i)
                        }

                    val start = mark.start
                    // Marks at 0 and 30000 with duration 90000 give the windows [0,30000) and
                    // [30000,90000).
                    val end = nextMark?.start ?: duration

                    groups.add(
                        LyricsViewGroup(
                            id = mark.id,
                            title = mark.title,
                            mark = it,
                            list = lyricsList
                                .filter {
                                    // Half-open by lyric start, so a lyric belongs only to the
                                    // group it starts in.
                                    start <= it.start && it.start < end
                                }
                                .run {
                                    // A mark with no lyrics still yields a group, with an empty
                                    // section list.
                                    if (isEmpty()) {
                                        return@run listOf()
                                    }

                                    getLyricsViewSectionList(
                                        this,
                                        chordList,
                                        endTime = end
                                    )
                                }
                        )
                    )
                }
            }
    }.onFailure {
        it.printStackTrace()
    }
    return groups
}

fun getLyricsViewSectionList(
    lyricsList: List<Lyrics>,
    chordList: List<Chord>,
    endTime: Int
) : List<LyricsViewSection> {
    var source: MutableList<LyricsViewLyricsItem> = mutableListOf()

    val result = mutableListOf<LyricsViewSection>()
    // Only moves forward after an attach, so chords before an attached one are never reconsidered
    // in this call.
    var chordIndex = 0

    lyricsList.forEachIndexed { index, current ->
        val next = if (index == lyricsList.lastIndex) null else lyricsList[index + 1]

        val start = current.start
        // The chord window runs to the next lyric's start, not to current.end.
        val end = next?.start ?: endTime

        val text = current.text.replace(
            Regex("[.,;!?，。！？；、]"),
            ""
        )

        val item = LyricsViewLyricsItem(
            start = current.start,
            end = current.end,
            duration = current.duration,
            text = text,
        )

        // Attach the first remaining chord that overlaps this lyric long enough (over 150 ms)
        for (i in chordIndex..<chordList.size) {
            val it = chordList[i]

            val cs = (it.startTime * 1000.0).roundToInt()
            val ce = (it.endTime * 1000.0).roundToInt()

            // Chord already sounding at the lyric start: start 1000, window end 2000, chord
            // 500–1100 gives 1100-1000=100 ≤ 150, so it is skipped.
            val chord = if (cs <= start && start < ce) {
                when {
                    ce < end && ce - start <= 150 -> continue
                    else -> LyricsViewLyricsItemChord(cs, ce, it.drawName)
                }
            }
            else if (start + 1 <= cs && cs < end) {
                // Chord starting inside the window: end 2000, chord 1900–2500 is skipped (100 ≤
                // 150), leaving it for the next lyric.
                when {
                    ce > end && end - cs <= 150 -> continue
                    else -> LyricsViewLyricsItemChord(cs, ce, it.drawName)
                    }
            }
            else { continue }

            item.chord = chord

            chordIndex = i + 1
            break
        }

        source.add(item)

        // Punctuation ends the current section
        if (text != current.text) {
            // The punctuated item closes its section.
            result.add(LyricsViewSection(source))
            source = mutableListOf()
        }
    }

    // Trailing lyrics without punctuation form the final section.
    if (source.isNotEmpty()) {
        result.add(LyricsViewSection(source))
    }

    return result
}
