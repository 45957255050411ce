/*
 * Exponential decay model: velocity falls as v0·e^(k·t), with k the deceleration and t in seconds.
 * Position follows the integral of that curve, and the motion ends once speed reaches the
 * threshold. Each constructor only chooses how threshold and deceleration are set.
 */
package unnamed;

public final class FlingDecay implements DecayModel {
    public final float deceleration;
    public final float threshold;

    public FlingDecay(float frictionMultiplier) {
        // Threshold always resolves to 0.1 here; deceleration is the friction, floored at 0.0001,
        // times -4.2, so a friction of 1.0 gives -4.2.
        this.threshold = Math.max(1e-07F, Math.abs(0.1F));
        this.deceleration = Math.max(0.0001F, frictionMultiplier) * -4.2F;
    }

    @Override
    public float getThreshold() {
        return this.threshold;
    }

    public FlingDecay(float f, DensityProvider densityProvider) {
        this.threshold = f;
        float density = densityProvider.getDensity();
        float ratio = FlingConstants.DECELERATION_RATIO;
        // Deceleration is the density times fixed constants, about 51,890 for a density of 1.
        this.deceleration = density * 386.0878F * 160.0F * 0.84F;
    }

    public FlingDecay(float f, float f2) {
        this.threshold = f;
        this.deceleration = f2;
    }

    /**
     * Only the third and fourth arguments are stored.
     */
    public FlingDecay(float f, float f2, float threshold, float deceleration) {
        this.threshold = threshold;
        this.deceleration = deceleration;
    }

    /**
     * Distance is exp(ratio/(ratio-1)·l)·threshold·deceleration and duration is exp(l/(ratio-1))
     * seconds in milliseconds, with l taken from calculateLogOffset.
     */
    public DecayState createStateAt(float velocity) {
        double dCalculateLogOffset = calculateLogOffset(velocity);
        double ratio = FlingConstants.DECELERATION_RATIO;
        double ratioMinusOne = ratio - 1.0;
        double distanceCoefficient = this.threshold * this.deceleration;
        float distance = (float) (Math.exp(ratio / ratioMinusOne * dCalculateLogOffset) * distanceCoefficient);
        long duration = (long) (Math.exp(dCalculateLogOffset / ratioMinusOne) * 1000.0);
        return new DecayState(velocity, distance, duration);
    }

    public double calculateLogOffset(float velocity) {
        float[] positions = wa.a;
        float product = this.threshold * this.deceleration;
        return Math.log((double) (Math.abs(velocity) * 0.35F) / product);
    }

    @Override
    public float getVelocityAt(float initialVelocity, long playTimeNanos) {
        // Play time is truncated to whole milliseconds before scaling to seconds; with k = -4.2,
        // 500 ms gives e^-2.1 ≈ 0.122, so 1000 becomes about 122.
        return initialVelocity * (float) Math.exp(playTimeNanos / 1000000L / 1000.0F * this.deceleration);
    }

    @Override
    public float getValueAt(float initialValue, float initialVelocity, long playTimeNanos) {
        long playTimeMillis = playTimeNanos / 1000000L;
        float deceleration = this.deceleration;
        return initialVelocity / deceleration * (float) Math.exp(deceleration * playTimeMillis / 1000.0F) + (initialValue - initialVelocity / deceleration);
    }

    @Override
    public long getDurationNanos(float initialVelocity) {
        // Time for speed to fall to the threshold: with threshold 0.1, velocity 1000 and k = -4.2,
        // ln(0.0001)·1000/-4.2 ≈ 2192 ms, or 2,192,000,000 ns.
        return (long) ((float) Math.log(this.threshold / Math.abs(initialVelocity)) * 1000.0F / this.deceleration) * 1000000L;
    }

    @Override
    public float getTargetValue(float initialValue, float initialVelocity) {
        float absVelocity = Math.abs(initialVelocity);
        float threshold = this.threshold;
        // At or below the threshold nothing moves; otherwise the exponent reduces to
        // threshold/|v|, so 0 with velocity 1000 ends near 238.07.
        if (absVelocity <= threshold) {
            return initialValue;
        }
        double dLog = Math.log(Math.abs(threshold / initialVelocity));
        float f = this.deceleration;
        return initialVelocity / f * (float) Math.exp(f * (dLog / f * 1000.0) / 1000.0) + (initialValue - initialVelocity / f);
    }
}
