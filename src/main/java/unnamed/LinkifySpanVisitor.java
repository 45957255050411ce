/*
 * Hands an event to its target by a fixed kind code. Kinds 0 and 1 forward an event's text or link
 * to a Listener. Any other kind appends a text span to the dispatcher's span writer and then marks
 * the links found in it. On that path the dispatcher's primary slot holds the Spans, its cache
 * slot holds the SpanWriter, and its secondary slot holds a Span that is reused for each link's
 * destination.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.List;

public final class LinkifySpanVisitor implements Visitor {
    public final byte kind;
    public final Target target;

    public LinkifySpanVisitor(Target target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void visit(MultiPurposeDispatcher mpd, Event ev) {
        byte kind = this.kind;
        Target target = this.target;
        switch (kind) {
            case 0: {
                TextEvent textEvent = (TextEvent) ev;
                Listener listener = (Listener) target;
                listener.handle(mpd, textEvent.text);
                break;
            }
            case 1: {
                LinkEvent linkEvent = (LinkEvent) ev;
                Listener listener = (Listener) target;
                listener.handle(mpd, linkEvent.link);
                break;
            }
            default: {
                TextSpan textSpan = (TextSpan) ev;
                Linkifier linkifier = (Linkifier) target;
                Object primarySlot = mpd.primarySlot;
                Spans spans = (Spans) primarySlot;
                String text = textSpan.text;
                Object cacheSlot = mpd.cacheSlot;
                SpanWriter spanWriter = (SpanWriter) cacheSlot;
                spanWriter.buffer.append(text);
                List<LinkPattern> patterns = linkifier.patterns;
                if (!patterns.isEmpty()) {
                    int textLength = mpd.getTextLength();
                    // Links are found in this text alone, so their positions are shifted by the
                    // length that came before it. E.g. a reported length of 30 with 10 new
                    // characters gives 20, and a local link at 2..7 is written at 22..27.
                    int lengthBeforeSpannable = textLength - text.length();
                    for (LinkPattern cur : patterns) {
                        // Throws NullPointerException on a null pattern entry before any work is
                        // done for it.
                        cur.getClass();
                        Span rootSpan = (Span) spans.root;
                        ValueResolver resolver = rootSpan.getResolver(ClickSpan.class);
                        // A pattern is skipped when the root span has no ClickSpan resolver, and
                        // no links are added for it.
                        if (resolver == null) {
                            continue;
                        }
                        // A fresh builder is built from the plain text for each pattern, so URL
                        // spans from one mask never mix into another mask's results.
                        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
                        int linkMask = cur.pattern;
                        if (Linkify.addLinks(textBuilder, linkMask)) {
                            int length = textBuilder.length();
                            URLSpan[] links = textBuilder.getSpans(0, length, URLSpan.class);
                            if (links != null && links.length > 0) {
                                Span span = (Span) mpd.secondarySlot;
                                for (URLSpan link : links) {
                                    // The shared span's destination is overwritten with each
                                    // link's URL just before resolving, so each added span carries
                                    // its own URL.
                                    span.put(AppUtils.LINK_DESTINATION_KEY, link.getURL());
                                    SpanWriter.addSpan(spanWriter, resolver.resolve(spans, span), textBuilder.getSpanStart(link) + lengthBeforeSpannable, lengthBeforeSpannable + textBuilder.getSpanEnd(link));
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
