/*
 * Rebuilds one SkillDetailData.OrderWordsAllBean from a Parcel, label then words, through its
 * Parcel constructor, and makes typed arrays of the requested length with every slot null.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SkillDetailDataOrderWordsAllBeanCreator implements Parcelable.Creator<SkillDetailData.OrderWordsAllBean> {
    @Override
    public final SkillDetailData.OrderWordsAllBean createFromParcel(Parcel parcel) {
        return new SkillDetailData.OrderWordsAllBean(parcel);
    }

    @Override
    public final SkillDetailData.OrderWordsAllBean[] newArray(int i) {
        return new SkillDetailData.OrderWordsAllBean[i];
    }
}
