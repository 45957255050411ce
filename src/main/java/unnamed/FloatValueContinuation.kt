/*
 * Sends a vertical offset through a node's offset action and returns the y it reports back, and
 * passes drag amounts straight to a sheet.
 */
package unnamed

suspend fun floatValue(captureResult: ScrollCaptureHandler, f: Float): Float {
    val offsetAction = captureResult.node.config.values.get(AccessibilityKeys.offsetAction) as (suspend (PackedOffset) -> PackedOffset)?
    checkNotNull(offsetAction)
    captureResult.node.config.getValue(Keys.scrollRange)
    // x = 0 in the high 32 bits, y = f in the low 32 bits
    val result = offsetAction(PackedOffset((0f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)))
    // Keeps only the low 32 bits, the y half of the packed result.
    return Float.fromBits((result.packedValue and 0xffffffffL).toInt())
}

suspend fun floatValueExpand(expanded: ExpandableSheet, y: Float) {
    expanded.dragBy(y)
}
