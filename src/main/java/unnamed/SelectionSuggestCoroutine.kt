/*
 * Asks the text classifier to turn a packed start/end range into a suggested selection, using the
 * wrapper's locales. The suggested bounds are packed back into one value. The classification then
 * reaches the wrapper in one of two ways: taken straight from the suggestion, or obtained through
 * a separate classifyText call. The packed range is returned wrapped in TimeUtils.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

suspend fun SelectionSuggestCoroutine(
    text: CharSequence,
    offsets: Long,
    classifier: TextClassifier,
    winner: TextClassifierWrapper
): TimeUtils {
    val start = TimeUtils.startOf(offsets)
    val end = TimeUtils.endOf(offsets)
    val request = TextSelection.Request.Builder(text, start, end)
    request.setDefaultLocales(winner.buildLocales())
    
    // From API 31 the request can ask for a classification along with the selection, which lets
    // the branch below skip a second classifier call.
    if (Build.VERSION.SDK_INT >= 31) {
        SelectionApi31.includeClassification(request)
    }
    
    val selection = classifier.suggestSelection(request.build())
    val startIndex = selection.getSelectionStartIndex()
    val endIndex = selection.getSelectionEndIndex()
    val selectionStart = CommonUtils.packRange(startIndex, endIndex)
    
    if (Build.VERSION.SDK_INT >= 31 && selection.textClassification != null) {
        // The suggested classification is published while holding the wrapper's lock.
        val lock = winner.classificationLock
        lock.lock()
        try {
            winner.textClassificationResult.setValue(ClassificationResult(text, selectionStart, selection.textClassification))
        } finally {
            lock.unlock(null)
        }
    } else {
        // This branch also runs on API 31+ when the classifier returned no classification with the
        // selection.
        winner.classifyText(text, selectionStart, classifier)
    }
    
    return TimeUtils(selectionStart)
}
