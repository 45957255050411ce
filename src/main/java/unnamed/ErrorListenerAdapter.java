/*
 * Handles MediaPlayer errors. The byte flag chooses how target is read: nonzero stops and then
 * releases a PlaybackSession, and zero notifies every listener of a FilesHandler.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {
    public final byte assetsLevel;
    public final Object target;

    public ErrorListenerAdapter(Object obj, byte b) {
        this.assetsLevel = b;
        this.target = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        byte b = this.assetsLevel;
        if (b != (byte) 0) {
            PlaybackSession session = (PlaybackSession) this.target;
            session.stop();
            session.release(true);
        } else {
            FilesHandler handler = (FilesHandler) this.target;
            // The size is read again on each pass over the copy-on-write list, so listeners added
            // during notification are also reached.
            for (int index = 0; index < ((CopyOnWriteArrayList) handler.listeners).size(); index++) {
                ((ListenerEntry) ((CopyOnWriteArrayList) handler.listeners).get(index)).listener.notifyError();
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener.
        return false;
    }
}
