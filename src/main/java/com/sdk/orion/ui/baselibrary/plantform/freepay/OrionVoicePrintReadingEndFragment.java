/*
 * Shows the result of a voiceprint reading, read from the "frag_bundle" arguments. The icon and
 * tip depend on success or failure, and the title also depends on whether it was an enrolment or a
 * verification. Done reports the click and closes the hosting activity. Retry is shown only after
 * a failure: it reports the click, opens the next page and then closes this activity.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;

/**
 * Last page of a voiceprint reading: tells whether enrolment (CREATE_VOICE "0") or verification
 * ("1") succeeded (IS_SUCCESS "0") or failed. Done closes it; after a failure the user can try
 * again: enrolment from the form, verification by reading again.
 */
public class OrionVoicePrintReadingEndFragment extends BaseFragment {

    private static final String VOICE_PRINT_ID = "VOICE_PRINT_ID";
    private static final String IS_SUCCESS = "IS_SUCCESS";
    private static final String IS_CREATE_VOICE = "CREATE_VOICE";
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";

    /**
     * All three fields keep their defaults of false, false and 0 when there is no "frag_bundle",
     * so that case shows the verification failure page.
     */
    private boolean mCreateVoice;
    private boolean mSuccess;
    private int mVoicePrintId;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_my_voice_print_reading_end;
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments().getBundle("frag_bundle");
        if (bundle != null) {
            // A bundle that lacks these keys reads as an enrolment (create defaults to "0") that
            // failed (success defaults to "1").
            mCreateVoice = "0".equals(bundle.getString(IS_CREATE_VOICE, "0"));
            mSuccess = "0".equals(bundle.getString(IS_SUCCESS, "1"));
            // Only retry uses the id, to reopen the reading page for the same voiceprint.
            mVoicePrintId = bundle.getInt(VOICE_PRINT_ID, 0);
        }
        ImageView status = (ImageView) findViewById(R.id.iv_reading_end_status);
        TextView title = (TextView) findViewById(R.id.tv_reading_end_title);
        TextView content = (TextView) findViewById(R.id.tv_reading_end_content);
        Button doneButton = (Button) findViewById(R.id.btn_reading_end_done);
        Button retryButton = (Button) findViewById(R.id.btn_reading_end_retry);

        status.setImageResource(mSuccess ? R.drawable.orion_sdk_voice_print_success : R.drawable.orion_sdk_voice_print_fail);
        if (mCreateVoice) {
            title.setText(mSuccess ? R.string.orion_sdk_my_voice_create_success : R.string.orion_sdk_my_voice_create_fail);
        } else {
            title.setText(mSuccess ? R.string.orion_sdk_my_voice_verify_success : R.string.orion_sdk_my_voice_verify_fail);
        }
        content.setText(mSuccess ? R.string.orion_sdk_my_voice_reading_end_success_tip : R.string.orion_sdk_my_voice_reading_end_fail_tip);
        // Retry is hidden on success, so retry() only runs after a failure.
        retryButton.setVisibility(mSuccess ? View.GONE : View.VISIBLE);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickReport.report("声纹注册结果页", "", "完成");
                mActivity.finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickReport.report("声纹注册结果页", "", "重试");
                retry();
            }
        });
    }

    private void retry() {
        if (mCreateVoice) {
            // A failed enrolment starts again from the interest form, not from the reading page.
            startActivity(ContainsFragmentActivity.getStartIntent(BaseApp.getAppContext(),
                    OrionInterestVoicePrintFragment.class, getString(R.string.orion_sdk_my_voice_title),
                    false, false, null));
        } else {
            // A failed verification reopens the reading page for the same voiceprint. This page's
            // title and the code "8" are passed as the previous page.
            Bundle bundle = new Bundle();
            bundle.putInt(IS_CREATE_VOICE, 1);
            bundle.putInt(VOICE_PRINT_ID, mVoicePrintId);
            bundle.putString(PREVIOUS_NAME_KEY, getString(R.string.orion_sdk_my_voice_title));
            bundle.putString(PREVIOUS_CODE_KEY, "8");
            startActivity(ContainsFragmentActivity.getStartIntent(BaseApp.getAppContext(),
                    OrionVoicePrintReadingFragment.class, "", true, true, bundle));
        }
        // Finishing after starting the next page drops this result page, so pressing back from the
        // new page does not return here.
        mActivity.finish();
    }
}
