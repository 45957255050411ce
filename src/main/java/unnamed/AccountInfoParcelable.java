/*
 * Carries a version, an account binder, a scope description and two flags across a parcel.
 * writeToParcel wraps numbered fields in one object header: 1 is the version, 2 the binder, 3 the
 * scopes, and 4 and 5 the flags. CREATOR rebuilds instances on the reading side. equals compares
 * only the scopes and the account accessors behind the two binders, so the version and the flags
 * do not affect it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcelable extends ParcelableBase {
   /**
    * The Parcelable.Creator that Android looks up to rebuild instances from a parcel, built with
    * selector 19.
    */
   public static final Parcelable.Creator<AccountInfoParcelable> CREATOR = new ParcelCreator((byte) 19);
   public final int version;
   /**
    * May be null; writeToParcel then leaves out field 2, and equals treats that side as having no
    * accessor.
    */
   public final IBinder accountBinder;
   public final ScopeInfo scopes;
   public final boolean consentGiven;
   public final boolean isVisible;

   public AccountInfoParcelable(int version, IBinder accountBinder, ScopeInfo scopes, boolean consentGiven, boolean isVisible) {
      this.version = version;
      this.accountBinder = accountBinder;
      this.scopes = scopes;
      this.consentGiven = consentGiven;
      this.isVisible = isVisible;
   }

   @Override
   public final boolean equals(Object o) {
      if (o != null) {
         if (this != o) {
            if (!(o instanceof AccountInfoParcelable)) {
               return false;
            }
            AccountInfoParcelable other = (AccountInfoParcelable) o;
            if (!this.scopes.equals(other.scopes)) {
               return false;
            }
            AccountAccessor otherAccessor = null;
            IBinder binder = this.accountBinder;
            AccountAccessor accessor;
            if (binder == null) {
               accessor = null;
            } else {
               int stubMarker = AccountAccessorStub.MARKER;
               // queryLocalInterface returns the in-process object when the binder lives in this
               // process; otherwise an AccountAccessorProxy is wrapped around the binder.
               IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
               accessor = local instanceof AccountAccessor ? (AccountAccessor) local : new AccountAccessorProxy(binder);
            }
            IBinder otherBinder = other.accountBinder;
            if (otherBinder != null) {
               int stubMarker = AccountAccessorStub.MARKER;
               IInterface local = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
               otherAccessor = local instanceof AccountAccessor ? (AccountAccessor) local : new AccountAccessorProxy(otherBinder);
            }
            if (!ObjectUtils.equal(accessor, otherAccessor)) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned here goes back to finishVariableData at the end, so every field must
      // be written between these two calls.
      int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.version);
      IBinder binder = this.accountBinder;
      if (binder != null) {
         int binderStart = ParcelWriter.beginObjectHeader(parcel, 2);
         parcel.writeStrongBinder(binder);
         ParcelWriter.finishVariableData(parcel, binderStart);
      }

      ParcelWriter.writeParcelable(parcel, 3, this.scopes, flags);
      ParcelWriter.writeHeader(parcel, 4, 4);
      parcel.writeInt(this.consentGiven ? 1 : 0);
      ParcelWriter.writeHeader(parcel, 5, 4);
      parcel.writeInt(this.isVisible ? 1 : 0);
      ParcelWriter.finishVariableData(parcel, headerStart);
   }
}
