/*
 * Mutable holder pairing an int code with a message string.
 */
package unnamed;

public final class CodeMessageHolder {
    public int code;

    public String message;
}
