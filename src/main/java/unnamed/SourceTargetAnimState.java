/*
 * Holds paired source and target state: visibility flags, alphas, a source offset, labels, and
 * start and end times.
 */
package unnamed;

public final class SourceTargetAnimState {
    public long sourceEndTime;
    public long sourceStartTime;
    public long targetEndTime;
    public long targetStartTime;
    /**
     * sourceVisible starts from TRUE and targetVisible from FALSE.
     */
    public final ez2 sourceVisible = ec3.D(Boolean.TRUE);
    public final ez2 targetVisible = ec3.D(Boolean.FALSE);
    public final zy2 sourceAlpha = new zy2(0.0f);
    public final cz2 sourceOffset = new cz2(0L);
    public final zy2 targetAlpha = new zy2(1.0f);
    public final au1 sourceLabel;
    public final au1 targetLabel;

    public SourceTargetAnimState(String label) {
        // A label "x" gives "x source" and "x target"; a null label throws, because concat is
        // called on it.
        this.sourceLabel = new au1(label.concat(" source"));
        this.targetLabel = new au1(label.concat(" target"));
        // All four times start at -1.
        this.sourceStartTime = -1L;
        this.sourceEndTime = -1L;
        this.targetStartTime = -1L;
        this.targetEndTime = -1L;
    }
}
