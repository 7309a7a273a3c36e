/*
 * Shows a fixed-width dialog announcing a newly added smart-home device, with its icon, a title
 * and the phrases to say to the speaker. Data comes in through setData, usually via Builder. It is
 * read only once, when onCreate calls bindViews, so it must be set before the dialog is first
 * shown. With no aliases the dialog shows a go-to-use tip; otherwise it lists the aliases in
 * quotes, one per line. The single button only dismisses the dialog.
 */
package com.cmcm.xiaobao.phone.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeSyncDataBean;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

import java.util.List;

public class DeviceAddedDialog extends Dialog {

    private View dialogView;
    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private TextView contentView;
    private Button confirmButton;

    private SmartHomeSyncDataBean.NewEquipInfo data;

    public DeviceAddedDialog(Context context) {
        this(context, 0);
    }

    public DeviceAddedDialog(Context context, int themeResId) {
        // The dialog's theme is R.style.common_dialog_style.
        super(context, R.style.common_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = getLayoutInflater().inflate(R.layout.cm_layout_device_added, null);
        // The content is 270dp wide and as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, layoutParams);
        DisplayMetrics displayMetrics = SystemUtil.getScreenSize();
        // Pads the content top and bottom by 5% of the screen height each; on a 1920px tall screen
        // that is 96px per side.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (displayMetrics.heightPixels * 0.05f), 0, (int) (displayMetrics.heightPixels * 0.05f));
        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_add_device);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_i_know);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without data, the views keep whatever the layout gives them.
        if (data != null) {
            // The placeholder drawable shows until Glide delivers the image.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_home_default);
            Glide.with(BaseApp.getAppContext()).load(data.getName()).apply(requestOptions).into(iconView);
            titleView.setText(data.getType());
            // A null or empty alias list adds 32dp of top padding to the title and hides the
            // content line with INVISIBLE, which keeps its space in the layout.
            if (data.getAliases() == null || data.getAliases().size() == 0) {
                titleView.setPadding(0, DensityUtil.dip2px(BaseApp.getAppContext(), 32), 0, 0);
                tipView.setText(R.string.smarthome_go_to_use);
                contentView.setVisibility(View.INVISIBLE);
            } else {
                tipView.setText(R.string.smarthome_please_say_to_speaker);
                contentView.setVisibility(View.VISIBLE);
                List<String> aliases = data.getAliases();
                StringBuilder stringBuilder = new StringBuilder();
                if (aliases != null) {
                    for (int i = 0; i < aliases.size(); i++) {
                        stringBuilder.append("“");
                        stringBuilder.append(aliases.get(i));
                        stringBuilder.append("”");
                        // Separators go only between entries, so ["lamp", "fan"] becomes “lamp”, a
                        // newline, then “fan”, with no trailing newline.
                        stringBuilder.append(i == aliases.size() - 1 ? "" : "\n");
                    }
                    contentView.setText(stringBuilder);
                }
            }
        }
    }

    /**
     * Empty override, so calls to setTitle leave the dialog's window title unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {

    }

    public void setData(SmartHomeSyncDataBean.NewEquipInfo data) {
        this.data = data;
    }

    /**
     * Creates the dialog in its constructor and configures that one instance; create() returns the
     * same object on every call.
     */
    public static class Builder {
        private Context context;
        private DeviceAddedDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new DeviceAddedDialog(this.context);
        }

        public DeviceAddedDialog create() {
            return dialog;
        }

        public Builder setData(SmartHomeSyncDataBean.NewEquipInfo data) {
            dialog.setData(data);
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
