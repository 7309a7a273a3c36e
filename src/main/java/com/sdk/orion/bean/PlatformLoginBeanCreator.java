/*
 * Rebuilds a PlatformLoginBean through its protected Parcel constructor, reachable from this
 * same-package class, and makes arrays whose slots start null.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PlatformLoginBeanCreator implements Parcelable.Creator<PlatformLoginBean> {
    @Override
    public final PlatformLoginBean createFromParcel(Parcel parcel) {
        return new PlatformLoginBean(parcel);
    }

    @Override
    public final PlatformLoginBean[] newArray(int i) {
        return new PlatformLoginBean[i];
    }
}
