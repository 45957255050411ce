/*
 * Adapts a two-argument te1 call into SheetComposables.SpeedAdjustDialog. It passes the captured
 * speed flag, playback speed and both callbacks together with the jg1 composer and ya3.B(1). The
 * Integer argument is only checked for null through getClass, and lu4.a is returned.
 */
package unnamed;

public final class SpeedAdjustDialogLambda implements te1 {
    public final boolean canAdjustSpeed;
    public final ee1 onDismiss;
    public final pe1 onSpeedChanged;
    public final float playbackSpeed;

    public SpeedAdjustDialogLambda(boolean canAdjustSpeed, float playbackSpeed, pe1 onSpeedChanged, ee1 onDismiss, int i) {
        this.canAdjustSpeed = canAdjustSpeed;
        this.playbackSpeed = playbackSpeed;
        this.onSpeedChanged = onSpeedChanged;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        jg1 composer = (jg1) obj;
        ((Integer) flags).getClass();
        int changedFlags = ya3.B(1);
        SheetComposables.SpeedAdjustDialog(this.canAdjustSpeed, this.playbackSpeed, this.onSpeedChanged, this.onDismiss, composer, changedFlags);
        return lu4.a;
    }
}
