/*
 * A plain mutable record with no behavior. It holds three strings, an int priority and an untyped
 * item list.
 */
package unnamed;

import java.util.List;

public final class SettingsRecord {
    public String title;
    public String path;
    public String name;
    public int priority;
    public List items;
}
