/*
 * Orders entries by major priority and breaks ties with minor priority; name and tag do not take
 * part in the ordering.
 */
package unnamed;

public final class PrioritizedName implements Comparable {
  public final int major;
  public final int minor;
  public final String name;
  public final String tag;

  public PrioritizedName(String name, int priority, int subPriority, String tag) {
    name.getClass();
    tag.getClass();
    this.major = priority;
    this.minor = subPriority;
    this.name = name;
    this.tag = tag;
  }

  @Override
  public final int compareTo(Object other) {
    other.getClass();
    PrioritizedName prioritized = (PrioritizedName) other;

    int priorityComparison = this.major - prioritized.major;
    // For example, (2, 5) compared with (2, 3) gives major difference 0, then minor difference 2,
    // so the first sorts after the second.
    return priorityComparison == 0 ? this.minor - prioritized.minor : priorityComparison;
  }
}
