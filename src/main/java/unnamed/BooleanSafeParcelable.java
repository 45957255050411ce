/*
 * Wraps a single boolean and writes it to a Parcel as an int, 1 for true and 0 for false, between
 * y93.b0 and y93.c0, with the value b0 returned handed back to c0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSafeParcelable extends i1 {
    public static final Parcelable.Creator<BooleanSafeParcelable> CREATOR = new o65((byte) 7);
    public final boolean value;

    public BooleanSafeParcelable(boolean value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        int header = y93.b0(parcel, 20293);
        y93.Z(parcel, 1, 4);
        parcel.writeInt(this.value ? 1 : 0);
        y93.c0(parcel, header);
    }
}
