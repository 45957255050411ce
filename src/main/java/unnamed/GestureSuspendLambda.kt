/*
 * Runs one of four pointer-gesture coroutine bodies, chosen by caseIndex, as a resumable state
 * machine. Each constructor fills only the fields its case reads. h copies those fields into a
 * fresh instance and stores the scope in receiver, and invoke calls h and then o to start that
 * copy. o dispatches on caseIndex, and each body uses label to know where it last suspended.
 * Before every suspension a body saves the down change, the chosen pass or the latest candidate
 * into sourceCb and ewParam, so that it can restore them on resume. A body returns the suspended
 * marker to pause and the unit value when its gesture ends.
 */
package unnamed

class GestureSuspendLambda : am3, te1 {

    /**
     * Resume point: 0 means not started, each body raises it just before a call that may suspend,
     * and any value a body does not expect reports a resume-before-invoke error.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the scope given to h; bodies read it back as k94 on every resume, and case two clears
     * it before its final handler call.
     */
    @JvmField
    var receiver: Any? = null

    // Selects which of the gesture bodies this instance runs.
    @JvmField
    val caseIndex: Byte

    /**
     * Case two keeps its tap-counting state here for the whole run; the other bodies reuse the
     * field to save the first down change across suspensions.
     */
    @JvmField
    var sourceCb: Any? = null

    /**
     * Holds the tap handler in case two and the move callback in case one; case zero reuses it to
     * save the candidate up change and case three to save the chosen pass while suspended.
     */
    @JvmField
    var ewParam: Any? = null

    /**
     * Fixed per instance: the zx2 target in case zero, the optional down callback in case one, the
     * press handler in case two and the m74 node in case three.
     */
    @JvmField
    val mfParam: Any?

    constructor(tapState: cb?, tapHandler: ew1?, pressHandler: mf4?, completion: kh0?) : super(completion) {
        caseIndex = 2
        sourceCb = tapState
        ewParam = tapHandler
        mfParam = pressHandler
    }

    /**
     * Case one takes the move callback and an optional down callback; the three-argument form
     * below serves cases zero and three and takes the case index directly.
     */
    constructor(onMove: pe1?, onDown: pe1?, completion: kh0?) : super(completion) {
        caseIndex = 1
        ewParam = onMove
        mfParam = onDown
    }

    constructor(target: Any?, completion: kh0?, index: Byte) : super(completion) {
        caseIndex = index
        mfParam = target
    }

    /**
     * Builds a fresh instance of the same case from this one's fields and stores value as its
     * receiver, so each run starts at label 0 with empty saved state; any index above two is
     * rebuilt as case three.
     */
    override fun h(completion: kh0, value: Any?): kh0 {
        val target = mfParam
        return when (caseIndex.toInt()) {
            0 -> {
                val l2 = GestureSuspendLambda(target as zx2?, completion, 0.toByte())
                l2.receiver = value
                l2
            }
            1 -> {
                val l2 = GestureSuspendLambda(ewParam as pe1?, target as pe1?, completion)
                l2.receiver = value
                l2
            }
            2 -> {
                val l2 = GestureSuspendLambda(sourceCb as cb?, ewParam as ew1?, target as mf4?, completion)
                l2.receiver = value
                l2
            }
            else -> {
                val l2 = GestureSuspendLambda(target as m74?, completion, 3.toByte())
                l2.receiver = value
                l2
            }
        }
    }

    /**
     * p1 must be a k94 scope and p2 a kh0; the new copy starts with the unit value as its first
     * result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = lu4.a
        val scope = p1 as k94
        val completion = p2 as kh0
        return (h(completion, scope) as GestureSuspendLambda).o(unit)
    }

    /**
     * Called on the first run and on every resume, with the value produced by the last suspension
     * as result.
     */
    override fun o(result: Any?): Any? {
        val suspended = bj0.COROUTINE_SUSPENDED
        val unit = lu4.a
        return when (caseIndex.toInt()) {
            0 -> runCaseZero(result, suspended, unit)
            1 -> runCaseOne(result, suspended, unit)
            2 -> runCaseTwo(result, suspended, unit)
            else -> runCaseThree(result, suspended, unit)
        }
    }

