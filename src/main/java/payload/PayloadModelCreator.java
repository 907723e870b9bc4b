/*
 * A Parcelable creator for PayloadModel: createFromParcel delegates to PayloadModel's parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package payload;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a PayloadModel from a parcel. */
public final class PayloadModelCreator implements Parcelable.Creator<PayloadModel> {
    @Override
    public PayloadModel createFromParcel(Parcel in) {
        return new PayloadModel(in);
    }

    @Override
    public PayloadModel[] newArray(int size) {
        return new PayloadModel[size];
    }
}
