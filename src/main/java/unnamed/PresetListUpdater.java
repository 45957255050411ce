/*
 * Applies one of three edits to an observable list of track presets, chosen by the mode byte. Mode
 * 0 replaces the whole list. Mode 1 removes the preset at an index. Any other mode inserts a
 * preset at the front. After the removal and insertion modes, the full list is serialized to JSON
 * and stored in MMKV under the "custom_preset_list" key, so the stored copy mirrors the list after
 * each edit.
 */
package unnamed;

import com.norlalix.aum.models.TrackPreset;
import com.tencent.mmkv.MMKV;

import java.util.List;

public final class PresetListUpdater implements Action1 {
    public final byte mode;
    public final ObservableList presets;

    public PresetListUpdater(ObservableList x, byte b) {
        this.mode = b;
        this.presets = x;
    }

    @Override
    public final Object invoke(Object obj) {
        byte presets = this.mode;
        UnitValue result = UnitValue.INSTANCE;
        ObservableList mutableList = this.presets;
        switch (presets) {
            case 0:
                List sourceList = (List) obj;
                sourceList.getClass();
                // Mode 0 refreshes only the in-memory list and writes nothing to storage.
                mutableList.clear();
                mutableList.addAll(sourceList);
                return result;

            case 1:
                int indexToRemove = ((Integer) obj).intValue();
                // The argument here is a position in the list, not a preset.
                mutableList.remove(indexToRemove);
                String jsonString = new JsonConverter().toJson(mutableList);
                MMKV globalMmkv = AppUtils2.mmkv;
                // The global MMKV instance must be set before a removal or insertion; if it is
                // null, an uninitialized-property error is raised instead of saving.
                if (globalMmkv != null) {
                    String key = "custom_preset_list";
                    globalMmkv.putString(key, jsonString);
                    return result;
                }
                BrushEquality.throwUninitialized("mmkv");
                throw null;

            default:
                TrackPreset newPreset = (TrackPreset) obj;
                newPreset.getClass();
                // Index 0 puts the newest preset first, so the saved JSON lists presets
                // newest-first.
                mutableList.add(0, newPreset);
                String newJsonString = new JsonConverter().toJson(mutableList);
                MMKV newGlobalMmkv = AppUtils2.mmkv;
                if (newGlobalMmkv != null) {
                    String key = "custom_preset_list";
                    newGlobalMmkv.putString(key, newJsonString);
                    return result;
                }
                BrushEquality.throwUninitialized("mmkv");
                throw null;
        }
    }
}
