/*
 * Tracks one pointer through successive Main-phase events until the gesture ends. The loop stops
 * when every change is a passive drag, when any change is consumed or out of bounds, when the
 * Final pass shows a consumption, or on event type 2, which also sets eventEnded.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun runBeatSync(eventEnded: Ref.BooleanRef, currentItem: Ref.ObjectRef<DragItem?>, matchedItem: Ref.ObjectRef<DragItem?>, scope: SyncScope) {
   while (true) {
      var finished = false
      scope.collect(SnapshotPhase.Main).let { event ->
         if (event.changes.all(UiUtils2::isPassiveDrag)) {
            finished = true
         }
         if (event.changes.any { change -> change.isConsumed() || UiUtils2.isOutOfBounds(change, scope.owner.boundsSize, scope.touchPadding()) }) {
            finished = true
         }
         if (event.type == 2) {
            eventEnded.element = true
            finished = true
         }
         scope.collect(SnapshotPhase.Final).let { finalEvent -> if (finalEvent.changes.any { change -> change.isConsumed() }) finished = true }
         // currentItem must be non-null here. If no change is pressed, the loop ends; on the other
         // branch, matchedItem may become null.
         if (SnapshotUtils.isSame(event, currentItem.element!!.id)) {
            event.changes.find { change -> change.pressed }?.let { change -> currentItem.element = change; matchedItem.element = change } ?: run { finished = true }
         } else matchedItem.element = event.changes.find { change -> isSameId(change.id, currentItem.element!!.id) }
      }
      if (finished) break
   }
}
