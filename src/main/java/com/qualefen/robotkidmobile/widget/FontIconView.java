/*
 * Text view that draws its text in a typeface loaded from the baobaolong.ttf asset. All three
 * constructors apply the font, so the view gets it however it is created.
 */
package com.qualefen.robotkidmobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class FontIconView extends TextView {
    public FontIconView(Context context) {
        super(context);
        applyFont(context);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Each instance reads the asset again, because nothing here caches the Typeface between
        // views.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "baobaolong.ttf");
        setTypeface(font);
    }
}
