/*
 * Shows a bitmap in a full-screen dialog with a share button and a cancel button. Share registers
 * with WeChat through WXHelper, hands the bitmap over when there is one and the app is installed,
 * and closes the dialog either way.
 */
package com.qualefen.robotkidmobile.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.wxapi.WXHelper;

/**
 * Shows a picture (a page's screenshot) and shares it to a WeChat chat, or is closed.
 */
public class ShareDialogFragment extends FullScreenDialogFragment {

    private Bitmap picture;

    public static ShareDialogFragment newInstance(Bitmap picture) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.picture = picture;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ImageView pictureView = (ImageView) view.findViewById(R.id.iv_picture);
        // Without a picture the image view keeps what the layout gives it.
        if (picture != null) {
            pictureView.setImageBitmap(picture);
        }
        view.findViewById(R.id.btn_share_wechat).setOnClickListener(this::onShareClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void onShareClick(View v) {
        WXHelper.getInstance().regToWx(v.getContext());
        // If the picture is gone or WeChat is missing, nothing is shared and the tap only closes
        // the dialog.
        if (picture != null && WXHelper.getInstance().isWxAppInstalled()) {
            // shareImage recycles the bitmap, so the dialog lets go of it.
            Bitmap bitmap = picture;
            picture = null;
            WXHelper.getInstance().shareImage(bitmap);
        }
        dismiss();
    }
}
