/*
 * Prepares the owner, then, if a selection and a text processor exist, classifies the selected
 * text with its command inside the classifier's scope, and finally flags the owner finished.
 */
package unnamed

import kotlinx.coroutines.withContext

class TrackFetcher(private val owner: StateHolder3) {
    suspend fun fetch() {
        owner.prepare()
        val requestTrack = owner.currentSelection();
        if (requestTrack != null) {
            val textToClassify = requestTrack.first as String;
            val textCommand = (requestTrack.second as TextCommand).value;

            val processScope = owner.textProcessor;
            if (processScope != null) {
                val classifier = processScope as DefaultTextClassifier;
                // Classification is skipped for empty text or an empty command.
                if (textToClassify.isNotEmpty() && !TextCommand.isEmpty(textCommand)) {
                    val myTextClassifierCoroutine =
                        TextClassifyCoroutine(textCommand, null, classifier, textToClassify);
                    withContext(classifier.scope, classifyBlock(classifier, myTextClassifierCoroutine, null))
                }
            }
        }

        owner.finished = true;
    }
}
