/*
 * A ReplacementSpan that draws nothing; getSize sets laidOut, which requireLaidOut checks, and
 * stores the paint's font metrics that getFontMetrics returns.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PlaceholderSpan extends ReplacementSpan {
    public Paint.FontMetricsInt fontMetrics;
    public boolean laidOut;

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }

    /**
     * Throws when called before getSize has stored the metrics.
     */
    public final Paint.FontMetricsInt getFontMetrics() {
        Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
        if (fontMetricsInt != null) {
            return fontMetricsInt;
        }
        nw1.G("fontMetrics");
        throw null;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        this.laidOut = true;
        paint.getTextSize();
        this.fontMetrics = paint.getFontMetricsInt();
        // Line height is descent minus ascent; ascent -12 and descent 4 give 16 and pass, while
        // descent at or below ascent gives zero or less.
        if (getFontMetrics().descent <= getFontMetrics().ascent) {
            st1.a("Invalid fontMetrics: line height can not be negative.");
        }
        throw null;
    }

    public final int requireLaidOut() {
        if (!this.laidOut) {
            st1.b("PlaceholderSpan is not laid out yet.");
        }
        return 0;
    }
}
