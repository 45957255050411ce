/*
 * Runs a loop, once per second while the shared sleep timer status is 1, that publishes the
 * elapsed time as formatted text. Once the configured duration is reached, it stops recording
 * through the captured state holders and context. Each pass recomputes elapsed time from one start
 * timestamp, and it writes the shared text with compare-and-set. An interrupt ends the loop.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

public final class ElapsedTimeUpdater implements Runnable {
    public final FontStateProvider finished;
    public final LiveFlag running;
    public final FontStateProvider timerState;
    public final Context context;

    public ElapsedTimeUpdater(LiveFlag running, FontStateProvider finished, Context context, FontStateProvider timerState) {
        this.running = running;
        this.finished = finished;
        this.context = context;
        this.timerState = timerState;
    }

    @Override
    public final void run() {
        LiveFlag running = this.running;
        FontStateProvider finished = this.finished;
        Context context = this.context;
        FontStateProvider timerState = this.timerState;
        // The start time is captured once, and elapsed time is always measured from it, so the
        // uneven length of each sleep does not add up over passes.
        long last = System.currentTimeMillis();

        while (((Number) SleepTimerState.status.getValue()).intValue() == 1) {
            try {
                // Integer division floors to whole seconds; for example, 2999 ms gives 2.
                long elapsed = (System.currentTimeMillis() - last) / 1000L;
                long duration = SleepTimerState.durationSeconds;
                // When the duration is reached, recording is stopped and elapsed is clamped, so
                // the published text never shows more than the duration.
                if (elapsed >= duration) {
                    ComposeUtils.stopRecording(running, finished, context, timerState);
                    elapsed = duration;
                }

                MutableState2 timerText = SleepTimerState.elapsedText;
                Object current;
                String formatted;
                // Retry loop: the shared text is replaced only if no other writer changed it
                // between this read and the compare-and-set.
                do {
                    current = timerText.getValue();
                    formatted = DateUtils.formatElapsedTime(elapsed);
                    formatted.getClass();
                } while (!timerText.compareAndSet(current, formatted));
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
