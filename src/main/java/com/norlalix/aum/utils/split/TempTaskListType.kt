/*
 * Gives Gson the full List<SplitTask> type that erasure would hide.
 */
package com.norlalix.aum.utils.split

import com.google.gson.reflect.TypeToken

class TempTaskListType : TypeToken<List<SplitTask>>()
