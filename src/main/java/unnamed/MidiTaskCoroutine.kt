/*
 * Implements a suspend function of CoroutineScope whose body is chosen by kind. Each constructor
 * fixes the kind and fills six untyped slots, setting unused ones to null. Kind 0 drains a channel
 * and launches a child coroutine per element. Kind 1 hands stored strings, context, callback and
 * state to registerUser. Kind 2 converts track entries into a state. Kind 3 posts a MIDI task
 * request and returns the task id. Any other kind walks an event source with callbacks. Every
 * branch returns Unit except kind 3, which returns the id string or null.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class MidiTaskCoroutine : suspend (CoroutineScope) -> Any? {

    val kind: Byte
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        url: String,
        headers: HeaderSet,
        fileKey: String,
        importType: String,
        stemType: String,
        midiModel: String
    ) {
        // Slot layout for kind 3 is first url, second headers, third to sixth the request fields.
        kind = 3
        first = url
        second = headers
        third = fileKey
        fourth = importType
        fifth = stemType
        sixth = midiModel
    }

    constructor(
        source: EventSource,
        onFirst: ((Any?) -> Any?)?,
        onSecond: ((Any?) -> Any?)?,
        onEvent: ((Any?, Any?, Any?) -> Any?)?,
        onLast: ((Any?) -> Any?)?
    ) {
        kind = 4
        first = source
        // For this kind, second is always null.
        second = null
        third = onFirst
        fourth = onSecond
        fifth = onEvent
        sixth = onLast
    }

    constructor(
        channel: TaskChannel,
        processor: ItemProcessor,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) {
        kind = 0
        first = null
        second = null
        third = channel
        fourth = processor
        fifth = firstState
        sixth = secondState
    }

    constructor(
        firstText: String,
        secondText: String,
        thirdText: String,
        context: Context,
        callback: () -> Any?,
        resultState: MutableState<*>
    ) {
        kind = 1
        first = firstText
        second = secondText
        third = thirdText
        fourth = context
        // The resultState and callback parameters are stored as fifth and sixth, in reverse of
        // their parameter order. Invoke casts them back accordingly.
        fifth = resultState
        sixth = callback
    }

    constructor(sources: List<*>, extras: List<*>, resultState: MutableState<*>) {
        kind = 2
        first = null
        second = null
        third = null
        fourth = sources
        fifth = resultState
        sixth = extras
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind.toInt()) {
            0 -> {
                // 每收到一个元素就在当前作用域内启动一个处理任务
                val channel = third as TaskChannel
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The item is the unwrapped lastValue when that is non-null, otherwise the
                    // element returned by next().
                    val unwrapped = ValueBox.unwrap(channel.lastValue())
                    val item = unwrapped ?: next
                    // Launched children are not awaited, so invoke returns Unit once the iterator
                    // is exhausted while the children keep running in scope.
                    scope.launch(
                        block = ItemLaunchBlock(
                            item,
                            fourth as ItemProcessor,
                            fifth as MutableState<*>,
                            sixth as MutableState<*>,
                            null,
                            1
                        )
                    )
                }
                return Unit
            }

            1 -> {
                ResultUtils.registerUser(
                    fourth as Context,
                    sixth as () -> Any?,
                    fifth as MutableState<*>,
                    first as String,
                    second as String,
                    third as String
                )
                return Unit
            }

            2 -> {
                val list = ArrayList<Any?>()
                // Input order is preserved and every entry is converted against the same extras
                // list. An empty sources list publishes an empty list.
                for (item in fourth as List<*>) {
                    list.add(TrackConverter.convert(item as TrackEntry, sixth as List<*>))
                }
                (fifth as MutableState<Any?>).value = list
                return Unit
            }

            3 -> {
                // Apart from the four stored strings, every field in this body is a constant.
                val object1 = JSONObject()
                object1.put("fileKey", third as String)
                object1.put("importType", fourth as String)
                object1.put("platformDesc", "Android")
                object1.put("quality", 2)
                object1.put("mp3", true)
                object1.put("bitRate", 128)
                object1.put("stemType", fifth as String)
                object1.put("midiModel", sixth as String)
                object1.put("demucsModel", "htdemucs")
                object1.put(
                    "customTracks", JSONArray(
                        listOf(
                            "vocals",
                            "piano",
                            "drums",
                            "other"
                        )
                    )
                )
                val request = RequestFactory.postJson(first as String)
                (request.param as JsonParam).setBody(object1.toString())
                request.addHeaders(second as HeaderSet)
                // The call suspends until the awaited response arrives and then casts it to
                // String.
                val s = AppUtils.toAwaitString(request).await() as String

                val response = JSONObject(s)
                // A missing code reads as -1 and is treated as a rejection.
                if (response.optInt("code", -1) == 0) {
                    val s1 = response.optString("data")
                    // optString yields "" for a missing data field and "null" for a JSON null.
                    // Both cases, and any blank id, end in the exception.
                    if (!s1.isBlank() && s1 != "null") {
                        return s1
                    }
                    throw IllegalStateException("Empty MIDI task id")
                } else {
                    val s1 = response.optString("msg", "MIDI task rejected")
                    // On rejection the server message, or the fallback text, is shown and null is
                    // returned without throwing.
                    Toaster.show(s1)
                }
                return null
            }

            else -> {
                val source = first as EventSource
                // The source is wrapped in an EventScope, and the EventBlock built from it, the
                // outer scope and the four callbacks is passed to forEachEvent.
                val eventScope = EventScope(source)
                val block = EventBlock(
                    scope,
                    eventScope,
                    third as ((Any?) -> Any?)?,
                    fourth as ((Any?) -> Any?)?,
                    fifth as ((Any?, Any?, Any?) -> Any?)?,
                    sixth as ((Any?) -> Any?)?,
                    null
                )
                SuspendUtils.forEachEvent(source, block)
                return Unit
            }
        }
    }
}
