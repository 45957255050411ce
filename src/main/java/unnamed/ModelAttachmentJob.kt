/*
 * Bundles three jobs into one object, chosen by the mode byte. Mode 0 queues a sync record for a
 * model, mode 1 copies the text selection to the clipboard, and any other mode turns a spinner
 * endlessly. The payload is cast to the type each mode expects, so a mismatched payload throws.
 * forceReload means something different in each mode: a flag on the record, collapsing the
 * selection after the copy, or whether the spinner runs at all.
 */
package unnamed

import com.norlalix.aum.database.BaseModel
import kotlinx.coroutines.CoroutineScope

class ModelAttachmentJob(
    private val payload: Any,
    private val forceReload: Boolean,
    private val mode: Byte,
) {
    /**
     * Passes the spinner as payload and mode 2, so invoke takes the spinner branch.
     */
    constructor(forceReload: Boolean, spinner: SpinnerState) : this(spinner, forceReload, 2)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> runAttachment(payload as Attachment)
            1 -> copySelection(payload as TextSelectionController)
            else -> runSpin(payload as SpinnerState)
        }
    }

    private suspend fun runAttachment(model: BaseModel) {
        SyncQueue.enqueueRecord(
            SyncRecord(model.id, "attachment", model.modifiedDate, forceReload)
        )
    }

    private fun copySelection(manager: TextSelectionController) {
        var selected: StyledText? = null
        // Nothing is copied when the selection is collapsed or the field is masked as a password.
        if (!TextRanges.isCollapsed(manager.value.selection) && manager.visualTransformation !is PasswordMask) {
            selected = AppGlobals.selectedText(manager.value)
            if (forceReload) {
                // collapse the selection to its end
                val end = TextRanges.max(manager.value.selection)
                // Only the selection changes; the text stays the same.
                val collapsed = TextSelectionController.createValue(manager.value.text, RangeFactory.range(end, end))
                manager.onValueChange(collapsed)
                manager.setHandleState(HandleMode.None)
            }
        }
        if (selected != null) {
            val clipboard = manager.clipboard
            // With no clipboard the selection may already be collapsed, yet nothing is copied.
            if (clipboard != null) {
                (clipboard as PlatformClipboard).setClip(ClipEntries.from(selected))
            }
        }
    }

    private suspend fun runSpin(spinner: SpinnerState) {
        // Without forceReload the spinner is never started.
        if (!forceReload) return
        // keeps turning by a full circle every 5 seconds
        while (true) {
            // Start is read anew on each pass, so each tween runs from the current rotation to 360
            // more, for example 90 to 450.
            val start = spinner.rotation
            val end = spinner.rotation + 360F
            val spec = AnimationSpecs.tween(5000, 2, Easings.linear)
            Animations.animate(start, end, animationSpec = spec, block = StateUpdater(spinner, 26))
        }
    }
}
