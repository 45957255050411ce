/*
 * Walks one directory level: each entry from listFiles, then the directory itself, then null for
 * every later call. Array, cursor and flags persist, so each next call advances one step.
 */
package unnamed;

import java.io.File;

public final class DirectoryIterator extends DirectoryState {
    public File[] children;
    public int index;
    public boolean returnedSelf;
    public boolean listFailed;

    @Override
    public final File next() {
        File dir = this.root;
        // Lists children lazily on the first call; a null listing sets listFailed so no retry
        // happens.
        if (!this.listFailed && this.children == null && (this.children = dir.listFiles()) == null) {
            this.listFailed = true;
        }
        File[] files = this.children;
        if (files == null || this.index >= files.length) {
            // After the children, the root is returned once: a directory holding a and b yields a,
            // b, the directory, null.
            if (this.returnedSelf) {
                return null;
            }
            this.returnedSelf = true;
            return dir;
        }
        files.getClass();
        File[] files2 = this.children;
        files2.getClass();
        int current = this.index;
        this.index = current + 1;
        return files2[current];
    }

    public DirectoryIterator(File file) {
        super(file);
    }
}
