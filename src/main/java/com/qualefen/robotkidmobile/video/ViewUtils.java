/*
 * Two static view helpers: one empties the parent of a view, removing that view and all its
 * siblings, and one wraps a bitmap in a circular drawable using the app's resources.
 */
package com.qualefen.robotkidmobile.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.qualefen.common.util.AppContext;

public class ViewUtils {
    /**
     * 清空该视图所在的父布局
     */
    public static void removeFromParent(View view) {
        // The parent must be a FrameLayout for the cast to succeed.
        if (view.getParent() != null)
            ((FrameLayout) view.getParent()).removeAllViews();
    }

    public static Drawable toRoundedDrawable(Bitmap bitmap) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(AppContext.getContext().getResources(), bitmap);
        // Crops to a circle whose radius is half of the bitmap's shorter side.
        circularBitmapDrawable.setCircular(true);
        return circularBitmapDrawable;
    }
}
