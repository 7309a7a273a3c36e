package com.aldazo.sdk.lib.wakeupword.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.aldazo.sdk.lib.wakeupword.R;

/**
 * Draws a reached line, a percent label and an unreached line, centred vertically inside the
 * padding.
 */
public class HorizontalProgressBar extends ProgressBar {
    /**
     * painter of all drawing things
     */
    protected Paint paint = new Paint();
    /**
     * text color
     */
    protected int textColor = 0xffc65035;
    /**
     * text size
     */
    protected int textSize = spToPx(0);
    /**
     * text offset between text and progressBar
     */
    protected int textOffset = dpToPx(0);
    /**
     * height of bar which is before reached position
     */
    protected int reachedBarHeight = dpToPx(2);
    /**
     * color of bar which is before reached position
     */
    protected int reachedColor = 0xffc65035;
    /**
     * color of bar which is after reached position
     */
    protected int unreachedColor = 0xffd3d6da;
    /**
     * height of bar whic is after reached position
     */
    protected int unreachedBarHeight = dpToPx(2);
    /**
     * Whether progress text is visible
     */
    protected boolean textVisible = false;
    /**
     * inner content width, without concerning padding
     */
    protected int contentWidth;

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // get style annotations
        this.readAttributes(attrs);
        // set paint's text size and text color
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width is taken from the spec as given. Height is the taller of the bars and the text plus
     * vertical padding, unless the mode is EXACTLY. contentWidth is set here and read by onDraw,
     * so a draw needs a measure first.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // here is not calling super

        // the width size
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        // the height mode and size
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);

        // the specific height
        int resultHeight;
        if (heightModel == MeasureSpec.EXACTLY) {
            // if height mode is specific height, using default
            resultHeight = heightVal;
        } else {
            // if not, you should measure it
            // calculate the text height
            float textHeight = paint.descent() - paint.ascent();
            resultHeight = (int) (getPaddingTop() + getPaddingBottom()
                    + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (heightModel == MeasureSpec.AT_MOST) {
                // choose the smaller one if it is in AT_MOST mode
                resultHeight = Math.min(resultHeight, heightVal);
            }
        }
        // set measured dimension, keeping the width as it is
        this.setMeasuredDimension(widthVal, resultHeight);

        // calculate the inner content width of progress bar
        this.contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * read all styled attributes of the view
     *
     * @param attrs attributes
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);

        textColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_text_color, 0xffc65035);
        // The default size is spToPx(0), which is 0 px. Without this attribute the label adds no
        // height in onMeasure.
        textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_size, textSize);

        // The reached colour falls back to the text colour just read, not to the field's initial
        // value.
        reachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_reached_color, textColor);
        unreachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_unreached_color, 0xffd3d6da);
        reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_unreached_bar_height, unreachedBarHeight);

        textOffset = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_offset, textOffset);

        // 0, the default, makes the label visible. Any other value hides it.
        int textVisibile = attributes.getInt(R.styleable.HorizontalProgressBar_progress_text_visibility, 0);
        if (textVisibile != 0) {
            textVisible = false;
        } else {
            textVisible = true;
        }
        attributes.recycle();
    }


    /**
     * measure and draw text and two line segments
     *
     * @param canvas canvas
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // save and restore keep the translation out of any drawing that comes after.
        canvas.save();
        // translate the origin of canvas to left-vertical, the center of progress bar
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        // ratio of progress value and total value
        float radio = getProgress() * 1.0f / getMax();
        // now end position of reached progress bar
        float progressPosX = (int) (contentWidth * radio);
        // progress text
        String text = getProgress() + "%";

        // measure the width of text
        float textWidth = paint.measureText(text);
        // vertical offset to center the text on the bar
        float textHeight = (paint.descent() + paint.ascent()) / 2;

        // when progress ends, no need to paint other line
        if (progressPosX + textWidth > contentWidth) {
            progressPosX = contentWidth - textWidth;
            noNeedBg = true;
        }

        // only draw the reached bar if its end lies after the start
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        if (textVisible) {
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }

        // When the clamp above applied, the label sits at the right edge and no unreached line is
        // drawn.
        if (!noNeedBg) {
            // start position of un-reached progress bar
            float startX = progressPosX + textOffset / 2 + textWidth;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(startX, 0, contentWidth, 0, paint);
        }
        canvas.restore();
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
