/*
 * A video placeholder: a full-size black ImageView that can show a cover image loaded with Glide,
 * with an optional centered play button on top. The show_play_button attribute, default true,
 * decides in the constructor whether the button is created. setClickListener then sends clicks to
 * the button if it exists, or to the whole view if it does not.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.sdk.orion.ui.baselibrary.R;

public class FullVideoPlayer extends RelativeLayout {

    private ImageView mBack;
    private ImageView mButton;
    private boolean mShowButton;

    public FullVideoPlayer(Context context) {
        // Both shorter constructors delegate to the three-argument one. With null attrs the
        // attribute falls back to its default, so views built in code always get the button.
        this(context, null);
    }

    public FullVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.orion_sdk_FullVideoPlayer, defStyleAttr, 0);
        mShowButton = typedArray.getBoolean(R.styleable.orion_sdk_FullVideoPlayer_show_play_button, true);
        typedArray.recycle();

        initView();
    }

    private void initView() {
        mBack = new ImageView(getContext());
        mBack.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The black color fills the area until a cover image loads, or if none does.
        mBack.setBackgroundColor(Color.parseColor("#000000"));
        addView(mBack);

        if (mShowButton) {
            mButton = new ImageView(getContext());

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mButton.setLayoutParams(params);
            mButton.setImageResource(R.drawable.orion_sdk_jc_click_play_selector);
            addView(mButton);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        if (mShowButton && mButton != null) {
            mButton.setOnClickListener(listener);
        } else {
            setOnClickListener(listener);
        }
    }

    public void setBackground(String url) {
        // optionalCenterInside scales the image to fit inside the view without cropping, drawn as
        // the ImageView's content over the black background.
        RequestOptions options = new RequestOptions().optionalCenterInside();
        Glide.with(getContext())
                .load(url).apply(options)
                .into(mBack);
    }

    public void setBackground(String url, int error) {
        // The int is a drawable resource that is shown as the placeholder while the image loads.
        RequestOptions options = new RequestOptions().optionalCenterInside().placeholder(error);
        Glide.with(getContext())
                .load(url).apply(options)
                .into(mBack);
    }

}
