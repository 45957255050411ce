/*
 * Builds the state for a music library screen from several sources: database table flows over the
 * music and tag tables, a mutable library selection, and recent music ids read from MMKV. These,
 * together with the shared song sort order setting, feed a CombinedStream that uses
 * RecentMusicLoader to produce uiState. Every derived flow starts as the empty list and lives in
 * this view model's scope. MMKV must be initialized before construction, or the constructor
 * throws.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class MusicLibraryViewModel extends ViewModelBase {
    public final ObservableState musicFlow;
    public final MutableState2 libraryFlow;
    public final MutableState2 recentMusicIds;
    public final ObservableState uiState;

    public MusicLibraryViewModel() {
        super();
        // Collected in the view model scope, starting from the empty list until the first query
        // result arrives.
        musicFlow = FlowOps.stateIn(CoroutineScopes.tableFlow(AppHolder.database.attachmentDao().roomDatabase, new String[]{"music"}, new MusicQueryDispatcher((byte) 14)), ViewModelScopes.scopeOf(this), SharingModes.defaultMode(), EmptyListHolder.INSTANCE);
        ObservableState tagFlow = FlowOps.stateIn(CoroutineScopes.tableFlow(AppHolder.database.folderDao().roomDatabase, new String[]{"tag"}, new TagQueryDispatcher((byte) 14)), ViewModelScopes.scopeOf(this), SharingModes.defaultMode(), EmptyListHolder.INSTANCE);
        // Initial library selection; it is one of the inputs to uiState, so changing it feeds a
        // new value into the combined stream.
        libraryFlow = AppHolder.mutableStateOf(new LibrarySpec(6, "library", null));
        MMKV mmkv = AppUtils2.mmkv;
        if (mmkv != null) {
            // Recently played music ids are stored as one comma-separated string
            String string = mmkv.getString("recent_music_id_list_str", "");
            // A null stored value is treated as an empty string before splitting on commas, so
            // split never receives null.
            MutableState2 recentIds = AppHolder.mutableStateOf(StringUtils2.split(string != null ? string : "", new String[]{","}));
            recentMusicIds = recentIds;
            uiState = FlowOps.stateIn(new CombinedStream(new ValueStream[]{musicFlow, tagFlow, libraryFlow, recentIds, SettingsStore.songSortOrder}, new RecentMusicLoader(this, null), (byte) 3), ViewModelScopes.scopeOf(this), SharingModes.defaultMode(), EmptyListHolder.INSTANCE);
            return;
        }
        // Reached only when MMKV is null; throw null after throwUninitialized ensures the
        // constructor never finishes with unassigned final fields.
        BrushEquality.throwUninitialized("mmkv");
        throw null;
    }
}
