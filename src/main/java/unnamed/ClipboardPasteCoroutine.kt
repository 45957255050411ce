/*
 * Implements two paste paths for the text state ug4, selected by caseIndex. Case 0 waits on
 * state.t and reads the current text and selection from state.f(). When a filter is set in state.j
 * and there is input to process, it runs au4.M with that filter. Case 1 reads the primary clip
 * through state.h and turns its first item into a zg, rebuilding styled ranges from Annotation
 * spans whose values carry a style encoded in a Parcel. It then splices that zg into the current
 * value and publishes the result through state.c. label records the resume point, so the same
 * instance is re-entered after each suspension.
 */
package unnamed

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned

import java.util.ArrayList

class ClipboardPasteCoroutine(
    @JvmField val state: ug4,
    kh: kh0?,
    @JvmField val caseIndex: Byte
) : e94(2, kh), te1 {
    /**
     * Resume point: 0 before the first step, 1 after the first possible suspension, 2 after the
     * second. Any other value ends with the o21.l error and null.
     */
    @JvmField
    var label: Byte = 0

    override fun h(kh: kh0, o: Any?): kh0 {
        return when (caseIndex) {
            0.toByte() -> ClipboardPasteCoroutine(state, kh, 0)
            else -> ClipboardPasteCoroutine(state, kh, 1)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (caseIndex) {
            // Case 0 builds the new instance directly rather than through h. The result is the
            // same, since h would pass the same state and index.
            0.toByte() -> ClipboardPasteCoroutine(state, o1 as kh0, 0).o(lu4.a)
            else -> {
                val scope = o as aj0
                (h(o1 as kh0, scope) as ClipboardPasteCoroutine).o(lu4.a)
            }
        }
    }

    override fun o(o: Any?): Any? {
        val suspended: Any = bj0.COROUTINE_SUSPENDED
        val unit = lu4.a
        if (caseIndex == 0.toByte()) {
            val current = label
            if (current != 0.toByte()) {
                if (current != 1.toByte()) {
                    if (current == 2.toByte()) {
                        dc3.x(o)
                        return unit
                    }
                    o21.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                dc3.x(o)
            } else {
                dc3.x(o)
                // label is set before state.t. A suspended call then resumes into the label-1
                // branch, which goes straight to reading the text.
                label = 1
                if (state.t(this) === suspended) {
                    return suspended
                }
            }
            // inputText.a must be a String and inputText.b an hi4, or the casts below throw.
            val inputText = state.f()
            if (inputText != null) {
                val clipboardText = inputText.a as String
                val currentSelection = (inputText.b as hi4).a
                val filter = state.j
                if (filter != null) {
                    // label moves to 2 before the possible suspension in au4.M. A resume then only
                    // returns lu4.a.
                    label = 2
                    val filterImpl = filter as j43
                    val result: Any?
                    if (clipboardText.length == 0 || hi4.c(currentSelection)) {
                        result = unit
                    } else {
                        val offsetMapping = h43(currentSelection, null, filterImpl, clipboardText)
                        result = au4.M(filterImpl.a, uu0(filterImpl, offsetMapping, null), this)
                    }
                    // A non-suspended result of au4.M is replaced by lu4.a, so its value never
                    // reaches the caller.
                    if ((if (result !== suspended) unit else result) === suspended) {
                        return suspended
                    }
                }
            }
            return unit
        } else {
            val current = label
            // The labelled run block yields the parsed zg, or null, in two ways: the first pass
            // computes it, or a resume at label 2 delivers it as o.
            val parsed: Any? = run l1@{
                val entry: Any?
                if (current != 0.toByte()) {
                    if (current != 1.toByte()) {
                        if (current == 2.toByte()) {
                            dc3.x(o)
                            return@l1 o
                        }
                        o21.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    dc3.x(o)
                    entry = o
                } else {
                    dc3.x(o)
                    // Without a source in state.h, the run ends at once with lu4.a and label stays
                    // 0.
                    val clipEntry = state.h ?: return unit
                    label = 1
                    val clipData = (clipEntry as i8).a.a().primaryClip
                    // Nothing in this read suspends. entry is an o40 wrapping the clip when one
                    // exists and null otherwise. The check against the marker only keeps the
                    // resume contract.
                    entry = if (clipData != null) o40(clipData) else null
                    if (entry === suspended) {
                        return suspended
                    }
                }
                // An empty clipboard ends the run with lu4.a.
                val clipPair = entry as o40? ?: return unit
                label = 2
                // Only the first item of the clip is used; its text may be null, which also leads
                // to a null result.
                val itemAt = clipPair.a.getItemAt(0)
                val clipboardText: Any?
                if (itemAt != null) {
                    val itemText = itemAt.text
                    if (itemText != null) {
                        // Plain text becomes a zg with no styles. Spanned text has its matching
                        // annotations decoded into style ranges below.
                        if (itemText !is Spanned) {
                            clipboardText = zg(itemText.toString())
                        } else {
                            val annotations = itemText.getSpans(
                                0,
                                itemText.length,
                                Annotation::class.java
                            )
                            val spanStyles = ArrayList<Any?>()
                            val last = annotations.size - 1
                            if (last >= 0) {
                                var index = 0
                                while (true) {
                                    val annotation = annotations[index]
                                    // Only Annotation spans with this key are decoded; every other
                                    // annotation is ignored. Span bounds are read only for the
                                    // matching ones.
                                    if (nw1.e(annotation.key, "androidx.compose.text.SpanStyle")) {
                                        val start = itemText.getSpanStart(annotation)
                                        val end = itemText.getSpanEnd(annotation)
                                        val decoder = sy4(annotation.value)
                                        val parcel = decoder.a as Parcel
                                        // Defaults: color and background start at o50.h, fontSize
                                        // and letterSpacing at ti4.c, and every other field at
                                        // null. Each is overwritten only by a tag present in the
                                        // parcel.
                                        var color = o50.h
                                        var fontSize = ti4.c
                                        var background = color
                                        var letterSpacing = fontSize
                                        var fontWeight: pb1? = null
                                        var fontStyle: lb1? = null
                                        var fontSynthesis: mb1? = null
                                        var fontFeatureSettings: String? = null
                                        var baselineShift: yq? = null
                                        var textGeometricTransform: fh4? = null
                                        var textDecoration: hf4? = null
                                        var shadow: kw3? = null
                                        // Each entry is a tag byte followed by its value; stops at the first truncated value
                                        while (parcel.dataAvail() > 1) {
                                            // The loop needs more than one byte left, so a lone
                                            // trailing byte is never read as a tag.
                                            val attr = parcel.readByte().toInt()
                                            if (attr == 1) {
                                                // When a known tag's length check fails, control
                                                // falls through to the shared break after the
                                                // if-chain. Fields already decoded are kept. For
                                                // example, a tag 1 with only 6 bytes left ends
                                                // decoding.
                                                if (parcel.dataAvail() >= 8) {
                                                    color = decoder.r()
                                                    continue
                                                }
                                            } else if (attr == 2) {
                                                if (parcel.dataAvail() >= 5) {
                                                    // decoder.s serves both tag 2 and tag 7, and each
                                                    // requires 5 bytes to be available.
                                                    fontSize = decoder.s()
                                                    continue
                                                }
                                            } else if (attr == 3) {
                                                if (parcel.dataAvail() >= 4) {
                                                    fontWeight = pb1(parcel.readInt())
                                                    continue
                                                }
                                            } else if (attr == 4) {
                                                if (parcel.dataAvail() >= 1) {
                                                    val styleByte = parcel.readByte().toInt()
                                                    // Only a byte of exactly 1 yields style 1; 0 and
                                                    // every other byte yield 0.
                                                    val style = if (styleByte == 0 || styleByte != 1) 0 else 1
                                                    fontStyle = lb1(style)
                                                    continue
                                                }
                                            } else if (attr == 5) {
                                                if (parcel.dataAvail() >= 1) {
                                                    val synthesisByte = parcel.readByte().toInt()
                                                    val synthesis: Int
                                                    // Traced mapping: byte 0 gives 0, 1 gives 65535, 2
                                                    // gives 1, 3 gives 2, and any other byte gives 0.
                                                    if (synthesisByte != 0) {
                                                        if (synthesisByte == 1) {
                                                            synthesis = 65535
                                                        } else if (synthesisByte == 3) {
                                                            synthesis = 2
                                                        } else if (synthesisByte == 2) {
                                                            synthesis = 1
                                                        } else {
                                                            synthesis = 0
                                                        }
                                                    } else {
                                                        synthesis = 0
                                                    }
                                                    fontSynthesis = mb1(synthesis)
                                                    continue
                                                }
                                            } else if (attr == 6) {
                                                // The string goes through Parcel.readString, which
                                                // carries its own length, so no byte count is
                                                // checked first.
                                                fontFeatureSettings = parcel.readString()
                                                continue
                                            } else if (attr == 7) {
                                                if (parcel.dataAvail() >= 5) {
                                                    letterSpacing = decoder.s()
                                                    continue
                                                }
                                            } else if (attr == 8) {
                                                if (parcel.dataAvail() >= 4) {
                                                    baselineShift = yq(parcel.readFloat())
                                                    continue
                                                }
                                            } else if (attr == 9) {
                                                if (parcel.dataAvail() >= 8) {
                                                    val scaleX = parcel.readFloat()
                                                    val skewX = parcel.readFloat()
                                                    textGeometricTransform = fh4(scaleX, skewX)
                                                    continue
                                                }
                                            } else if (attr == 10) {
                                                if (parcel.dataAvail() >= 8) {
                                                    background = decoder.r()
                                                    continue
                                                }
                                            } else if (attr == 11) {
                                                // Tag 11 breaks out directly when fewer than 4 bytes
                                                // remain, with the same effect as the shared break.
                                                if (parcel.dataAvail() < 4) {
                                                    break
                                                }
                                                val flags = parcel.readInt()
                                                // Bit value 2 sets underline and bit value 1 sets
                                                // lineThrough. Flags 3 OR the a fields of hf4.d and
                                                // hf4.c into one hf4. Flags 2 leaves hf4.d, flags 1
                                                // gives hf4.c and flags 0 gives hf4.b.
                                                val underline = if ((flags and 2) != 0) 1 else 0
                                                val lineThrough = if ((flags and 1) != 0) 1 else 0
                                                textDecoration = hf4.d
                                                var decoration = hf4.c
                                                if (underline != 0 && lineThrough != 0) {
                                                    val decorations = p9.B(arrayOf(textDecoration, decoration))
                                                    var number: Number = 0
                                                    val size = decorations.size
                                                    for (i4 in 0 until size) {
                                                        val item = decorations[i4] as hf4
                                                        val intValue = number.toInt()
                                                        number = item.a or intValue
                                                    }
                                                    textDecoration = hf4(number.toInt())
                                                } else if (underline == 0) {
                                                    if (lineThrough == 0) {
                                                        decoration = hf4.b
                                                    }
                                                    textDecoration = decoration
                                                }
                                                continue
                                            } else if (attr == 12) {
                                                // Tag 12 needs 20 bytes: 8 for the color read by
                                                // decoder.r, the same size tag 1 checks, plus three
                                                // 4-byte floats.
                                                if (parcel.dataAvail() >= 20) {
                                                    val shadowColor = decoder.r()
                                                    val offsetX = parcel.readFloat()
                                                    val offsetY = parcel.readFloat()
                                                    // X fills the high 32 bits and Y the low 32 bits of
                                                    // one Long. Masking Y's widened bits stops a
                                                    // negative Y from setting the high half.
                                                    val offset = (offsetX.toRawBits().toLong() shl 32) or
                                                        (offsetY.toRawBits().toLong() and 0xffffffffL)
                                                    val blurRadius = parcel.readFloat()
                                                    shadow = kw3(shadowColor, offset, blurRadius)
                                                    continue
                                                }
                                            } else {
                                                // An unknown tag consumes only its own byte, and
                                                // decoding goes on with the next byte as a tag.
                                                continue
                                            }
                                            // Reached only when a known tag's length check fails.
                                            break
                                        }
                                        val style = s24(
                                            color, fontSize, fontWeight, fontStyle, fontSynthesis, null,
                                            fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform,
                                            null, background, textDecoration, shadow, 49152
                                        )
                                        // The range keeps the start and end the Annotation had in
                                        // the clip text.
                                        spanStyles.add(yg(start, end, style))
                                    }
                                    if (index == last) {
                                        break
                                    }
                                    index++
                                }
                            }
                            val text = itemText.toString()
                            // When no annotation was decoded, the zg gets null instead of an empty
                            // list.
                            val paragraphStyles = if (spanStyles.isEmpty()) null else spanStyles
                            clipboardText = zg(paragraphStyles, text)
                        }
                    } else {
                        clipboardText = null
                    }
                } else {
                    clipboardText = null
                }
                // The zg is built synchronously, so this comparison never matches. It only mirrors
                // the resume contract.
                if (clipboardText === suspended) {
                    return suspended
                }
                clipboardText
            }

            val pasted = parsed as zg?
            if (pasted != null && state.h()) {
                // The new text is what bb3.u returns, then the pasted zg, then what bb3.t returns.
                // Both bb3 calls take the current value state.l() and its text length.
                val head = bb3.u(state.l(), state.l().a.b.length)
                val headBuilder = xg(head)
                headBuilder.a(pasted)
                val headWithPaste = headBuilder.e()
                val tail = bb3.t(state.l(), state.l().a.b.length)
                val fullBuilder = xg(headWithPaste)
                fullBuilder.a(tail)
                val newText = fullBuilder.e()
                // The cursor collapses just past the inserted text. For example, with hi4.f giving
                // a selection start of 4 and a 3-character paste, both ends become 7.
                val selectionStart = hi4.f(state.l().b)
                val cursor = pasted.b.length + selectionStart
                val value = ug4.b(newText, ec3.f(cursor, cursor))
                state.c.invoke(value)
                state.r(il1.None)
                state.a.e = true
            }

            return unit
        }
    }
}
