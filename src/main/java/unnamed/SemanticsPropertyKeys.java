/*
 * Defines two accessibility keys, each built from a name, a boolean flag and a merge policy taken
 * from MergePolicies. One is initialized inline and the other in the static block.
 */
package unnamed;

public abstract class SemanticsPropertyKeys {
    public static final AccessibilityKey ACCESSIBILITY_CLASS_NAME;
    public static final AccessibilityKey TEST_TAGS_AS_RESOURCE_ID = new AccessibilityKey("TestTagsAsResourceId", false, MergePolicies.resourceIdMerge);
    static {
        MergePolicies mergePolicy;
        mergePolicy = MergePolicies.classNameMerge;
        ACCESSIBILITY_CLASS_NAME = new AccessibilityKey("AccessibilityClassName", true, mergePolicy);
    }
}
