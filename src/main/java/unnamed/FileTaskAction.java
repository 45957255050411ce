/*
 * Adapts a two-argument te1 call, a jg1 composer plus an Integer, into one of two composables that
 * receive the same append flag, file and callback. Mode 0 renders ComposeUiHelpers.FileViewer and
 * any other mode renders UiUtils.ShowFileDialog. Both get ya3.B(385) as their last argument, and
 * lu4.a is returned.
 */
package unnamed;

import java.io.File;

public final class FileTaskAction implements te1 {
    public final byte mode;
    public final boolean append;
    public final File file;
    public final ee1 callback;

    public FileTaskAction(boolean append, File file, ee1 callback, int flags, byte mode) {
        this.mode = mode;
        this.append = append;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        byte mode = this.mode;
        lu4 unit = lu4.a;
        ee1 callback = this.callback;
        File file = this.file;
        boolean append = this.append;
        jg1 composerScope = (jg1) composer;
        ((Integer) flags).getClass();
        switch (mode) {
            case 0:
                ComposeUiHelpers.FileViewer(append, file, callback, composerScope, ya3.B(385));
                return unit;
            default:
                UiUtils.ShowFileDialog(append, file, callback, composerScope, ya3.B(385));
                return unit;
        }
    }
}
