/*
 * After delay(200), rebuilds the view model's chord list from the current project and the stored
 * settings, then compare-and-sets it into state. It returns early if there is no project or no
 * track with id main.
 */
package unnamed

import com.norlalix.aum.ui.pages.player.PlayerViewModel

internal suspend fun playlistLoad(
    playerFlow: FontStateProvider,
    viewModel: PlayerViewModel,
    keyword: String?,
    start: Int?,
    end: Int?,
) {
    UiHelpers2.delay(200L)
    val project = playerFlow.value as SongProject? ?: return
    val mainTrack = project.tracks.firstOrNull { it.id == "main" } ?: return
    val state = viewModel.chords
    val startIndex = start
    val limit = end
    // Retry until the state is replaced without a concurrent change
    while (true) {
        val value = state.value
        val list = value as List<*>
        val title = keyword ?: project.key
        // Null arguments fall back to project values: keyword to key, start to the main track
        // index, and end to capoKey.
        val index = startIndex ?: mainTrack.index
        val count = limit ?: project.capoKey.toInt()
        val speed = (SettingsStore.playbackSpeedLevel.value as Number).toInt()
        val chordBase = SettingsStore.chordBaseName.value as String
        val instrument = SettingsStore.instrumentName.value as String
        val chordSuffix = SettingsStore.chordSuffixName.value as String
        val result = project.parseChords(title, index, count, speed, chordBase, instrument, chordSuffix)
        // state.m succeeds only if the value still equals the list read above; otherwise the loop
        // rereads and parses again.
        if (state.m(list, result as List<*>)) {
            break
        }
    }
}
