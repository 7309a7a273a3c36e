/*
 * Shows a full-screen dialog with a QR code image, a background image and a title taken from a
 * FamilyJoinQrcodeSlot. It can also hand a snapshot of that area to a ShareListener. Callers set
 * the slot and listener before showing the dialog. onViewCreated reads the title and background
 * URL from the slot's resource JSON and loads the QR image with Glide. The share button captures
 * the scan layout as a bitmap, passes it on and closes the dialog; onDestroyView releases the
 * bindings held in unbinder.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualefen.data.family.FamilyJoinQrcodeSlot;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

public class FamilyShareDialog extends DialogFragment {

    @BindView(R.id.tv_scan_title)
    MediumTextView mTvScanTitle;
    @BindView(R.id.iv_scan_bg)
    ImageView mIvScanBg;
    @BindView(R.id.iv_scan_image)
    ImageView mIvScanImage;
    @BindView(R.id.fl_scan_layout)
    FrameLayout mFlScanLayout;

    /**
     * Set through setQrcodeSlot and read only in onViewCreated. If it is null, every image and the
     * title keep their layout defaults.
     */
    private FamilyJoinQrcodeSlot qrcodeSlot;
    private ShareListener listener;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    public static FamilyShareDialog newInstance() {
        Bundle args = new Bundle();
        FamilyShareDialog fragment = new FamilyShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShareListener memberActionListener) {
        this.listener = memberActionListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_family_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (qrcodeSlot != null) {
            JsonObject wxResource = qrcodeSlot.getWxResource();
            String qrcodeUrl = qrcodeSlot.getQrcode_url();
            // A missing bg_url or title key, or a null resource object, makes these lines throw.
            // The catch prints the error and skips the title and background, but the QR image
            // below still loads.
            try {
                String bgUrl = wxResource.get("bg_url").getAsString();
                String title = wxResource.get("title").getAsString();
                mTvScanTitle.setText(title);
                Glide.with(mIvScanBg).load(bgUrl).into(mIvScanBg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(mIvScanImage).load(qrcodeUrl).into(mIvScanImage);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setQrcodeSlot(@NonNull FamilyJoinQrcodeSlot qrcodeSlot) {
        this.qrcodeSlot = qrcodeSlot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields and click listeners attached in onCreateView, so taps after the view
        // is gone do not reach this dialog.
        unbinder.unbind();
    }

    @OnClick({R.id.fv_close, R.id.btn_share})
    public void onViewClicked(View view) {
        // One handler serves both buttons and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.fv_close:
                dismiss();
                break;
            case R.id.btn_share:
                // The listener is optional here: without one, the share button just closes the
                // dialog. This call always passes 0 as the second argument.
                if (listener != null)
                    listener.shareBitmap(captureView(mFlScanLayout), 0);
                dismiss();
                break;
        }

    }

    /**
     * Receives the captured bitmap of the scan area together with the int passed by the share
     * button.
     */
    interface ShareListener {
        void shareBitmap(Bitmap bitmap, int mfr);
    }

    /**
     * Measures the view with no size limits, lays it out from the origin at that measured size,
     * and returns the bitmap from its drawing cache. UNSPECIFIED lets the view report its natural
     * size instead of being held to the dialog's bounds.
     */
    public static Bitmap captureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap ret = view.getDrawingCache();
        return ret;
    }
}
