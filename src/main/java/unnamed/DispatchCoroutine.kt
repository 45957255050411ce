/*
 * Wraps sink and variant in a DispatchTask passed to lx3.o.
 */
package unnamed

internal suspend fun dispatch(owner: wl2, sink: x14, variant: Byte) {
    lx3.o(owner.a, DispatchTask(sink, variant))
}
