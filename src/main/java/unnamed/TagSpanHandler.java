/*
 * Writes spans for one family of HTML-like tags chosen by the type byte: 0 for blockquote, 1 for
 * ol and ul lists, 2 for s and del, and any other value for u and ins. getTags reports the tag
 * names, and handleTag writes spans for a block through the SpanWriter in ctx.cacheSlot. Span
 * objects come from resolvers looked up by span class on ctx.primarySlot, fed the shared Span in
 * ctx.secondarySlot. Nested content is handled before the enclosing span is written, so inner
 * spans reach the writer first.
 */
package unnamed;

import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TagSpanHandler extends BaseTagHandler {
    /**
     * Both switches branch on this value with the same cases, so the tags reported match the
     * handling applied.
     */
    public final byte type;

    public TagSpanHandler(byte type) {
        super();
        this.type = type;
    }

    @Override
    public final Collection getTags() {
        switch (this.type) {
            case 0:
                return Collections.singleton("blockquote");
            case 1:
                return Arrays.asList("ol", "ul");
            case 2:
                return Arrays.asList("s", "del");
            default:
                return Arrays.asList("u", "ins");
        }
    }

    @Override
    public final void handleTag(MultiPurposeDispatcher ctx, UiHelpers2 dispatcher, Block block) {
        switch (this.type) {
            case 0: {
                // Non-element blocks skip child handling but can still get a quote span over their
                // range.
                if (block.isElement()) {
                    BlockImpl elementBlock = block.getSelf();
                    BaseTagHandler.handleChildren(ctx, dispatcher, elementBlock);
                }

                Spans existingSpans = (Spans) ctx.primarySlot;
                ValueResolver existingSpanProvider = ((Span) existingSpans.span).getResolver(BlockQuoteSpan.class);
                // Without a BlockQuoteSpan resolver nothing is written for the quote.
                if (existingSpanProvider != null) {
                    Span existingSpan = (Span) ctx.secondarySlot;
                    Object quoteSpan = existingSpanProvider.resolve(existingSpans, existingSpan);
                    SpanWriter.write((SpanWriter) ctx.cacheSlot, quoteSpan, block.start, block.end);
                }

                return;
            }
            case 1: {
                SpanProperty kindProperty = AppUtils.LIST_KIND;
                // Unlike the other types, a non-element block here writes nothing and its children
                // are not visited.
                if (block.isElement()) {
                    BlockImpl listBlock = block.getSelf();
                    boolean isOrdered = "ol".equals(listBlock.tagName);
                    boolean isUnordered = "ul".equals(listBlock.tagName);

                    // A block with any other tag name is left untouched, children included.
                    if (isOrdered || isUnordered) {
                        Spans spans = (Spans) ctx.primarySlot;
                        Span span2 = (Span) ctx.secondarySlot;

                        ValueResolver listResolver = ((Span) spans.span).getResolver(ListSpan.class);


                        // Starts at 1 and advances only when an ordered item span is resolved:
                        // items li, p, li are numbered 1 and 2.
                        int itemIndex = 1;
                        int indentLevel = 0;
                        BlockImpl parent = listBlock;

                        // nesting depth counts the enclosing lists
                        for (BlockImpl ancestor = parent.parent; ancestor != null; ancestor = ancestor.parent) {
                            // Only ul and ol ancestors count: a ul inside an li of an ol has
                            // ancestors li and ol, giving level 1; the list's own tag is not
                            // included.
                            if ("ul".equals(ancestor.tagName) || "ol".equals(ancestor.tagName)) {
                                ++indentLevel;
                            }
                        }

                        ArrayList<BlockImpl> children = listBlock.children;
                        // A null child list yields no items and no spans.
                        List unmodifiableChildren = children == null ? Collections.emptyList() : Collections.unmodifiableList(children);
                        Iterator itemIterator = unmodifiableChildren.iterator();

                        while (itemIterator.hasNext()) {
                            BlockImpl li = (BlockImpl) itemIterator.next();
                            // Each child's content is handled before its span, even for children
                            // that get no span.
                            BaseTagHandler.handleChildren(ctx, dispatcher, li);

                            // Without a ListSpan resolver, or for a non-li child, nothing is
                            // written and no number is used.
                            if (listResolver != null && "li".equals(li.tagName)) {
                                // Attributes are set on the shared Span right before each resolve,
                                // so each item sees its own kind and number; the last values stay
                                // on it afterwards.
                                if (isOrdered) {
                                    span2.setAttribute(kindProperty, ListKind.ORDERED);
                                    span2.setAttribute(AppUtils.ORDERED_NUMBER, itemIndex++);
                                } else {
                                    span2.setAttribute(kindProperty, ListKind.BULLET);
                                    span2.setAttribute(AppUtils.BULLET_LEVEL, indentLevel);
                                }

                                Object listSpan = listResolver.resolve(spans, span2);
                                SpanWriter.write((SpanWriter) ctx.cacheSlot, listSpan, li.start, li.end);
                            }
                        }
                    }
                }

                return;
            }
            case 2: {
                if (block.isElement()) {
                    BlockImpl elementBlock = block.getSelf();
                    BaseTagHandler.handleChildren(ctx, dispatcher, elementBlock);
                }

                SpanWriter writer = (SpanWriter) ctx.cacheSlot;
                Spans spans = (Spans) ctx.primarySlot;
                ValueResolver existingSpansProvider = ((Span) spans.span).getResolver(StrikethroughSpan.class);
                // With no StrikethroughSpan resolver the span is null and is still passed to
                // SpanWriter.write.
                Object span = existingSpansProvider == null ? null : existingSpansProvider.resolve(spans, (Span) ctx.secondarySlot);

                SpanWriter.write(writer, span, block.start, block.end);
                return;
            }
            default: {
                if (block.isElement()) {
                    BlockImpl elementBlock = block.getSelf();
                    BaseTagHandler.handleChildren(ctx, dispatcher, elementBlock);
                }

                // Underline needs no resolver: a new UnderlineSpan is written over the block's
                // range on each call.
                SpanWriter.write((SpanWriter) ctx.cacheSlot, new UnderlineSpan(), block.start, block.end);
            }
        }
    }
}
