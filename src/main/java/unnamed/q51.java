package unnamed;

import java.io.File;

/**
 * Passes both files and the reason unchanged to FileSystemException.
 */
public final class q51 extends kotlin.io.FileSystemException {
    public q51(File file, File otherFile, String reason) {
        super(file, otherFile, reason);
    }
}
