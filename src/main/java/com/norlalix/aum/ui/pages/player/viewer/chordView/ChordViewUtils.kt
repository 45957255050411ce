/*
 * Builds the chord view's display model for a track. Range marks split the timeline into groups,
 * the beats in each group are matched to chords, and the beats are then gathered into bar sections
 * with merged lyric runs. getChordViewGroupList works out each group's time window and passes the
 * beats inside it, with the window's end time, to getChordViewSectionList. Marks, duration and
 * lyrics are in milliseconds, while beat and chord times are seconds that are rounded to
 * milliseconds for the view objects.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import kotlin.math.roundToInt

fun getChordViewGroupList(
    markList: List<MarkModel>,
    chordList: List<Chord>,
    duration: Int,
    beatTimeList: List<BeatTime>,
    lyricsList: List<Lyrics>
): MutableList<ChordViewGroup> {
    val resChordViewGroupList: MutableList<ChordViewGroup> = mutableListOf()

    // Only marks whose end is -1 count as group boundaries. If none of them starts at 0, a mark
    // with an empty id is put first so that the opening of the track still forms a group.
    val rangeMarkList = markList.filter { it.end == -1 }.toMutableList()
    if (rangeMarkList.isEmpty() || rangeMarkList.first().start != 0) {
        val firstMark = MarkModel(start = 0)
        firstMark.id = ""
        rangeMarkList.add(0, firstMark)
    }
    var index = 0

    for (mark in rangeMarkList) {

        index++
        val nextMark = if (mark == rangeMarkList.last()) null else rangeMarkList[index]

        // A group covers the time from its mark up to the next mark, or to the end of the track
        val startTime = mark.start / 1000.0
        // For example, a mark at 12000 followed by one at 30000 gives a window from 12.0 to 30.0
        // seconds, and the last mark runs to the track duration.
        val endTime = (nextMark?.start ?: duration) / 1000.0

        // The range is half-open, so a beat exactly at endTime goes to the next group. An empty
        // result becomes null, which gives the group an empty list and keeps
        // getChordViewSectionList from calling first() on an empty list.
        val inRangeBeatTimeList = beatTimeList.filter {
            startTime.rangeUntil(endTime).contains(it.time)
        }.takeIf { it.isNotEmpty() }

        val chordViewMark = ChordViewGroup(
            id = mark.id,
            title = mark.title,
            mark = mark,
            list = if (inRangeBeatTimeList == null) {
                listOf()
            } else {
                getChordViewSectionList(
                    beatTimeList = inRangeBeatTimeList,
                    chordList = chordList,
                    lyricsList = lyricsList,
                    endTime = endTime
                )
            }
        )

        resChordViewGroupList.add(chordViewMark)
    }

    return resChordViewGroupList
}

/**
 * Expects a non-empty beat list, because the first beat's number is read after the matching loop.
 */
