/*
 * Reads the voiceprint item from the arguments' frag_bundle; without one, both buttons are
 * disabled and nothing else is filled in. Renaming starts a separate activity that receives the
 * item. Deleting goes through a confirmation dialog and then OrionClient.getVoicePrintDel, and
 * closes the activity only when the server answers rst_code 0.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

/**
 * Page of one voiceprint from the list: its nickname and free-pay state, with renaming (opens
 * OrionUpdateAccountFragment) and deleting after a confirmation.
 */
public class OrionDeleteVoicePrintFragment extends BaseFragment {

    private static final String VOICE_PRINT_ITEM = "VOICE_PRINT_ITEM";
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";

    private OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean mVoicePrintItem;
    private TextView mNickName;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_my_voice_print_delete;
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    protected void initView() {
        // getBundle returns null when the key is absent, and the next line turns that into a null
        // item.
        Bundle bundle = getArguments().getBundle("frag_bundle");
        mVoicePrintItem = bundle == null ? null
                : (OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean) bundle.getSerializable(VOICE_PRINT_ITEM);
        mNickName = (TextView) findViewById(R.id.tv_voice_print_name);
        TextView freePay = (TextView) findViewById(R.id.tv_voice_print_free_pay);
        Button updateButton = (Button) findViewById(R.id.btn_update_name);
        Button deleteButton = (Button) findViewById(R.id.btn_delete);
        // Returning early leaves the free-pay text as the layout sets it and registers no click
        // listeners.
        if (mVoicePrintItem == null) {
            updateButton.setEnabled(false);
            deleteButton.setEnabled(false);
            return;
        }
        freePay.setText(mVoicePrintItem.withholding ? R.string.orion_sdk_my_voice_open_free_pay
                : R.string.orion_sdk_my_voice_free_pay_off);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The item travels as a Serializable under the same key this fragment reads from,
                // together with a name and a code under the PREVIOUS_NAME and PREVIOUS_CODE keys.
                args.putSerializable(VOICE_PRINT_ITEM, mVoicePrintItem);
                args.putString(PREVIOUS_NAME_KEY, getString(R.string.orion_sdk_my_voice_title));
                args.putString(PREVIOUS_CODE_KEY, "11");
                startActivity(ContainsFragmentActivity.getStartIntent(BaseApp.getAppContext(),
                        OrionUpdateAccountFragment.class, getString(R.string.orion_sdk_voice_modify_voice_nickname),
                        false, false, args));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    public void onResume() {
        // The nickname is written here rather than in initView. It is therefore set again from
        // mVoicePrintItem.nick_name every time the page returns to the foreground, for example
        // after the rename page closes.
        super.onResume();
        if (mVoicePrintItem != null) {
            mNickName.setText(mVoicePrintItem.nick_name);
        }
    }

    private void confirmDelete() {
        // Only the positive button reports the click and deletes; the other button just dismisses
        // the dialog.
        CommonDialog dialog = DialogUtil.createAlertDialog(getActivity(), 0, R.string.orion_sdk_my_voice_delete_confirm,
                R.string.orion_sdk_normal_as_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ClickReport.report("声纹详情页", "", "删除声纹");
                        deleteVoicePrint();
                    }
                }, R.string.orion_sdk_normal_as_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.orion_sdk_red);
        dialog.show();
    }

    private void deleteVoicePrint() {
        // Success needs a non-null result with rst_code 0. A non-null result with any other code
        // shows the server's user_msg, and a null result shows the generic failure text.
        OrionClient.getInstance().getVoicePrintDel(mVoicePrintItem.id, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean result) {
                if (result != null && result.rst_code == 0) {
                    showToast(R.string.orion_sdk_my_voice_delete_success);
                    // The answer can arrive after the fragment has left its activity, when
                    // getActivity() returns null, so finish is called only while it is still
                    // attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showToast(result == null ? getString(R.string.orion_sdk_my_voice_delete_fail) : result.user_msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A request failure picks its message by connectivity at the moment of the
                // failure: the delete-failed text when connected, and the poor-network text
                // otherwise.
                showToast(NetUtil.isNetworkConnected() ? getString(R.string.orion_sdk_my_voice_delete_fail)
                        : getString(R.string.orion_sdk_network_not_good));
            }
        });
    }
}
