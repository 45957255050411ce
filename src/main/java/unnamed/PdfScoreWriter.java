/*
 * Builds a PDF from PNG images, with pages of 595 by 842 points. renderPage scales each image to
 * 539 points wide and draws it below the previous one. It slices the image across pages when the
 * image is too tall for the space left. save finishes the open page and writes the document to the
 * file. finish closes the document, and after that renderPage does nothing and save throws. The
 * synchronized methods share currentPage, yOffset and pageCount.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfScoreWriter {
    public final File outputFile;
    public final PdfDocument document = new PdfDocument();
    public final Paint paint = new Paint(3);
    public PdfDocument.Page currentPage;
    public int pageCount;
    /**
     * The next free y coordinate on the current page. Every new page resets it to the top margin
     * of 28.
     */
    public float yOffset = 28.0f;
    /**
     * The drawable height between the top margin at 28 and the bottom limit at 814, since 814 - 28
     * = 786.
     */
    public final float pageHeight = 786.0f;
    public boolean finished;
    public boolean closed;

    public PdfScoreWriter(File file) {
        file.getClass();
        this.outputFile = file;
    }

    public final synchronized void renderPage(byte[] pngBytes) {
        if (this.finished || this.closed) {
            return;
        }
        // decodeByteArray returns null for bytes it cannot decode, which turns into the exception
        // below.
        Bitmap bitmap = BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length);
        if (bitmap == null) {
            throw new IllegalStateException("Could not render score page");
        }
        try {
            // This is the scaled height: a 1078 x 2000 image becomes 539 x 1000.
            float scaledHeight = (539.0f * bitmap.getHeight()) / bitmap.getWidth();
            // An image that fits on one page but not in the remaining space starts a new page.
            if (this.currentPage == null || scaledHeight <= this.pageHeight && scaledHeight > 814.0f - this.yOffset) {
                // Images taller than 786 do not force a new page; they start in whatever space
                // remains. For example, with yOffset at 500 there are 314 points left. A 400-point
                // image moves to a new page, but a 1000-point image starts at y 500.
                startNewPage();
            }
            float f = 0.0f;
            // f counts how much of the scaled image has already been drawn. Each pass draws
            // min(remaining image, remaining page). For example, 1000 points on a fresh page draws
            // 786 and fills the page to 814. The next pass finds less than 0.01 left, opens a page
            // and draws the last 214.
            while (f < scaledHeight) {
                // The 0.01 tolerance treats float rounding residue as a full page.
                if (814.0f - this.yOffset < 0.01f) {
                    startNewPage();
                }
                float fMin = Math.min(scaledHeight - f, 814.0f - this.yOffset);
                PdfDocument.Page currentPage = this.currentPage;
                if (currentPage == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                Canvas canvas = currentPage.getCanvas();
                canvas.save();
                float top = this.yOffset;
                canvas.clipRect(28.0f, top, 567.0f, top + fMin);
                // The whole bitmap is drawn shifted up by f, and the clip set above limits it to
                // the current slice.
                canvas.drawBitmap(bitmap, null, new RectF(28.0f, this.yOffset - f, 567.0f, (this.yOffset - f) + scaledHeight), this.paint);
                canvas.restore();
                this.yOffset += fMin;
                f += fMin;
            }
        } finally {
            // The bitmap is released even when drawing throws.
            bitmap.recycle();
        }
    }

    public final synchronized void finish() {
        // Repeated calls return early, so the document is closed only once.
        if (this.finished) {
            return;
        }
        PdfDocument.Page page = this.currentPage;
        if (page != null) {
            this.document.finishPage(page);
        }
        this.currentPage = null;
        this.document.close();
        this.finished = true;
    }

    public final synchronized void save() throws IOException {
        // All three failing conditions produce the same message. A writer that has been finished
        // cannot be saved.
        if (this.finished || this.closed || this.pageCount <= 0) {
            throw new IllegalStateException("Score rendering produced no pages");
        }
        PdfDocument.Page page = this.currentPage;
        if (page != null) {
            this.document.finishPage(page);
        }
        // Clearing the page makes a later renderPage start a new page instead of drawing on the
        // finished one.
        this.currentPage = null;
        FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
        try {
            this.document.writeTo(fileOutputStream);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                kotlin.io.CloseableKt.closeFinally(fileOutputStream, error);
            }
        }
        fileOutputStream.close();
    }

    public final void startNewPage() {
        PdfDocument.Page page = this.currentPage;
        PdfDocument pdfDocument = this.document;
        if (page != null) {
            pdfDocument.finishPage(page);
        }
        // Pages are numbered from 1 because the count is incremented before the page is created.
        this.pageCount++;
        this.currentPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, this.pageCount).create());
        this.yOffset = 28.0f;
    }
}
