/*
 * Shows a single toggle button for a skill's "ask free" setting and keeps it in step with the
 * server through OrionClient. initExtraData fetches the current status. Only a successful,
 * non-null reply reveals the button, sets mIsOpen and styles it. A click either opens directly or,
 * when open, asks for confirmation before closing. switchAskFreeStatus runs both changes behind a
 * blocking loading dialog. The callbacks use managerButton, which initView assigns, and mIsOpen is
 * the one piece of state that decides both the styling and what a click does.
 */
package com.sdk.orion.lib.skill.others.subskill;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.orion.bean.AskFreeBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.widget.NormalLoadingDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonRoundAngleDialog;

public class OrionAskFreeSkill extends OrionSimpleSkill {

    /**
     * Values sent to switchAskFreeStatus; the open value "1" is also what status replies are
     * compared against.
     */
    private static final String ACTION_OPEN = "1";//打开
    private static final String ACTION_CLOSE = "0";//关闭

    /**
     * Set from the fetched status, or from the requested action after a successful switch; it
     * never reads the switch response.
     */
    private boolean mIsOpen;
    /**
     * Created lazily on the first showLoading call and reused for later requests.
     */
    private NormalLoadingDialog mLoading;
    private TextView managerButton;

    @Override
    public void onLoadData(Activity activity) {
        super.onLoadData(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void initView(final Activity activity) {
        super.initView(activity);
        managerButton = (TextView) activity.findViewById(R.id.bt_action);
        // Hidden until initExtraData receives a non-null status, so the user never toggles a state
        // that has not been loaded.
        managerButton.setVisibility(View.GONE);
        updateButtonStatus(false);
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening goes straight to the server; closing first passes through a confirmation
                // dialog.
                if (mIsOpen) {
                    showCloseConfirmDialog();
                } else {
                    switchAskFreeStatus(ACTION_OPEN);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The open state gets close-styled colours and label resolved from theme attributes of
     * mActivity; the closed state gets the selector drawable, white text and the open label.
     */
    private void updateButtonStatus(boolean isOpen) {
        if (isOpen) {
            managerButton.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_skill_ask_free_close_color));
            managerButton.setTextColor(CompatUtils.getColor(mActivity, AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_skill_ask_free_close_text_color)));
            managerButton.setText(mActivity.getString(R.string.orion_sdk_btn_click_close));
        } else {
            managerButton.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
            managerButton.setTextColor(Color.WHITE);
            managerButton.setText(mActivity.getString(R.string.orion_sdk_btn_click_open));
        }
    }

    @Override
    public View getContainerView() {
        return View.inflate(BaseApp.mContext, R.layout.orion_sdk_skill_ximalaya, null);
    }

    private void showLoading() {
        // Made non-cancelable so it stays up while the request runs; only hideLoading closes it.
        if (mLoading == null) {
            mLoading = new NormalLoadingDialog(mActivity);
            mLoading.setLoadText("");
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    private void hideLoading() {
        // The checks let hideLoading run safely even if the dialog was never created or is already
        // gone.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void initExtraData() {
        super.initExtraData();
        JsonCallback<AskFreeBean> callback = new JsonCallback<AskFreeBean>() {
            @Override
            public void onSucceed(AskFreeBean bean) {
                // A null reply keeps the button hidden and mIsOpen unchanged.
                if (null == bean) {
                    return;
                }
                managerButton.setVisibility(View.VISIBLE);
                // Any status other than "1", including null, is treated as closed.
                mIsOpen = "1".equals(bean.getStatus());
                updateButtonStatus(mIsOpen);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        OrionClient.getInstance().getAskFreeStatus(callback);
    }

    private void switchAskFreeStatus(final String status) {
        showLoading();
        JsonCallback<AskFreeBean> callback = new JsonCallback<AskFreeBean>() {
            @Override
            public void onSucceed(AskFreeBean bean) {
                hideLoading();
                // The new state comes from the requested status. Confirming close sends "0", so
                // mIsOpen becomes false and the close toast is shown.
                mIsOpen = "1".equals(status);
                updateButtonStatus(mIsOpen);
                Toast.makeText(mActivity, mActivity.getString(mIsOpen ?
                        R.string.orion_sdk_toast_ask_free_open : R.string.orion_sdk_toast_ask_free_close), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code, String msg) {
                hideLoading();
                // On failure mIsOpen and the button keep their old state, and the server message
                // is shown as is.
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        };
        OrionClient.getInstance().switchAskFreeStatus(status, callback);
    }

    private void showCloseConfirmDialog() {
        // Confirming sends ACTION_CLOSE, cancelling only dismisses the dialog, and the dialog
        // cannot be dismissed by touch or back, so the user must choose one.
        CommonRoundAngleDialog alertDialog = DialogUtil.createRoundAngleAlertDialog(mActivity, R.string.orion_sdk_ask_free_dialog_msg, R.string.orion_sdk_dialog_logout_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switchAskFreeStatus(ACTION_CLOSE);
            }
        }, R.string.orion_sdk_dialog_logout_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
