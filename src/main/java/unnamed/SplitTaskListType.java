/*
 * Subclassing TypeToken keeps List<? extends SplitTask> readable by Gson at runtime.
 */
package unnamed;

import com.norlalix.aum.utils.split.SplitTask;

import java.util.List;

public final class SplitTaskListType extends com.google.gson.reflect.TypeToken<List<? extends SplitTask>> {
}
