/*
 * Shows a fixed-width dialog for one catalog device, with its icon, name and tip, plus buttons for
 * the device's settings, an optional pay page and closing. The DeviceInfo comes from setDevice,
 * usually via Builder. bindViews reads it once from onCreate for the shown fields, while the
 * button listeners read the device field at click time. The pay button is shown only when the
 * device has a non-empty pay URL.
 */
package com.cmcm.xiaobao.phone.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomePayDeviceWebView;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceCatalog.DeviceInfo;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

public class DeviceSettingDialog extends Dialog {

    private View dialogView;
    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private Button settingButton;
    private Button payButton;
    private ImageView closeIcon;
    private DeviceInfo device;
    private Context context;

    public DeviceSettingDialog(Context context) {
        this(context, 0);
        // Stored after the delegating call; the pay button uses it to open the pay page.
        this.context = context;
    }

    public DeviceSettingDialog(Context context, int themeResId) {
        // The dialog's theme is R.style.common_dialog_style.
        super(context, R.style.common_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = getLayoutInflater().inflate(R.layout.orion_sdk_smart_home_layout_device_setting, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, layoutParams);
        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Applies the same top and bottom padding of 5% of the screen height; an 800px tall screen
        // gives 40px per side.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (displayMetrics.heightPixels * 0.05f), 0, (int) (displayMetrics.heightPixels * 0.05f));
        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_add_device);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip_plant);
        settingButton = findViewById(R.id.btn_setting_button);
        payButton = findViewById(R.id.btn_pay_button);
        closeIcon = findViewById(R.id.iv_close_dialog);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the device's setting action to the host app's jump listener, then closes
                // the dialog.
                BaseApp.getInstance().getHostJumpListener().onClick(device.getSettingAction());
                dismiss();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device's pay URL in SmartHomePayDeviceWebView before dismissing.
                SmartHomePayDeviceWebView.startDeviceList(context, device.getPayUrl());
                dismiss();
            }
        });

        // A null device, or a null or empty pay URL, hides the pay button with GONE, which removes
        // its space.
        if (device != null && !TextUtils.isEmpty(device.getPayUrl())) {
            payButton.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.GONE);
        }

        // With a null device, the icon, title and tip keep their layout defaults.
        if (device != null) {
            // This sets error() and no placeholder, so the fallback drawable appears only if the
            // icon load fails.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.orion_sdk_ic_smart_home_default);
            Glide.with(BaseApp.getAppContext()).load(device.getIconUrl()).apply(requestOptions).into(iconView);
            titleView.setText(device.getName());
            tipView.setText(device.getTip());
        }
    }

    /**
     * Empty override: setTitle calls have no effect.
     */
    @Override
    public void setTitle(CharSequence title) {

    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    /**
     * Creates the dialog in its constructor, and the setters configure that same instance, which
     * create() returns. setDevice must therefore come before the dialog is shown.
     */
    public static class Builder {
        private Context context;
        private DeviceSettingDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new DeviceSettingDialog(this.context);
        }

        public DeviceSettingDialog create() {
            return dialog;
        }

        public Builder setDevice(DeviceInfo device) {
            dialog.setDevice(device);
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            dialog.setOnShowListener(listener);
            return this;
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }
    }
}
