package unnamed

class LongArrayScanner(
    private val owner: HashSetView,
    private val iterator: SetIterator,
) {
    // Walks the control bytes of the backing table (eight per long) and yields
    // every element whose slot is occupied, remembering its index in the iterator.
    suspend fun SequenceScope<Any?>.scan() {
        val metadata = owner.backing.metadata
        val lastIndex = metadata.size - 2
        // With fewer than two metadata words there is nothing to scan.
        if (lastIndex < 0) return
        var group = 0
        while (true) {
            var word = metadata[group]
            // skip groups in which every slot is empty or deleted
            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group may hold fewer than eight slots
                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                // Example with lastIndex 3: groups 0 to 2 scan 8 slots, and group 3 scans 7.
                for (slot in 0 until slotCount) {
                    // A control byte with its high bit clear marks an occupied slot.
                    if ((word and 0xFFL) < 128L) {
                        val index = (group shl 3) + slot
                        // Set before yielding, so while the sequence is suspended it matches the
                        // element just handed out.
                        iterator.current = index
                        yield(owner.backing.elements[index])
                    }
                    word = word shr 8
                }
                // A short group is the last one, so the scan ends here.
                if (slotCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }
}
