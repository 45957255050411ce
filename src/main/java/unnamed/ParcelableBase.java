/*
 * Gives every subclass a describeContents of 0, meaning no special Parcelable contents.
 */
package unnamed;

public abstract class ParcelableBase implements android.os.Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
