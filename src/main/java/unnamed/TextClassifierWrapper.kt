/*
 * Classifies a selection with the platform TextClassifier and caches the last result in
 * cacheState, taking mutex around every read and write of the cache. classifyText is a suspending
 * state machine that keeps its locals in a g43 frame. It locks, checks the cache, unlocks,
 * classifies outside the lock, then locks again to store the new ne4 entry. buildLocales supplies
 * the default locales for each request.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.Locale

class TextClassifierWrapper(
    @JvmField val scope: ri0,
    @JvmField val context: Context,
    @JvmField val settings: yt3,
    @JvmField val localeList: da2?,
) : f43 {
    @JvmField
    var textClassifier: TextClassifier? = null

    @JvmField
    val mutex: ln2 = ln2()

    /**
     * Holds the last ne4 entry of text, range and classification, and stays null until the first
     * store.
     */
    @JvmField
    val cacheState: ez2 = ec3.D(null)

    @JvmField
    val lock: Any = Any()

    // Classifies the selected text unless the cached result already covers the same text and range.
    fun classifyText(
        text: CharSequence,
        selection: Long,
        classifier: TextClassifier,
        continuation: mh0
    ): Any? {
        val frame: g43
        // A g43 with its top bit set is a resumption of this call, so the bit is cleared and the
        // saved frame reused; anything else gets a new frame.
        if (continuation is g43 && (continuation.j and Int.MIN_VALUE) != 0) {
            continuation.j -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = g43(this, continuation)
        }
        val result = frame.h
        val label = frame.j
        val state = cacheState
        val unit = lu4.a
        val lockTarget = mutex
        val suspended = bj0.COROUTINE_SUSPENDED
        val range: Long
        val currentText: CharSequence
        val classification: TextClassification
        val heldLock: jn2
        if (label == 2) {
            range = frame.g
            heldLock = frame.f
            classification = frame.e as TextClassification
            currentText = frame.d
            dc3.x(result)
        } else {
            val firstLock: jn2
            val activeClassifier: TextClassifier
            // Text, classifier, lock and range are saved in the frame and label 1 is set before
            // the lock is taken, so a resume can restore them.
            if (label == 0) {
                dc3.x(result)
                currentText = text
                frame.d = text
                activeClassifier = classifier
                frame.e = classifier
                frame.f = lockTarget
                frame.g = selection
                frame.j = 1
                if (lockTarget.c(frame) === suspended) {
                    return suspended
                }
                range = selection
                firstLock = lockTarget
            } else if (label == 1) {
                range = frame.g
                firstLock = frame.f
                activeClassifier = frame.e as TextClassifier
                currentText = frame.d
                dc3.x(result)
            } else {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            var cached = false
            try {
                val value = state.value as ne4?
                cached = value != null && hi4.b(range, value.b) && nw1.e(currentText, value.a)
            } finally {
                firstLock.d(null)
            }
            if (cached) {
                return unit
            }
            // hi4.f and hi4.e derive from the range the start and end indices that the request
            // builder takes.
            val f2 = hi4.f(range)
            val e4 = hi4.e(range)
            classification = activeClassifier.classifyText(
                TextClassification.Request.Builder(currentText, f2, e4)
                    .setDefaultLocales(buildLocales())
                    .build()
            )
            frame.d = currentText
            frame.e = classification
            frame.f = lockTarget
            frame.g = range
            frame.j = 2
            // The new classification and the other locals are saved in the frame with label 2
            // before the lock is taken again for the store.
            if (lockTarget.c(frame) === suspended) {
                return suspended
            }
            heldLock = lockTarget
        }
        try {
            // The store replaces whatever entry is present, and the lock is released in finally.
            state.value = ne4(currentText, range, classification)
        } finally {
            heldLock.d(null)
        }
        return unit
    }

    /**
     * Maps each ca2 of the configured list to its Locale; with no list, the first entry of
     * u33.a.q() is used.
     */
    fun buildLocales(): LocaleList {
        val d = localeList
        if (d != null) {
            val list = ArrayList<Locale>(i50.N(d, 10))
            for (ca in d.a as List<*>) {
                list.add((ca as ca2).a)
            }
            return LocaleList(*list.toTypedArray())
        }
        return LocaleList((u33.a.q().a[0] as ca2).a)
    }
}
