/*
 * Parcelable saved state that carries a map from string keys to Bundles on top of the superclass
 * state. writeToParcel writes the super state, the entry count, the keys as a string array and the
 * Bundles as a typed array. The parcel constructor reads them back in that same order, so the two
 * methods must change together. CREATOR rebuilds instances with or without a class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import containers.KeyedBundleMap;

public class ExtendableSavedState extends savedstate.SavedStateBase {

    public final KeyedBundleMap<String, Bundle> states;
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(final Parcel parcel) {
            // With no class loader supplied, null is passed on to the superclass constructor.
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState[] newArray(final int size) {
            return new ExtendableSavedState[size];
        }
    };

    ExtendableSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        final var size = parcel.readInt();
        final String keys[] = new String[size];
        // Both arrays are allocated at the stored count because readStringArray and readTypedArray
        // fill caller-supplied arrays, whose length must match what was written.
        parcel.readStringArray(keys);
        final Bundle bundles[] = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        states = new KeyedBundleMap<>(size);
        // Entries are put back in index order, mirroring the keyAt/valueAt order used when
        // writing.
        for (int index = 0; index < size; index++) {
            states.put(keys[index], bundles[index]);
        }
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(this.superState, flags);
        final int size = states.size;
        parcel.writeInt(size);
        final String keys[] = new String[size];
        final Bundle bundles[] = new Bundle[size];
        // Splits the map into parallel key and value arrays, so index i of each array belongs to
        // the same entry.
        for (int index = 0; index < size; index++) {
            keys[index] = states.keyAt(index);
            bundles[index] = states.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ExtendableSavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(states);
        builder.append("}");
        return builder.toString();
    }
}
