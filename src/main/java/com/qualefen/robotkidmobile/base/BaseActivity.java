/*
 * Base screen for the app's activities: it builds a shared frame with a title bar, back and menu
 * buttons, a shadow and a loading overlay, then inflates each subclass's own layout into the
 * frame's content area. Subclasses supply the layout and title through abstract methods, and they
 * can opt into a menu by returning text from getMenuText, which routes clicks to onMenuAction. The
 * loading overlay runs a scale-and-rotate animation that is built once in onCreate and is started
 * or cleared by showChildLoading and showNoChild.
 */
package com.qualefen.robotkidmobile.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;

public abstract class BaseActivity extends com.qualefen.common.base.BaseActivity {


    private TextView titleView;
    private TextView menuView;
    private View backView;
    private RelativeLayout titleBar;

    protected View rootView;

    private View shadowView;

    private View loadingView;
    private AnimationSet loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame must be set before any findViewById below, because the title bar,
        // loading and content views all come from it.
        setContentView(R.layout.activity_base_new);

        titleView = (TextView) findViewById(R.id.tv_title);

        titleView = (TextView) findViewById(R.id.tv_title);
        // getScreenTitle runs inside super.onCreate, before the subclass's own code after that
        // call, so it cannot rely on fields the subclass sets later.
        titleView.setText(getScreenTitle());

        menuView = (TextView) findViewById(R.id.tv_menu);
        // The menu is shown only for non-empty text; for null or empty text its visibility stays
        // as the layout declares and no click listener is attached.
        if (!TextUtils.isEmpty(getMenuText())) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setText(getMenuText());
            menuView.setOnClickListener(this::onMenuClick);
        }

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);


        backView = findViewById(R.id.tv_back);

        backView.setOnClickListener(this::onBackClick);

        shadowView = findViewById(R.id.shadow);

        loadingView = findViewById(R.id.fl_loading);
        FrameLayout contentFl = (FrameLayout) findViewById(R.id.fl_content);

        // The subclass layout is attached inside fl_content, so its views live under the shared
        // frame.
        LayoutInflater.from(this).inflate(getLayoutId(), contentFl, true);

        // Binding runs after the subclass layout is inflated; binding earlier would leave the
        // subclass's bound views unresolved.
        ButterKnife.bind(this);
        rootView = findViewById(R.id.root) ;
        loadingAnimation = new AnimationSet(true);
        // Duration set on the set is applied to both children, so every 400 ms the view makes one
        // full turn while scaling between half and full size.
        loadingAnimation.setDuration(400);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);

        // Scale pivots on the view's centre (0.5 of its own width and height); with REVERSE it
        // grows from 0.5 to 1.0 in one cycle and shrinks back in the next.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        // Rotation also pivots on the centre, and because its repeat mode is left at the default
        // it restarts from 0 degrees after each full turn.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.addAnimation(scaleAnimation);
        loadingAnimation.addAnimation(rotateAnimation);
    }

    private void onMenuClick(View view) {
        onMenuAction();
    }

    protected void onMenuAction() {

    }

    private void onBackClick(View view) {
        finish();
    }

    protected String getMenuText() {
        return null;
    }


    /**
     * Needs onCreate to have run, since loadingView and loadingAnimation are both set there.
     */
    public void showChildLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(loadingAnimation);

    }

    /**
     * The infinite animation is cleared as well as the view hidden, so it does not stay attached
     * to the view.
     */
    public void showNoChild() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }


    protected void setShadowVisibility(int visibility) {
        shadowView.setVisibility(visibility);
    }

    /**
     * Layout resource inflated into the content area during onCreate.
     */
    protected abstract
    @LayoutRes
    int getLayoutId();

    protected abstract String getScreenTitle();



    /**
     * Null or empty titles are ignored, so the title from onCreate or from an earlier call stays.
     */
    public void setTitleText(String title){
        if(TextUtils.isEmpty(title)){
            return;
        }
        titleView.setText(title);
    }

    protected void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }



    protected TextView getTitleView() {
        return titleView;
    }

    protected TextView getMenuView() {
        return menuView;
    }

    protected View getBackView() {
        return backView;
    }

    protected View getTitleBar() {
        return titleBar;
    }




    /**
     * Also reports true once the activity is destroyed, so callers that check isFinishing skip
     * work on a destroyed activity too.
     */
    @Override
    public boolean isFinishing() {
        return super.isFinishing() || isDestroyed();
    }
}
