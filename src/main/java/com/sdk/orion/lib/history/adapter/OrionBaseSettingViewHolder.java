/*
 * Abstract holder for setting-style history cards. It inflates the box-setting layout, adds icon,
 * title, description and action view lookups on top of the base holder, and after the base bind
 * hands the first ResponseData of the response to the subclass's abstract overload.
 */
package com.sdk.orion.lib.history.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.R;

public abstract class OrionBaseSettingViewHolder extends OrionBaseResponseVHolder {

	/**
	 * A dp value provided for subclasses.
	 */
	protected static final int ROUND_DP = 12;

	protected ImageView mIconIv;
	protected TextView mTitleTv;
	protected TextView mDescTv;
	protected TextView mActionTv;
	protected View mSettingLayout;

	protected OrionBaseSettingViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Static so a subclass can inflate its item view before construction. attachToRoot is false
	 * because the parent list attaches the view itself.
	 */
	protected static View getItemView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext())
				.inflate(R.layout.orion_sdk_history_item_box_setting, parent, false);
	}

	@Override
	public void initView() {
		super.initView();
		mIconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
		mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
		mDescTv = (TextView) itemView.findViewById(R.id.tv_desc);
		mActionTv = (TextView) itemView.findViewById(R.id.tv_action);
		mSettingLayout = itemView.findViewById(R.id.setting_layout);
	}

	@Override
	public void onBindView(@Nullable SpeakerHistory.History data) {
		super.onBindView(data);
		super.onBindView(data);
		if (data == null) {
			return;
		}
		// With no response data, only the base bind is applied and the setting views keep earlier
		// values.
		if (data.response.data == null || data.response.data.isEmpty()) {
			return;
		}
		mItemVoiceText.setText(data.request.text);
		mVoiceSucess.setVisibility(View.VISIBLE);
		// Only the first element is bound. The ResponseData argument selects the abstract
		// overload, not this method.
		onBindView(data.response.data.get(0));
	}

	protected abstract void onBindView(SpeakerHistory.ResponseData data);
}
