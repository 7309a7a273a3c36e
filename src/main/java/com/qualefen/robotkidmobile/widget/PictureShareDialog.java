/*
 * Shows a picture in a dialog with four share buttons and a cancel button. setPicture supplies
 * both the displayed bitmap and the file path that a share click turns into a file URI for
 * ShareUtils.share. Clicks reach shareClick and cancelClick through the listeners that
 * ButterKnife.bind sets up in the constructor. Both paths end by dismissing the dialog and, when a
 * ShareListener is set, reporting the outcome.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.util.ShareUtils;
import com.qualefen.robotkidmobile.R;

import java.io.File;

public class PictureShareDialog extends BaseDialog {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    private ShareListener listener;
    /**
     * Only setPicture sets this and shareClick reads it, so setPicture must be called before a
     * share click.
     */
    private String imagePath;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public PictureShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_picture);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_share_wechat, R.id.iv_share_moments, R.id.iv_share_qq, R.id.iv_share_weibo})
    public void shareClick(View view) {
        try {
            // If imagePath is still null, the File constructor throws NullPointerException. The
            // catch below logs it, the dialog still dismisses, and onShared is not called.
            Uri share = Uri.fromFile(new File(imagePath));
            // share target: 1 wechat, 2 moments, 3 qq, 4 weibo
            int type = 0;
            // A view id that matches none of the four cases leaves type at 0, and that value is
            // passed to ShareUtils unchanged.
            switch (view.getId()) {
                case R.id.iv_share_wechat:
                    type = 1;
                    break;
                case R.id.iv_share_moments:
                    type = 2;
                    break;
                case R.id.iv_share_qq:
                    type = 3;
                    break;
                case R.id.iv_share_weibo:
                    type = 4;
                    break;
                default:
                    break;
            }
            ShareUtils.share(type, getContext(), share.toString());
            // onShared fires only when ShareUtils.share returns without throwing.
            if (listener != null) {
                listener.onShared();
            }
        } catch (Exception e) {
            Log.d("PictureShareDialog", "shareClick: " + e.getLocalizedMessage());
        }
        // Runs whether sharing succeeded or failed.
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClick() {
        // Unlike shareClick, this dismisses before calling the listener.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setPicture(Bitmap bitmap, String filePath) {
        mIvPicture.setImageBitmap(bitmap);
        imagePath = filePath;
    }

    public interface ShareListener {
        void onShared();

        void onCancel();
    }
}
