/*
 * Screen that shows one wake word and its normalized pinyin reading, both taken from the launching
 * Intent. The mode extra picks the title: 1 gives the built title, and any other value, a missing
 * extra included, gives the preview title. The WakeWordBean extra fills the two text views. The
 * back icon and the done button share one click handler.
 */
package com.aldazo.sdk.lib.wakeupword.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.utils.PinyinNormalizer;
import com.aldazo.sdk.lib.wakeupword.utils.WakeWordConstants;
import com.sdk.orion.bean.WakeWordBean;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

/**
 * Shows a wake word and its reading. WakeWordBuildActivity opens it with mode 1 and the word it has
 * just built; back and the done button close it.
 */
public class WakeWordPreviewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_wake_word_preview);
        // mHandleStatusBar comes from BaseActivity; only when it is set is the top bar rl_top
        // passed to OrionResConfig.handleTitleBar.
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
        // A missing mode extra reads as 0, so the preview title is shown.
        int mode = getIntent().getIntExtra(WakeWordConstants.modeKey, 0);
        WakeWordBean wakeWordInfo = (WakeWordBean) getIntent().getSerializableExtra(WakeWordConstants.editInfoKey);
        ((TextView) findViewById(R.id.tv_title)).setText(mode == 1
                ? R.string.orion_sdk_wake_word_title_built : R.string.orion_sdk_wake_word_title_preview);
        // Without the bean extra, both text views keep whatever text the layout gives them.
        if (wakeWordInfo != null) {
            ((TextView) findViewById(R.id.tv_wake_word)).setText(wakeWordInfo.getWake_word());
            // A null or empty spelling shows an empty reading and is never passed to the
            // normalizer.
            String spelling = wakeWordInfo.getWake_word_spelling();
            ((TextView) findViewById(R.id.tv_wake_word_pinyin)).setText(
                    TextUtils.isEmpty(spelling) ? "" : PinyinNormalizer.normalizePinyin(spelling));
        }
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_wake_word_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view closes the screen, so v is not checked.
        finish();
    }
}
