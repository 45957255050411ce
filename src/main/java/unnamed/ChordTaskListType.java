package unnamed;

import com.norlalix.aum.utils.chordUtils.ChordTask;

import java.util.List;

/** Captures the generic type List<? extends ChordTask>. */
public final class ChordTaskListType extends com.google.gson.reflect.TypeToken<List<? extends ChordTask>> {}
