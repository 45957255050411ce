package unnamed

/**
 * Either caches one horizontal position of a text layout, keyed by offset and kind of position,
 * or adds up the values returned by a float transform.
 */
class OffsetCache {
    var offsetCache: Float = 0f
    var lineCache: Int
    val source: Any

    constructor(textLayout: TextLineLayout) {
        source = textLayout
        lineCache = -1
    }

    constructor(lineCache: Int, transform: FloatTransform) {
        this.lineCache = lineCache
        source = transform
    }

    fun getPosition(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        // This throws ClassCastException if the cache was built with the transform constructor.
        val textLayout = source as TextLineLayout
        var atLineEdge = false
        if (upstream) {
            val line = LayoutLines.lineForOffset(textLayout.layout, offset, upstream)
            val lineStart = textLayout.layout.getLineStart(line)
            val lineEnd = textLayout.getLineEnd(line)
            // Only upstream lookups can count as a line edge. Downstream ones always use the
            // non-edge kinds.
            atLineEdge = offset == lineStart || offset == lineEnd
        }

        // Four cache slots per offset, one for each kind of position
        val kind = if (primary) {
            if (atLineEdge) 0 else 1
        } else {
            if (atLineEdge) 2 else 3
        }
        // For example, offset 5, primary, not at an edge gives 5*4+1 = 21. The initial -1 matches
        // no non-negative offset.
        val key = offset * 4 + kind
        if (lineCache == key) {
            return offsetCache
        }
        val position = if (primary) {
            textLayout.getPrimaryHorizontal(offset, upstream)
        } else {
            textLayout.getSecondaryHorizontal(offset, upstream)
        }
        // With cache false, the position is computed without replacing the cached slot.
        if (cache) {
            lineCache = key
            offsetCache = position
        }
        return position
    }

    suspend fun accumulate(delta: Float) {
        val transform = source as FloatTransform
        val consumed = (transform.invoke(delta) as Number).toFloat()
        // In transform mode, offsetCache is the running total of the consumed values.
        offsetCache += consumed
    }
}
