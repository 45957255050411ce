/*
 * Holds one boolean and writes it to a Parcel as an int, 1 for true and 0 for false, after
 * y93.Z(dest, 1, 4) and between y93.b0, whose return value is handed to y93.c0, and y93.c0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends i1 {

    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new o65((byte) 5);
    public final boolean flag;

    public BooleanParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        int headerStart = y93.b0(dest, 20293);
        y93.Z(dest, 1, 4);
        dest.writeInt(this.flag ? 1 : 0);
        y93.c0(dest, headerStart);
    }
}