    // Waits for a down and then for an event in which every change is consumed, and stores the offset between them.
    private fun runCaseZero(result: Any?, suspended: Any, unit: Any): Any? {
        // Every wait in this body uses the Initial pass.
        val pass = r63.Initial
        val zx = mfParam as zx2
        val scope: k94
        val down: x63
        var up: x63?
        var event: Any?
        if (label.toInt() == 2) {
            up = ewParam as x63?
            down = sourceCb as x63
            scope = receiver as k94
            dc3.x(result)
            event = result
        } else {
            val first: Any?
            if (label.toInt() == 1) {
                scope = receiver as k94
                dc3.x(result)
                first = result
            } else if (label.toInt() == 0) {
                dc3.x(result)
                scope = receiver as k94
                receiver = scope
                label = 1
                first = ed4.a(scope, false, pass, this)
                if (first === suspended) {
                    return suspended
                }
            } else {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            down = first as x63
            // Resets the stored offset to zero before any later event can arrive.
            zx.c.value = ls2(0L)
            up = null
            receiver = scope
            sourceCb = down
            ewParam = up
            label = 2
            event = scope.b(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
        // For each event, the inner scan stops at the first change that fails xc0.C, and the first
        // change is taken as up only when every change passes. For example, with three changes of
        // which the second fails, up stays null and the body waits for another event.
        while (true) {
            val pointerEvent = event as q63
            val changes = pointerEvent.a
            val size = changes.size
            var i = 0
            while (true) {
                if (i >= size) {
                    up = pointerEvent.a[0] as x63
                    break
                }
                if (!xc0.C(changes[i] as x63)) {
                    break
                }
                i++
            }
            val found = up
            if (found != null) {
                // Stores the offset between the up and down positions, computed by ls2.g, and ends
                // the gesture.
                zx.c.value = ls2(ls2.g(found.c, down.c))
                return unit
            }
            // Saves scope, down and up and sets label 2 before the next wait, so a resume restores
            // them in the branch at the top.
            receiver = scope
            sourceCb = down
            ewParam = up
            label = 2
            event = scope.b(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
    }

    // Reports the down position and every following position until the tracked pointer is released.
    private fun runCaseOne(result: Any?, suspended: Any, unit: Any): Any? {
        val pass = r63.Initial
        val onMove = ewParam as pe1
        val scope = receiver as k94
        val down: x63
        var event: Any?
        if (label.toInt() == 2) {
            down = sourceCb as x63
            dc3.x(result)
            event = result
        } else {
            val first: Any?
            if (label.toInt() == 1) {
                dc3.x(result)
                first = result
            } else if (label.toInt() == 0) {
                dc3.x(result)
                receiver = scope
                label = 1
                // ed4.b is awaited with the argument 2, and label 1 is set first so its result
                // arrives through the label-1 branch.
                first = ed4.b(scope, this, 2)
                if (first === suspended) {
                    return suspended
                }
            } else {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            down = first as x63
            // The down position goes to onMove first and then to the optional onDown, each wrapped
            // in ls2.
            onMove.invoke(ls2(down.c))
            val onDown = mfParam as pe1?
            if (onDown != null) {
                onDown.invoke(ls2(down.c))
            }
            receiver = scope
            sourceCb = down
            label = 2
            event = scope.b(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
        while (true) {
            val pointerEvent = event as q63
            // Each event reports the position of the change returned by h50.Z to onMove before the
            // body checks whether the gesture goes on.
            onMove.invoke(ls2((h50.Z(pointerEvent.a) as x63).c))
            var tracked: x63? = null
            // Looks for the change whose id matches the down's id under if0.s. The gesture ends
            // when that pointer is missing from the event or xc0.D holds for it; otherwise the
            // body waits again on the same pass.
            for (change in pointerEvent.a) {
                if (if0.s((change as x63).a, down.a)) {
                    tracked = change
                    break
                }
            }
            if (tracked == null || xc0.D(tracked)) {
                return unit
            }
            receiver = scope
            sourceCb = down
            label = 2
            event = scope.b(pass, this)
            if (event === suspended) {
                return suspended
            }
        }
    }

    // Counts consecutive taps and hands the event to the matching handler.
    private fun runCaseTwo(result: Any?, suspended: Any, unit: Any): Any? {
        // This cb object is shared by every copy made from this instance, so its count and last
        // change persist between gestures.
        val tapState = sourceCb as cb
        val scope: k94
        val event: Any?
        when (label.toInt()) {
            0 -> {
                dc3.x(result)
                scope = receiver as k94
                receiver = scope
                label = 1
                event = ea3.s(scope, this)
                if (event === suspended) {
                    return suspended
                }
            }
            1 -> {
                scope = receiver as k94
                dc3.x(result)
                event = result
            }
            2, 3, 4 -> {
                dc3.x(result)
                return unit
            }
            else -> {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val pointerEvent = event as q63
        // tapState.c holds the config and tapState.d the previous change, which is null before the
        // first tap.
        val config = tapState.c as cy4
        val previous = tapState.d as x63?
        val current = pointerEvent.a[0] as x63
        // The count grows only when field b advances by less than config.a() and the distance
        // stays under the slop from pu0.f; otherwise it restarts at 1. For example, b values of
        // 100 and 250 with config.a() returning 300 and a short distance give a count of 2, while
        // a gap of 400 resets it to 1.
        if (previous != null && current.b - previous.b < config.a()) {
            val slop = pu0.f(config, previous.i)
            if (ls2.d(ls2.g(previous.c, current.c)) < slop) {
                tapState.b++
            } else {
                tapState.b = 1
            }
        } else {
            tapState.b = 1
        }
        // The current change becomes the reference for the next tap whatever the outcome.
        tapState.d = current
        val matches = hu3.a(pointerEvent)
        // When hu3.a matches, the d field passes the mask test, and no change reports b(), the tap
        // handler runs through ea3.y with label 2.
        if (matches && (pointerEvent.d and 0x21) != 0) {
            val changes = pointerEvent.a
            val size = changes.size
            var anyConsumed = false
            for (i in 0 until size) {
                if ((changes[i] as x63).b()) {
                    anyConsumed = true
                    break
                }
            }
            if (!anyConsumed) {
                val tapHandler = ewParam as ew1?
                receiver = null
                label = 2
                if (ea3.y(scope, tapHandler, tapState, pointerEvent, this) === suspended) {
                    return suspended
                }
                return unit
            }
        }
        // Non-matching events go to the press handler, through ea3.C when the count is one and
        // through ea3.D with the count otherwise. A matching event that fails the mask or has a
        // consumed change ends without calling any handler.
        if (!matches) {
            val count = tapState.b
            val pressHandler = mfParam as mf4?
            if (count == 1) {
                receiver = null
                label = 3
                if (ea3.C(scope, pressHandler, pointerEvent, this) === suspended) {
                    return suspended
                }
            } else {
                receiver = null
                label = 4
                if (ea3.D(scope, pressHandler, pointerEvent, count, this) === suspended) {
                    return suspended
                }
            }
        }
        return unit
    }

    // Waits for a release of a mouse or stylus press, optionally requests focus, then consumes the remaining presses.
    private fun runCaseThree(result: Any?, suspended: Any, unit: Any): Any? {
        val initialPass = r63.Initial
        val node = mfParam as m74
        val scope: k94
        val down: x63
        var event: Any?
        if (label.toInt() == 3) {
            down = sourceCb as x63
            scope = receiver as k94
            dc3.x(result)
            event = result
        } else {
            val pass: r63
            var moveEvent: Any?
            if (label.toInt() == 2) {
                pass = ewParam as r63
                down = sourceCb as x63
                scope = receiver as k94
                dc3.x(result)
                moveEvent = result
            } else {
                val first: Any?
                if (label.toInt() == 1) {
                    scope = receiver as k94
                    dc3.x(result)
                    first = result
                } else if (label.toInt() == 0) {
                    dc3.x(result)
                    scope = receiver as k94
                    receiver = scope
                    label = 1
                    // Waits through ed4.a with true and the Initial pass, with label 1 set first.
                    first = ed4.a(scope, true, initialPass, this)
                    if (first === suspended) {
                        return suspended
                    }
                } else {
                    o21.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                down = first as x63
                val type = down.i
                val position = down.c
                // Any other pointer type ends the gesture at once without waiting.
                if (type != 3 && type != 4) {
                    return unit
                }
                // The position packs x float bits in the high 32 bits and y in the low 32 bits;
                // the bounds are the two halves of scope.e.y read as integers.
                val xBits = (position shr 32).toInt()
                val yBits = (position and 0xffffffffL).toInt()
                val inBounds = Float.fromBits(xBits) >= 0.0f &&
                    Float.fromBits(xBits) < (scope.e.y shr 32).toInt().toFloat() &&
                    Float.fromBits(yBits) >= 0.0f &&
                    Float.fromBits(yBits) < (0xffffffffL and scope.e.y).toInt().toFloat()
                // The Main pass is chosen only when node.r is false and the down lies outside
                // those bounds; the chosen pass is saved in ewParam for resumes.
                pass = if (!node.r && !inBounds) r63.Main else initialPass
                receiver = scope
                sourceCb = down
                ewParam = pass
                label = 2
                moveEvent = scope.b(pass, this)
                if (moveEvent === suspended) {
                    return suspended
                }
            }
            var up: x63? = null
            while (true) {
                val pointerEvent = moveEvent as q63
                val changes = pointerEvent.a
                val size = changes.size
                var match: x63? = null
                for (i in 0 until size) {
                    val change = changes[i] as x63
                    // A match is a change whose b() is false, whose id equals the down's id and
                    // whose d flag is set.
                    if (!change.b() && if0.s(change.a, down.a) && change.d) {
                        match = change
                        break
                    }
                }
                up = match
                // No match, a field-b gap reaching scope.d().b(), or an event whose c equals 2
                // clears up and ends the body after the loop.
                if (up == null || up.b - down.b >= scope.d().b() || pointerEvent.c == 2) {
                    up = null
                    break
                }
                // Moving further than scope.d().c() from the down keeps up and leaves the loop to
                // act on it; within that distance the body waits for the next event.
                if (ls2.d(ls2.g(up.c, down.c)) > scope.d().c()) {
                    break
                }
                receiver = scope
                sourceCb = down
                ewParam = pass
                label = 2
                moveEvent = scope.b(pass, this)
                if (moveEvent === suspended) {
                    return suspended
                }
            }
            if (up == null) {
                return unit
            }
            // Focus is requested only when node.r is false.
            if (!node.r) {
                // Requests focus on the first focus target found in this node or below it.
                var current: bj2? = node.a
                var stack: zm2? = null
                // Walks node.a and its delegates. A w91 gets c1 and stops the walk. An ip0 with
                // exactly one delegate whose c has 0x400 steps into that delegate, while several
                // such delegates are pushed on stack and popped through xc0.U. When nothing is
                // left, the search of children below starts.
                while (true) {
                    if (current == null) {
                        if (!node.a.n) {
                            rt1.b("visitChildren called on an unattached node")
                        }
                        // Depth-first search of descendants using a zm2 with 16 initial slots. A
                        // subtree whose d lacks 0x400 is expanded through xc0.x. Otherwise its
                        // siblings are scanned for c containing 0x400 and the same delegate walk
                        // runs, and the first w91 reached ends the whole search.
                        val branches = zm2(arrayOfNulls<bj2>(16))
                        val self = node.a
                        val child = self.f
                        if (child == null) {
                            xc0.x(branches, self)
                        } else {
                            branches.b(child)
                        }
                        children@ while (true) {
                            var count = branches.c
                            if (count == 0) {
                                break
                            }
                            count--
                            var candidate: bj2? = branches.k(count) as bj2
                            if ((candidate!!.d and 0x400) == 0) {
                                xc0.x(branches, candidate)
                                continue
                            }
                            siblings@ while (true) {
                                if (candidate == null) {
                                    continue@children
                                }
                                if ((candidate.c and 0x400) != 0) {
                                    var delegates: zm2? = null
                                    while (candidate != null) {
                                        if (candidate is w91) {
                                            w91.c1(candidate)
                                            break@siblings
                                        }
                                        if ((candidate.c and 0x400) != 0 && candidate is ip0) {
                                            var delegate: bj2? = candidate.p
                                            var found = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    if (++found == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = zm2(arrayOfNulls<bj2>(16))
                                                        }
                                                        if (candidate != null) {
                                                            delegates.b(candidate)
                                                            candidate = null
                                                        }
                                                        delegates.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (found == 1) {
                                                continue
                                            }
                                        }
                                        candidate = xc0.U(delegates)
                                    }
                                    continue@children
                                }
                                candidate = candidate.f
                            }
                            break
                        }
                        break
                    }
                    if (current is w91) {
                        w91.c1(current)
                        break
                    }
                    if ((current.c and 0x400) != 0 && current is ip0) {
                        var delegate: bj2? = current.p
                        var found = 0
                        while (delegate != null) {
                            if ((delegate.c and 0x400) != 0) {
                                if (++found == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = zm2(arrayOfNulls<bj2>(16))
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(delegate)
                                }
                            }
                            delegate = delegate.f
                        }
                        if (found == 1) {
                            continue
                        }
                    }
                    current = xc0.U(stack)
                }
            }
            // node.q runs whether or not focus was requested, and the release change is consumed
            // with a() before the body waits on the Initial pass with label 3.
            node.q.invoke()
            up.a()
            receiver = scope
            sourceCb = down
            ewParam = null
            label = 3
            event = scope.b(initialPass, this)
            if (event === suspended) {
                return suspended
            }
        }
        // On each event, consumes the first matching unconsumed change for the same pointer whose
        // d flag is set, and ends once an event has none.
        while (true) {
            val changes = (event as q63).a
            val size = changes.size
            var pressed: x63? = null
            for (i in 0 until size) {
                val change = changes[i] as x63
                if (!change.b() && if0.s(change.a, down.a) && change.d) {
                    pressed = change
                    break
                }
            }
            if (pressed == null) {
                break
            }
            pressed.a()
            receiver = scope
            sourceCb = down
            ewParam = null
            label = 3
            event = scope.b(initialPass, this)
            if (event === suspended) {
                return suspended
            }
        }
        return unit
    }
}
