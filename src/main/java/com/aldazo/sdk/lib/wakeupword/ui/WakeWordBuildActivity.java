/*
 * Screen where the user types a Chinese wake word and submits it to be built. Typing enables the
 * build button. Submitting checks for 4 to 6 Chinese characters, then asks the server whether the
 * word is sensitive. If it passes, a native helper converts the word to pinyin. When there are
 * several readings, a dialog lets the user pick one, and the native score for it must reach
 * scoreScale. The add request returns a txid and an expiry, which the progress controller tracks
 * until it calls onSuccess (which opens the preview) or onFailure. While built is true, the back
 * button asks before cancelling the build instead of closing.
 */
package com.aldazo.sdk.lib.wakeupword.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.utils.ErrorMessageHelper;
import com.aldazo.sdk.lib.wakeupword.utils.WakeWordConstants;
import com.aldazo.sdk.lib.wakeupword.utils.WakeWordNative;
import com.aldazo.sdk.lib.wakeupword.widget.CancelDialogHelper;
import com.aldazo.sdk.lib.wakeupword.widget.HorizontalProgressBar;
import com.aldazo.sdk.lib.wakeupword.widget.PinyinDialog;
import com.aldazo.sdk.lib.wakeupword.widget.WakeWordProgressController;
import com.sdk.orion.bean.WakeWordBean;
import com.sdk.orion.bean.WakeWordOperateRspBean;
import com.sdk.orion.bean.WakeWordOperateStatusBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.WakeWordReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WakeWordBuildActivity extends BaseActivity implements View.OnClickListener, WakeWordProgressController.StatusCallback{
    private EditText inputEditText;
    private TextView buildButton;
    private TextView hintText;
    private TextView titleText;
    private ImageView clearButton;
    private ImageView backButton;
    private HorizontalProgressBar progressBar;
    private LinearLayout shadeLayout;
    private WakeWordProgressController progressController;
    /**
     * Holds the chosen reading. parsePinyin sets it when there is a single reading; otherwise the
     * dialog selection sets it after it is reset to null.
     */
    private String pinyin = null;
    private WakeWordNative wakeWordNative;
    private String wakeWord;
    /**
     * True from an accepted add response until the progress controller reports success or failure.
     */
    private boolean built = false;
    private LoadingDialog loadingDialog;
    /**
     * Transaction id from the add response. It is passed to the progress controller and to the
     * cancel confirmation.
     */
    private int txid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_fragment_wake_word_add);
        initViews();
        // initViews also calls initData, so initData runs twice here, and the second run replaces
        // the progress controller and loading dialog made by the first.
        initData();
    }

    private void initViews() {
        initStatusBar();
        inputEditText = (EditText) findViewById(R.id.et_wake_word_input);
        clearButton = (ImageView) findViewById(R.id.iv_clear_input);
        backButton = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        buildButton = (TextView) findViewById(R.id.tv_wake_word_build);
        shadeLayout = (LinearLayout) findViewById(R.id.layout_shade);
        progressBar = (HorizontalProgressBar) findViewById(R.id.pb_progress_bar);
        hintText = (TextView) findViewById(R.id.tv_hint);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        buildButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(textWatcher);
        initData();
    }

    private void initData() {
        // The build button starts disabled and is enabled by the text watcher once there is input.
        setBuildEnabled(false);
        titleText.setText(R.string.orion_sdk_wake_word_title_add);
        String customColor = AttrUtils.getColorStringAttr(this, R.attr.orion_sdk_custom_indicator_color);
        // Format arguments go in the order color, name, color, name to fill the hint resource's
        // placeholders.
        hintText.setText(HtmlCompat.fromHtml(String.format(getResources().getString(R.string.orion_sdk_wake_word_add_hint), customColor, OrionResConfig.getInstance().getName(), customColor, OrionResConfig.getInstance().getName())));
        progressController = new WakeWordProgressController(this, progressBar);
        progressController.setCallback(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadText("");
    }

    private void initStatusBar() {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }

    /**
     * Only toggles the buttons on empty versus non-empty input. Length and character checks happen
     * on submit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.VISIBLE);
                setBuildEnabled(true);
            } else {
                setBuildEnabled(false);
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_clear_input) {
            // Clearing the text also triggers the watcher, which applies the same button state.
            inputEditText.setText("");
            clearButton.setVisibility(View.GONE);
            setBuildEnabled(false);
        } else if (vId == R.id.tv_wake_word_build) {
            submitWakeWord();
        } else if (vId == R.id.iv_left) {
            WakeWordReport.report("1", "2", "", "", "");
            // While a build is running, back shows a cancel confirmation for the current txid
            // instead of finishing.
            if (built) {
                CancelDialogHelper.showCancelConfirm(this, txid);
            } else {
                finish();
            }
        }
    }

    /**
     * The disabled state both dims the button and makes it unclickable. The enabled state restores
     * full alpha on the background and the view.
     */
    private void setBuildEnabled(boolean isEnabled) {
        if (isEnabled) {
            buildButton.getBackground().setAlpha(255);
            buildButton.setAlpha(1.0f);
            buildButton.setClickable(true);
        } else {
            buildButton.setClickable(false);
            buildButton.getBackground().setAlpha(50);
            buildButton.setAlpha(0.5f);
        }
    }

    private void submitWakeWord() {
        if (!checkInput()) {
            ErrorMessageHelper.show(this, getString(R.string.orion_sdk_wake_word_build_nonsupport));
        } else {
            wakeWord = inputEditText.getText().toString();
            checkWakeWord(wakeWord);
        }
        // The click is reported whether or not the input passed the check.
        WakeWordReport.report("1", "1", "", "", "");
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(inputEditText.getText())) {
            return false;
        }
        String content = inputEditText.getText().toString();
        int length = content.length();
        // For example, 3 characters are rejected, 6 are accepted, and 7 are rejected. Within
        // range, every character must then pass the Chinese character check.
        if (length < 4 || length > 6) {
            return false;
        } else {
            return InputFilter.checkChineseCHaracters(content);
        }
    }

    private void chooseVoicePinyin() {
        final List<String> items = parsePinyin();
        // An empty list means parsePinyin found a single reading and already stored it in pinyin,
        // so the word is added without a dialog. If the conversion threw, pinyin is the empty
        // string.
        if (items.size() == 0) {
            addWakeWord(wakeWord, pinyin);
            return;
        }
        // Cleared so the positive button can tell whether the user has picked a reading.
        pinyin = null;
        PinyinDialog dialog = new PinyinDialog(this, R.style.common_dialog_style, items);
        dialog.show();
        dialog.setTitle(getString(R.string.orion_sdk_please_choose_voice_right));
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (TextUtils.isEmpty(pinyin)) {
                        ToastUtils.showToast(getString(R.string.orion_sdk_has_not_choose_pinyin));
                        return;
                    } else {
                        // Encoded as GBK to match the encoding used for the conversion. Readings
                        // scoring below scoreScale are refused.
                        float score = wakeWordNative.getWakeWordScore(pinyin.getBytes("GBK"));
                        if (score < WakeWordNative.scoreScale) {
                            ErrorMessageHelper.show(WakeWordBuildActivity.this, getString(R.string.orion_sdk_wake_word_unsuited));
                            return;
                        } else {
                            addWakeWord(wakeWord, pinyin);
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setSelectListener(new PinyinDialog.OnSelectListener() {
            @Override
            public void onSelected(int postion) {
                pinyin = items.get(postion).toString();
            }
        });
    }

    private void openPreview() {
        WakeWordBean wakeWordInfo = new WakeWordBean();
        wakeWordInfo.setWake_word(wakeWord);
        wakeWordInfo.setWake_word_spelling(pinyin);
        Intent intent = new Intent(this, WakeWordPreviewActivity.class);
        // Opens the preview in mode 1 with the built word and its chosen spelling.
        intent.putExtra(WakeWordConstants.modeKey, 1);
        intent.putExtra(WakeWordConstants.editInfoKey, wakeWordInfo);
        startActivity(intent);
    }

    private List<String> parsePinyin() {
        // The native helper is created here on every parse, and the dialog's positive button later
        // uses the same instance for scoring.
        wakeWordNative = new WakeWordNative(this);
        wakeWordNative.initMap(wakeWordNative.modelPath);
        String pinyins = "";
        try {
            byte[] wakeWordBytes = wakeWord.getBytes("GBK");
            byte[] tmpPinyins = wakeWordNative.transWakeWordToPyin(wakeWordBytes);
            pinyins = new String(tmpPinyins, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<String> pinyinList = new ArrayList<>();
        // Readings are separated by "|". A single reading goes straight into pinyin and the list
        // stays empty; for example, "a|b" yields a two-item list and pinyin is left unchanged.
        if (!pinyins.contains("|")) {
            pinyin = pinyins;
        } else {
            // split takes a regular expression, so the pipe has to be escaped.
            String[] splitPinyins = pinyins.split("\\|");
            for (int index = 0; index < splitPinyins.length; index++) {
                pinyinList.add(splitPinyins[index]);
            }
        }
        return pinyinList;
    }

    //判断是否为敏感词
    private void checkWakeWord(String wakeWord) {
        // Dismissed on both the success and failure paths below.
        loadingDialog.show();
        OrionClient.getInstance().checkWakeWord(wakeWord, new JsonCallback<WakeWordOperateStatusBean>() {
            @Override
            public void onSucceed(WakeWordOperateStatusBean wakeWordOperateStatusBean) {
                onCheckResult(wakeWordOperateStatusBean);
            }

            @Override
            public void onFailed(int code, String message) {
                loadingDialog.dismiss();
                // A failure toast appears only when the network is disconnected. Other failures
                // close the dialog silently.
                if (!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
            }

            public void onCheckResult(WakeWordOperateStatusBean wakeWordOperateStatusBean) {
                loadingDialog.dismiss();
                if (wakeWordOperateStatusBean == null) {
                    return;
                }
                // Only "SUCC" continues to pinyin selection. Any other result is treated as a
                // sensitive word.
                if (wakeWordOperateStatusBean.getRst().equals("SUCC")) {
                    chooseVoicePinyin();
                } else {
                    ErrorMessageHelper.show(WakeWordBuildActivity.this, getString(R.string.orion_sdk_wake_word_sensitive_words));
                }
            }
        });
    }

    //直接创建唤醒词
    private void addWakeWord(String wakeWord, String pinyin) {
        OrionClient.getInstance().addWakeWord(wakeWord, pinyin, new JsonCallback<WakeWordOperateRspBean>() {
            @Override
            public void onSucceed(WakeWordOperateRspBean wakeWordOperateRspBean) {
                onAddResult(wakeWordOperateRspBean);
            }

            @Override
            public void onFailed(int code, String message) {
                if (!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
            }

            public void onAddResult(WakeWordOperateRspBean wakeWordOperateRspBean) {
                if (wakeWordOperateRspBean == null) {
                    return;
                }
                // A non-zero code shows the server's own message and does not start progress
                // tracking.
                if (wakeWordOperateRspBean.getRst_code() != 0) {
                    ErrorMessageHelper.show(WakeWordBuildActivity.this, wakeWordOperateRspBean.getRst_msg());
                    return;
                }
                txid = wakeWordOperateRspBean.getTxid();
                // Expiry is treated as seconds; for example, 120 becomes 120000 ms.
                long totalMillis = wakeWordOperateRspBean.getExpire_in() * 1000;
                long startMillis = System.currentTimeMillis();
                // The start time is taken when the response arrives, so progress is measured from
                // that moment.
                progressController.show(shadeLayout,txid,totalMillis,startMillis);
                built = true;
                ToastUtils.showToast(R.string.orion_sdk_wake_word_build_ing);
            }
        });
    }

    @Override
    public void onSuccess() {
        // Clearing built lets the back button close the screen without a confirmation.
        built = false;
        ToastUtils.showToast(R.string.orion_sdk_wake_word_switch_success);
        WakeWordReport.report("1", "3", "", "", "");
        openPreview();
    }

    @Override
    public void onFailure() {
        built = false;
        ToastUtils.showToast(R.string.orion_sdk_wake_word_build_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress controller's handlers when the screen is destroyed.
        progressController.stopHandlers();
    }
}
