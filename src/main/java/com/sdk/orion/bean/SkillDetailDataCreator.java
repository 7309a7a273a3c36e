/*
 * Rebuilds a SkillDetailData from a Parcel through its Parcel constructor and makes arrays whose
 * slots start null.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SkillDetailDataCreator implements Parcelable.Creator<SkillDetailData> {
    @Override
    public final SkillDetailData createFromParcel(Parcel parcel) {
        return new SkillDetailData(parcel);
    }

    @Override
    public final SkillDetailData[] newArray(int i) {
        return new SkillDetailData[i];
    }
}
