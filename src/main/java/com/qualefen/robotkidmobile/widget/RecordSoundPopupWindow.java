/*
 * Shows a small popup holding an icon and a title, inflated from dialog_record_sound and sized to
 * its content. The setters update the bound views directly. That works because ButterKnife.bind
 * runs at the end of the constructor. show centers the popup in the window of the given anchor
 * view.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;

public class RecordSoundPopupWindow extends PopupWindow {

    @BindView(R.id.fiv_icon)
    FontIconView mFivIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public RecordSoundPopupWindow(@NonNull Context context) {
        super(context);
        // A fully transparent background means only the layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_record_sound, null, false);
        setContentView(contentView);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
    }

    /**
     * The icon is set as text, so this takes a string resource id rather than a drawable.
     */
    public void setIconRes(int stringRes) {
        mFivIcon.setText(stringRes);
    }

    public void setIconText(String text) {
        mFivIcon.setText(text);
    }

    public void setIconSize(int iconSize) {
        mFivIcon.setTextSize(iconSize);
    }

    public void setTitleRes(int stringRes) {
        mTvTitle.setText(stringRes);
    }

    public void show(View anchor) {
        // The anchor only identifies the window; Gravity.CENTER with offsets of 0 and 0 places the
        // popup in the middle of it.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