fun getChordViewSectionList(
    beatTimeList: List<BeatTime>,
    chordList: List<Chord>,
    lyricsList: List<Lyrics>,
    endTime: Double
): List<ChordViewSection> {
    val chordViewBeatList = mutableListOf<ChordViewBeat>()

    // Chord matching resumes just past the last matched chord, so a chord labels at most one beat
    // even if it spans several beats.
    var lastChordEndIndex = 0
    var index = 0
    for (beatTime in beatTimeList) {
        index++
        val nextBeatTime = if (beatTime == beatTimeList.last()) null else beatTimeList[index]
        val millisecondStartTime = (beatTime.time * 1000).roundToInt()
        // The last beat in the list ends at the group's endTime.
        val millisecondEndTime = ((nextBeatTime?.time ?: endTime) * 1000).roundToInt()

        // When no chord matches, these keep the values of the last chord examined while the name
        // stays empty.
        var chordStartTime = 0
        var chordEndTime = 0
        var chordTime = 0.0
        var chord = ""
        var chordScientificName = ""
        for (chordEntity in chordList.subList(lastChordEndIndex, chordList.size)) {

            val presentChordEntityStartTime = (chordEntity.startTime * 1000).roundToInt()
            val presentChordEntityEndTime = (chordEntity.endTime * 1000).roundToInt()
            chordStartTime = presentChordEntityStartTime
            chordEndTime = presentChordEntityEndTime
            chordTime = chordEntity.startTime
            // A chord belongs to the beat if it is already sounding at the beat start,
            // or if it starts inside the beat, and it covers enough of the beat
            val isMatched = if (presentChordEntityStartTime <= millisecondStartTime && millisecondStartTime < presentChordEntityEndTime) {
                presentChordEntityEndTime >= millisecondEndTime || presentChordEntityEndTime - millisecondStartTime > 200
            } else {
                // Example: for a beat from 1000 to 1500, a chord starting at 1200 overlaps the
                // beat by 300 ms and matches, while one starting at 1400 overlaps by 100 ms and
                // does not.
                millisecondStartTime + 1 <= presentChordEntityStartTime && presentChordEntityStartTime < millisecondEndTime && (presentChordEntityEndTime <= millisecondEndTime || millisecondEndTime - presentChordEntityStartTime > 200)
            }
            if (isMatched) {
                chord = chordEntity.chordDegree.fullNotation
                chordScientificName = chordEntity.chordName
                lastChordEndIndex = chordList.indexOf(chordEntity).plus(1)
                break
            }
        }

        chordViewBeatList.add(
            ChordViewBeat(
                start = millisecondStartTime,
                end = millisecondEndTime,
                time = beatTime.time,
                duration = millisecondEndTime - millisecondStartTime,
                name = chord,
                chordName = chordScientificName,
                isBlank = false,
                beat = beatTime.beat.toInt(),
                chordStart = chordStartTime,
                chordEnd = chordEndTime,
                chordTime = chordTime
            )
        )
    }

    val firstBeatTime = beatTimeList.first().beat.toInt()

    var resChordViewSection = ChordViewSection(
        start = 0, end = 0, list = mutableListOf()
    )
    // A group that starts mid-bar, for example on beat 3, gets two blank placeholders with beat
    // -1, so that its first section lines up with full bars.
    if (firstBeatTime != 1) {
        for (i in 1 until firstBeatTime) {
            resChordViewSection.list.add(
                ChordViewBeat(
                    start = 0,
                    end = 0,
                    time = 0.0,
                    duration = 0,
                    name = "",
                    chordName = "",
                    isBlank = true,
                    beat = -1,
                    chordStart = 0,
                    chordEnd = 0,
                    chordTime = 0.0
                )
            )
        }
    }

    val resChordViewSectionList: MutableList<ChordViewSection> = mutableListOf()

    index = 0
    for (chordViewMark in chordViewBeatList) {
        index++
        val nextChordViewMark = if (chordViewMark == chordViewBeatList.last()) null else chordViewBeatList[index]

        // A start of 0 is read as not yet set, so the section's first beat sets it.
        if (resChordViewSection.start == 0) {
            resChordViewSection.start = chordViewMark.start
        }
        resChordViewSection.list.add(chordViewMark)

        // A section closes on the beat before the next downbeat, or on the final beat.
        if (nextChordViewMark?.beat == 1 || nextChordViewMark == null) {
            resChordViewSection.end = chordViewMark.end
            resChordViewSection.duration = resChordViewSection.end - resChordViewSection.start

            var tempLyrics: ChordViewLyricList? = null
            // Lyrics are assumed sorted by start. Runs whose end equals the next start merge, so
            // 1000–1400 and 1400–1900 become 1000–1900, while a gap starts a new run.
            for (lyrics in lyricsList) {
                if (lyrics.start < resChordViewSection.start) {
                    continue
                } else if (lyrics.start < resChordViewSection.end) {
                    if (tempLyrics == null) {
                        tempLyrics = ChordViewLyricList.fromLyrics(lyrics = lyrics)
                    } else if (tempLyrics.end == lyrics.start) {
                        tempLyrics.end = lyrics.end
                        tempLyrics.duration += lyrics.duration
                        tempLyrics.list.add(ChordViewLyricListItem.fromLyrics(lyrics = lyrics))
                    } else {
                        resChordViewSection.lyrics.add(tempLyrics)
                        tempLyrics = ChordViewLyricList.fromLyrics(lyrics = lyrics)
                    }
                } else {
                    break
                }
            }
            if (tempLyrics != null) {
                resChordViewSection.lyrics.add(tempLyrics)
            }

            resChordViewSectionList.add(resChordViewSection)
            // No new section is created after the final one.
            if (nextChordViewMark != null) {
                resChordViewSection = ChordViewSection()
            }
        }
    }

    return resChordViewSectionList
}
