/*
 * Base of saved states that carry their parent's state first, kept in superState.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved state that keeps the state of the class it extends, read first from the parcel.
 */
public abstract class SavedStateBase implements Parcelable {

    public final Parcelable superState;

    protected SavedStateBase(final Parcel parcel, final ClassLoader classLoader) {
        // Parcels are read in write order, so the super state must be the first value written.
        // Subclasses read their fields after this constructor.
        this.superState = parcel.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
