/*
 * Shows a share panel at the bottom of the screen with a cancel button and two share targets.
 * start passes the share URL, title, description and thumbnail URL as extras. Each share button
 * closes the panel and loads the thumbnail with Glide at 150 by 150, falling back to a bundled
 * image on failure. It then scales the image and passes the share to WXHelper on a background
 * thread, with scene 0 or 1 depending on the button.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BackgroundThread;
import com.qualefen.common.util.BitmapUtils;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.wxapi.WXHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class RobotShareActivity extends Activity {
    private final String tag = "RobotShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up before the content view; ButterKnife.bind then wires the three
        // click handlers.
        setupWindow();
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
    }

    public static void start(Context context, String shareUrl, String title, String description, String thumbUrl) {
        Intent shareIntent = new Intent(context, RobotShareActivity.class);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra("share_url", shareUrl);
        shareIntent.putExtra("share_title", title);
        shareIntent.putExtra("share_description", description);
        shareIntent.putExtra("share_image_url", thumbUrl);
        context.startActivity(shareIntent);
    }

    /**
     * Slides in and out from the bottom using BottomInAndOutStyle, hides the status and navigation
     * bars on KitKat and later, and spans the full width at content height with no decor padding.
     */
    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setWindowAnimations(R.style.BottomInAndOutStyle);
        getWindow().setGravity(Gravity.BOTTOM);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // lp is the window's own attribute object; the width and height changes take effect when
        // it is written back here.
        getWindow().setAttributes(lp);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @OnClick(R.id.cancel)
    public void cancelShare() {
        finish();
    }

    @OnClick(R.id.liner_wx_chat)
    public void shareWebPageToWXChat() {
        // The panel finishes before sharing. Loading goes on through the application context, and
        // the intent extras stay readable on this object afterwards.
        finish();
        loadThumbAndShare(0);
    }

    @OnClick(R.id.liner_wx_friend)
    public void shareWebPageToWXFriend() {
        finish();
        loadThumbAndShare(1);
    }

    /**
     * scene is passed unchanged through to shareWithThumb and then to WXHelper.
     */
    private void loadThumbAndShare(int scene) {
        String thumbUrl = getIntent().getStringExtra("share_image_url");
        // Appending the current milliseconds makes every request URL unique, so no cached copy
        // stored under that URL is reused. If the extra is missing, concatenation produces the
        // text "null?t=" followed by the time.
        thumbUrl += "?t=" + System.currentTimeMillis();
        LogUtil.print(tag, thumbUrl);
        // override asks for a 150 by 150 load, the same size shareWithThumb scales to.
        GlideHelper.with(AppContext.getContext()).load(thumbUrl).override(150, 150).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                shareWithThumb(BitmapUtils.drawableToBitmap(drawable), scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still shares; a null bitmap makes shareWithThumb use the bundled
                // default image.
                super.onLoadFailed(errorDrawable);
                LogUtil.print(tag, "图片加载失败!");
                shareWithThumb(null, scene);
            }
        });
    }

    /**
     * Substitutes the bundled report_share_defaut_img for a null bitmap, then scales the image
     * with filtering to 150 by 150.
     */
    private void shareWithThumb(Bitmap bitmap, int scene) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.report_share_defaut_img);
        }

        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        // Registration, JPEG compression of the thumbnail and the share call all run on
        // BackgroundThread, off the UI thread.
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                WXHelper.getInstance().regToWx(AppContext.getContext().getApplicationContext());
                WXHelper.getInstance().shareWebpage(getIntent().getStringExtra("share_url"),
                        getIntent().getStringExtra("share_title"),
                        getIntent().getStringExtra("share_description"),
                        BitmapUtils.compressJpeg(thumb, true), scene);
            }
        });
    }
}
