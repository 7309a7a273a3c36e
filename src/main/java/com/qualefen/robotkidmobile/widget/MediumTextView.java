/*
 * Text view that thickens its glyphs by filling and also stroking them, giving a heavier weight
 * without a separate font. Both shorter constructors chain to the full one with null attributes
 * and style 0.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Changes this view's own Paint, so the fill-and-stroke style and the stroke width of 1.2
        // px apply to all text it draws.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(1.2f);
    }

}
