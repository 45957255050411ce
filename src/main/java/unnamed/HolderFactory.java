/*
 * Contract for making a ContentHandle from a HandleKey, which also redeclares hashCode.
 */
package unnamed;

public interface HolderFactory {

    ContentHandle createHandle(HandleKey type);

    int hashCode();

}
