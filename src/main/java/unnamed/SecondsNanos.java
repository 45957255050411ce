/*
 * Converts a pair of seconds and nanoseconds into an EpochInstant. Seconds outside the MIN to MAX
 * range throw DateTimeParseError. Otherwise any whole seconds inside nanos are carried into
 * seconds, the nanos are normalized to 0 through 999,999,999, and results past the supported
 * bounds clamp to MIN or MAX.
 */
package unnamed;

public final class SecondsNanos implements InstantConvertible {
    public final long seconds;
    public final int nanos;

    public SecondsNanos(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public EpochInstant toInstant() {
        EpochInstant min = EpochInstant.MIN;
        long minSeconds = min.epochSeconds;
        long seconds = this.seconds;
        if (seconds >= minSeconds) {
            EpochInstant max = EpochInstant.MAX;
            if (seconds <= max.epochSeconds) {
                long nanos = this.nanos;
                // Floor division of the nanosecond part into whole seconds.
                long carry = nanos / 1000000000L;
                // Java division truncates toward zero, so negative nanos that are not exact
                // multiples step the carry down by one. For example, nanos -1 gives carry 0,
                // corrected to -1; nanos 1,500,000,000 gives carry 1.
                if ((nanos ^ 1000000000L) < 0L && carry * 1000000000L != nanos) {
                    carry += -1L;
                }
                long total = seconds + carry;
                // With both addends of the same sign and the sum of the opposite sign, the long
                // addition has wrapped. A positive seconds value then clamps to MAX, and a
                // negative one falls through to MIN.
                if ((seconds ^ total) < 0L && (carry ^ seconds) >= 0L) {
                    // The addition overflowed.
                    if (seconds > 0L) {
                        return max;
                    }
                } else if (total >= -31557014167219200L) {
                    if (total > 31556889864403199L) {
                        return max;
                    }
                    long remainder = nanos % 1000000000L;
                    // Adds 1,000,000,000 only to a negative remainder. For example, nanos -1 gives
                    // remainder -1, which becomes 999,999,999; with carry -1, the result is one
                    // second earlier plus 999,999,999 nanos.
                    return new EpochInstant(total, (int) (remainder + (((remainder ^ 1000000000L) & (-remainder | remainder)) >> 63 & 1000000000L)));
                }
                // Reached on negative overflow, or when total lies below the lower bound.
                return min;
            }
        }
        throw new DateTimeParseError("The parsed date is outside the range representable by Instant (Unix epoch second " + seconds + ")");
    }
}
