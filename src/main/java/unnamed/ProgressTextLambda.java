/*
 * Fills the progress holder for one SongProject in one of two ways, chosen by label. Label 0
 * writes output.duration as minutes and seconds text. Label 1 writes true only when
 * SplitTaskManager has a task for the project's id whose status is not -1. h copies the object,
 * with the same label, for a new continuation, and invoke runs h and then o with unit.
 */
package unnamed;

import com.norlalix.aum.utils.split.SplitTask;

import java.util.Arrays;
import java.util.Locale;

public final class ProgressTextLambda extends e94 implements te1 {
    public final byte label;
    public final SongProject output;
    public final xm2 progress;

    /**
     * progress receives a String for label 0 and a Boolean for label 1, so readers must expect the
     * type that matches the label.
     */
    public ProgressTextLambda(SongProject songProject, xm2 state, kh0 continuation, byte b) {
        super(2, continuation);
        this.label = b;
        this.output = songProject;
        this.progress = state;
    }

    @Override
    public final kh0 h(kh0 continuation, Object obj) {
        byte b = this.label;
        switch (b) {
            case 0:
                return new ProgressTextLambda(this.output, this.progress, continuation, (byte) 0);
            default:
                return new ProgressTextLambda(this.output, this.progress, continuation, (byte) 1);
        }
    }

    @Override
    public final Object o(Object obj) {
        byte b = this.label;
        lu4 unit = lu4.a;
        switch (b) {
            case 0:
                dc3.x(obj);
                qc0 companion = nx0.a;
                int i3 = this.output.duration;
                Object millisUnit = qx0.MILLISECONDS;
                long duration = tg0.S(i3, (qx0) millisUnit);
                Object minutesUnit = qx0.MINUTES;
                qc0 companion2 = nx0.a;
                Object[] objArr = new Object[2];
                // Minutes come first, then the seconds left after whole minutes; 187000 ms formats
                // as 03'07" under the default locale.
                long c = nx0.c(duration, (qx0) minutesUnit);
                objArr[0] = Long.valueOf(c);
                objArr[1] = Long.valueOf(nx0.c(nx0.b(duration, nx0.d(tg0.T(c, (qx0) minutesUnit))), qx0.SECONDS));
                Object format = String.format(Locale.getDefault(), "%02d'%02d\"", Arrays.copyOf(objArr, 2));
                this.progress.setValue(format);
                return unit;
            default:
                dc3.x(obj);
                SplitTaskManager manager = SplitTaskManager.INSTANCE;
                SplitTask findTaskById = SplitTaskManager.findTaskById(this.output.getId());
                // False when no task matches the id or its status is -1; any other status, such as
                // 0, gives true.
                this.progress.setValue(Boolean.valueOf((findTaskById == null || findTaskById.getStatus() == -1) ? false : true));
                return unit;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.label;
        switch (b) {
            case 0:
                ProgressTextLambda progressTextLambda = (ProgressTextLambda) h((kh0) obj2, (aj0) obj);
                lu4 unit = lu4.a;
                progressTextLambda.o(unit);
                return unit;
            default:
                ProgressTextLambda progressTextLambda2 = (ProgressTextLambda) h((kh0) obj2, (aj0) obj);
                lu4 unit2 = lu4.a;
                progressTextLambda2.o(unit2);
                return unit2;
        }
    }
}
