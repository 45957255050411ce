/*
 * Builds a 101-entry lookup table of a cubic Bézier easing curve once, when the class loads, and
 * answers eased values from it by linear interpolation. For each x = t/100, bisection finds the
 * curve parameter whose x lies within 1e-5 of the target, and y is then evaluated at that
 * parameter. interpolate clamps the progress, picks the table segment around it, and returns the
 * eased value together with that segment's slope.
 */
package unnamed;

public abstract class CubicBezierEasing {
  public static final float[] samples = new float[101];

  static {
    // p1x = 0.175f, p1y = 0.5f, p2x = 0.35f, p2y = 1.0f
    // samples holds y for evenly spaced x; the inverse table is filled but never read.
    float[] inverse = new float[101];

    // These lower bounds are not reset for each t. Targets rise with t and the curve's x grows
    // with its parameter, so the previous solution remains a valid lower bound.
    float startXPos = 0f, startYPos = 0f;

    for (int t = 0; t < 100; t++) {
      float targetX = t / 100F;

      float endXPos = 1f;
      float currentXPos;
      float p1;
      float bX;
      float cubeX;

      while (true) {
        currentXPos = (endXPos - startXPos) / 2 + startXPos;
        p1 = 1 - currentXPos;
        bX = currentXPos * 3 * p1;
        cubeX = currentXPos * currentXPos * currentXPos;

        // With s = currentXPos this is x(s) = 3s(1-s)^2*0.175 + 3s^2(1-s)*0.35 + s^3. bX supplies
        // the 3s(1-s) factor.
        float currentX = (currentXPos * 0.35000002f + p1 * 0.175f) * bX + cubeX;

        if (Math.abs(currentX - targetX) < 1e-5) {
          break;
        }

        if (currentX > targetX) {
          endXPos = currentXPos;
        } else {
          startXPos = currentXPos;
        }
      }

      // The y coordinate is evaluated at the parameter just found, with control y values 0.5 and
      // 1.0: (0.5(1-s) + s)*3s(1-s) + s^3.
      samples[t] = (p1 * 0.5f + currentXPos) * bX + cubeX;

      float endYPos = 1f;
      float currentYPos;
      float p1p2;
      float bY;
      float cubeY;

      while (true) {
        currentYPos = (endYPos - startYPos) / 2 + startYPos;
        p1p2 = 1 - currentYPos;
        bY = currentYPos * 3 * p1p2;
        cubeY = currentYPos * currentYPos * currentYPos;

        float currentY = (p1p2 * 0.5f + currentYPos) * bY + cubeY;

        if (Math.abs(currentY - targetX) < 1e-5) {
          break;
        }

        if (currentY > targetX) {
          endYPos = currentYPos;
        } else {
          startYPos = currentYPos;
        }
      }

      inverse[t] = (currentYPos * 0.35000002f + p1p2 * 0.175f) * bY + cubeY;
    }

    inverse[100] = 1f;
    // The loop stops at t = 99, so the endpoint at x = 1 is set directly.
    samples[100] = 1f;
  }

  /** Returns the eased value and its slope at the given progress. */
  public static EasingResult interpolate(float progress) {
    float slope = 0f;
    float interpolatedY = 1f;

    progress = ComposerSetters.clamp(progress, 0f, 1f);

    // For example, a progress of 0.257 gives index 25 and time 0.25. The slope is then
    // (samples[26] - samples[25]) / 0.01.
    int index = (int) (100f * progress);
    // A progress of exactly 1 gives index 100, which has no next sample, so the result is y = 1
    // with a slope of 0.
    if (index < 100) {
      float time = index / 100f;
      int nextIndex = index + 1;
      float y = samples[index];
      slope = (samples[nextIndex] - y) / (nextIndex / 100f - time);
      interpolatedY = MathHelpers.pointOnLine(progress, time, slope, y);
    }

    return new EasingResult(interpolatedY, slope);
  }
}
