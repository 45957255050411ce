/*
 * Parcelable carrying a version code, an Account, a session mode and a GoogleSignInAccount.
 * writeToParcel opens a header, writes fields 1 to 4 in order, each int preceded by its field id
 * and size 4, and then closes the header.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountParcel extends ParcelableBase {
    public static final Parcelable.Creator<SignInAccountParcel> CREATOR = new ParcelCreator((byte) 18);
    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int sessionMode;
    public final int versionCode;

    public SignInAccountParcel(int versionCode, Account account, int sessionMode, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionMode = sessionMode;
        this.signInAccount = signInAccount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // writeHeaderEnd receives start, so these two calls must bracket all field writes.
        int start = AppHelpers3.writeHeaderStart(parcel, 20293);
        AppHelpers3.writeIntPair(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Field 2 writes the Account with the caller's flags.
        AppHelpers3.writeParcelableField(parcel, 2, this.account, i);
        AppHelpers3.writeIntPair(parcel, 3, 4);
        parcel.writeInt(this.sessionMode);
        AppHelpers3.writeParcelableField(parcel, 4, this.signInAccount, i);
        AppHelpers3.writeHeaderEnd(parcel, start);
    }
}
