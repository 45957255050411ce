/*
 * Scans a single file path with the system media scanner. The constructor connects at once using
 * the application context. When connected, the scanner scans the path, or disconnects straight
 * away if the path is null or empty, and it disconnects again when the scan completes.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public final class MediaFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String path;
    public final MediaScannerConnection scanner;

    public MediaFileScanner(android.content.Context context, String str) {
        this.path = str;
        MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context.getApplicationContext(), this);
        this.scanner = mediaScannerConnection;
        mediaScannerConnection.connect();
    }

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public final void onMediaScannerConnected() {
        String str = this.path;
        if (TextUtils.isEmpty(str)) {
            this.scanner.disconnect();
            return;
        }
        // A null MIME type leaves type detection to the scanner.
        this.scanner.scanFile(str, null);
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // The scanned path and URI are ignored; completion only ends the connection.
        this.scanner.disconnect();
    }
}
