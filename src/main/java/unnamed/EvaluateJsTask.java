/*
 * Runnable that builds a JavaScript call from stored strings and evaluates it in a WebView. It
 * acts only while the ValueSink currently holds a NotationScore. Mode 0, from the file
 * constructor, calls window.convert with an app-assets URL for the file. Any other mode calls
 * window.renderNotation or window.renderScore. A null callback is passed to evaluateJavascript, so
 * any result is dropped.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.util.List;

public final class EvaluateJsTask
        implements Runnable {
    // 0 converts a file into a score, 1 renders a score or notation
    public final byte mode;
    public final ValueSink notation;
    public final boolean useNotation;
    public final Object payload;
    public final String first;
    public final String second;
    public final String third;
    public final WebView webView;

    /**
     * Sets mode 0. The file goes into payload, and the boolean is later appended as the final
     * literal argument to window.convert.
     */
    public EvaluateJsTask(ValueSink ValueSink2, File file, String string, String value2, String string4, WebView webView, boolean bl) {
        this.mode = 0;
        this.notation = ValueSink2;
        this.payload = file;
        this.first = string;
        this.second = value2;
        this.third = string4;
        this.webView = webView;
        this.useNotation = bl;
    }

    /**
     * Sets mode 1. payload holds a string that is sent only when useNotation is false.
     */
    public EvaluateJsTask(ValueSink ValueSink2, boolean bl, String value2, String string4, String string3, String value3, WebView webView) {
        this.mode = 1;
        this.notation = ValueSink2;
        this.useNotation = bl;
        this.first = value2;
        this.second = string4;
        this.third = string3;
        this.payload = value3;
        this.webView = webView;

    }

    public final void run() {
        byte mode;
        WebView webView;
        Object object2;
        String string;
        ValueSink ValueSink2;
        boolean bl;
        String value;
        String string2;
        String string3;

        mode = this.mode;
        webView = this.webView;
        object2 = this.payload;
        string = this.first;
        ValueSink2 = this.notation;
        bl = this.useNotation;
        value = this.second;
        string2 = this.third;
        // Only 0 selects case 0, and every other mode byte takes the default render branch.
        switch (mode) {
            default: {
                if (!(ValueSink2.current() instanceof NotationScore)) break;
                // With useNotation, three strings are sent. Otherwise the payload string is
                // inserted as the third of four. Each one goes through
                // JoinTransforms.renderArgument and they are joined with commas.
                List string4 = bl ? StringHelper.listOf(new String[]{string, value, string2}) : StringHelper.listOf(new String[]{string, value, (String) object2, string2});
                string3 = ListOpsKt.joinToString(string4, ",", null, null, JoinTransforms.renderArgument, 30);
                webView.evaluateJavascript(bl ? CanvasUtils.buildCall("window.renderNotation(", string3, ")") : CanvasUtils.buildCall("window.renderScore(", string3, ")"), null);
                break;
            }
            case 0: {
                if (!(ValueSink2.current() instanceof NotationScore))
                    return;
                File file = (File) object2;
                File file2 = AppUtils3.filesDir;
                // A null filesDir throws through throwUninitialized, so no URL is built and
                // nothing is evaluated.
                if (file2 == null) {
                    BrushEquality.throwUninitialized("filesDir");
                    throw null;
                }
                // The file's path relative to filesDir is appended to the files URL, and
                // Uri.encode keeps '/' unescaped. For example, "scores/a b.xml" becomes
                // "scores/a%20b.xml".
                List string5 = StringHelper.listOf(new String[]{CanvasUtils.buildUrl("https://appassets.androidplatform.net/files/", Uri.encode(FileUtils.toForwardSlashes(FileUtils.relativePath(file, file2)), "/")), string, value, string2});
                string3 = ListOpsKt.joinToString(string5, ",", null, null, JoinTransforms.convertArgument, 30);
                // The boolean is concatenated as a bare true or false literal after the joined
                // arguments.
                webView.evaluateJavascript("window.convert(" + string3 + ", " + bl + ")", null);
                break;
            }
        }

    }


}
