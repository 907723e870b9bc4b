package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import payload.PayloadModel;

/** Parcelable.Creator by kind; kind 9 rebuilds a PayloadModel. */
public final class B_2 implements Parcelable.Creator<PayloadModel> {
    public final int kind;

    public B_2(int kind) {
        this.kind = kind;
    }

    @Override
    public PayloadModel createFromParcel(Parcel in) {
        return new PayloadModel(in);
    }

    @Override
    public PayloadModel[] newArray(int size) {
        return new PayloadModel[size];
    }
}
