/*
 * With kind 0, sets the owner's status to 2 and persists it; any other kind enqueues a
 * ParsedOption built from the owner's tag id and name, with 12 and "tag".
 */
package unnamed

internal class ReportCoroutine(
    private val owner: TagSet,
    private val kind: Byte
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                owner.apply {
                    status = 2
                    persist()
                }
            }
            else -> {
                val tagName = owner.tagName
                val tagId = owner.tagId
                queue.enqueueRecord(
                    ParsedOption(tagId, tagName, 12, "tag", null)
                )
            }
        }
    }
}
