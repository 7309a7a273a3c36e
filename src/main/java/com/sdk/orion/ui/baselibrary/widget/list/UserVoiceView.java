/*
 * Shows a recognised utterance with an optional correction. When a correction is present, the
 * original text is struck through and faded, and an icon and a divider are lined up with whichever
 * text is longer. The child views are looked up by id after inflation, so the view must be
 * inflated from a layout holding those ids before setCorrectText or adjustLayout is called. The
 * layout-param objects are kept as fields and get their rules re-added on each adjustment.
 */
package com.sdk.orion.ui.baselibrary.widget.list;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

public class UserVoiceView extends RelativeLayout {

    private TextView mOriginText;
    private TextView mCorrectText;
    private ImageView mImg;
    private View mLine;

    /**
     * Icon height is 34dp and the divider is 1 px tall; once adjustLayout runs, these objects
     * replace the children's params from the layout file.
     */
    private LayoutParams mImgLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            DimenUtils.dp2px(34f));
    private LayoutParams mLineLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            1);
    private LayoutParams mTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    private LayoutParams mCorrectLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

    public UserVoiceView(Context context) {
        super(context);
    }

    public UserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        mOriginText = (TextView) findViewById(R.id.item_voice_text);
        mCorrectText = (TextView) findViewById(R.id.item_voice_text_correct);
        mImg = (ImageView) findViewById(R.id.item_voice);
        mLine = findViewById(R.id.item_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Both branches end in adjustLayout, because the visibility of the correction decides which
     * text the others line up with. Null or empty text hides the correction and clears the
     * strike-through flag with AND NOT.
     */
    public void setCorrectText(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            mCorrectText.setVisibility(GONE);
            mOriginText.getPaint().setFlags(mOriginText.getPaintFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mOriginText.setAlpha(1f);
        } else {
            mCorrectText.setText(text);
            mCorrectText.setVisibility(VISIBLE);
            mOriginText.getPaint().setFlags(mOriginText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mOriginText.setAlpha(0.5f);
        }
        adjustLayout();
    }

    public void adjustLayout() {
        int reference = R.id.item_voice_text;
        // The correction wins only when it is visible and has more characters. For example, an
        // original of 5 characters and a correction of 8 makes the correction the reference.
        if (mCorrectText.getVisibility() == VISIBLE
                && mCorrectText.length() > mOriginText.length()) {
            reference = R.id.item_voice_text_correct;
        }

        mImgLayout.addRule(ALIGN_RIGHT, reference);
        mImg.setLayoutParams(mImgLayout);

        // adjust lineLayout
        mLineLayout.addRule(ALIGN_RIGHT, reference);
        mLineLayout.addRule(ALIGN_LEFT, reference);
        mLineLayout.addRule(BELOW, R.id.item_voice);
        mLine.setLayoutParams(mLineLayout);

        // Because the params are reused, the alignment not needed this time is set to anchor 0,
        // which RelativeLayout treats as no rule. This stops an earlier call's ALIGN_RIGHT from
        // lingering and keeps the shorter text right-aligned with the longer one.
        if (reference == R.id.item_voice_text_correct) {
            mTextLayout.addRule(ALIGN_RIGHT, R.id.item_voice_text_correct);
            mCorrectLayout.addRule(ALIGN_RIGHT, 0);
        } else {
            mTextLayout.addRule(ALIGN_RIGHT, 0);
            mCorrectLayout.addRule(ALIGN_RIGHT, R.id.item_voice_text);
        }
        // The views stack vertically: the divider sits below the icon, the original below the
        // divider, and the correction below the original, each text with a 10dp top margin.
        mTextLayout.addRule(BELOW, R.id.item_divider);
        mTextLayout.setMargins(0, DimenUtils.dp2px(10f), 0, 0);
        mOriginText.setLayoutParams(mTextLayout);

        mCorrectLayout.addRule(BELOW, R.id.item_voice_text);
        mCorrectLayout.setMargins(0, DimenUtils.dp2px(10f), 0, 0);
        mCorrectText.setLayoutParams(mCorrectLayout);
        requestLayout();
    }

}
