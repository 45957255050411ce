/*
 * Resume frame for BeatMusicGenerator.generateBeatMusicFile. invokeSuspend stores the result and
 * sets the sign bit of label, then re-enters generateBeatMusicFile with this frame.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final BeatMusicGenerator scope;

    public ResumeContinuation(BeatMusicGenerator generator, Continuation2 continuation2) {
        super(continuation2);
        this.scope = generator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scope.generateBeatMusicFile(this);
    }
}
