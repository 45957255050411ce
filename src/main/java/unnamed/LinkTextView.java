/*
 * Text view that handles taps on clickable spans itself when text selection is off, and otherwise
 * leaves touches to the default handling. setTextIsSelectable records the flag that onTouchEvent
 * branches on.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView that can handle link clicks.
 */
public final class LinkTextView extends BaseTextView {
    public boolean textSelectable;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextIsSelectable(boolean selectable) {
        super.setTextIsSelectable(selectable);
        textSelectable = selectable;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        // performClick runs for every touch event, before the selectable check.
        super.performClick();

        boolean result;
        if (textSelectable) {
            result = super.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_DOWN) {
                // Maps the touch point into layout coordinates by removing the padding and adding
                // the scroll offset, then finds the character offset under it. The text must be a
                // Spannable for the span lookup.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                CharSequence text = getText();
                text.getClass();

                Spannable spanText = (Spannable) text;
                ClickableSpan[] linkArray =
                        spanText.getSpans(off, off, ClickableSpan.class);
                linkArray.getClass();

                // Both DOWN and UP over a span are consumed so that the UP is delivered, but only
                // UP fires the first span's onClick. Other actions, or touches that miss a span,
                // return false.
                if (!(linkArray.length == 0)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        linkArray[0].onClick(this);
                    }
                    return true;
                }
            }
            return false;
        }
        return result;
    }
}
