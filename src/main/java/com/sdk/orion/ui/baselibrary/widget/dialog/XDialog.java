/*
 * Builds a fixed-layout dialog with an optional image, up to four text lines and up to three
 * buttons. It can be configured through chained setters or filled from an XDialogBean data model.
 * Setters and the Builder only record values in fields. No view changes until onCreate inflates
 * the layout, initView looks up the views and initData applies every stored value, so all
 * configuration has to happen before the dialog is first created. The Builder wraps a single
 * XDialog and turns resource ids, dp sizes and RRGGBBAA colour strings into pixel and ARGB values.
 * It reports data problems through XDialogCallback and isBuildFailed.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;

import java.util.List;

/**
 * A dialog for common use.
 *
 */

public class XDialog extends Dialog {

    /**
     * The only fontStyle value that selects a bold typeface. configTextView compares it with
     * equals, so the match is case-sensitive and "Bold" falls through to the normal typeface.
     */
    public static final String FONT_STYLE_BOLD = "bold";

    /**
     * Drawable id that initData hands to the ImageView. It stays 0 unless setImage is called.
     */
    private @DrawableRes int mImageResId;
    /**
     * Each of the four text slots has four fields: text, font style, size in pixels and ARGB
     * colour. Empty or null text hides the slot. A size or colour of 0 means keep whatever the
     * layout defines.
     */
    private String mFirstText;
    private String mFirstTextFontStyle;
    private @Px int mFirstTextSizePx;
    private @ColorInt int mFirstTextColorInt;
    private String mSecondText;
    private String mSecondTextFontStyle;
    private @Px int mSecondTextSizePx;
    private @ColorInt int mSecondTextColorInt;
    private String mThirdText;
    private String mThirdTextFontStyle;
    private @Px int mThirdTextSizePx;
    private @ColorInt int mThirdTextColorInt;
    private String mFourthText;
    private String mFourthTextFontStyle;
    private @Px int mFourthTextSizePx;
    private @ColorInt int mFourthTextColorInt;
    /**
     * Each of the three button slots stores text, pixel size, text colour and background colour.
     * As with the text slots, empty text hides the button and 0 keeps the layout's value.
     */
    private String mLeftButtonText;
    private @Px int mLeftButtonTextSizePx;
    private @ColorInt int mLeftButtonTextColorInt;
    private @ColorInt int mLeftButtonBgColorInt;
    private String mMiddleButtonText;
    private @Px int mMiddleButtonTextSizePx;
    private @ColorInt int mMiddleButtonTextColorInt;
    private @ColorInt int mMiddleButtonBgColorInt;
    private String mRightButtonText;
    private @Px int mRightButtonTextSizePx;
    private @ColorInt int mRightButtonTextColorInt;
    private @ColorInt int mRightButtonBgColorInt;

    /**
     * Listeners for the three buttons. When one is null, configButton attaches no click listener
     * of its own to that button.
     */
    private View.OnClickListener mLeftButtonClickListener;
    private View.OnClickListener mMiddleButtonClickListener;
    private View.OnClickListener mRightButtonClickListener;

    /**
     * View references that initView fills during onCreate. They are null before the dialog has
     * been created.
     */
    private View mRootView;
    private ImageView mImageView;
    private LinearLayout mContentLayout;
    private TextView mFirstTextView;
    private TextView mSecondTextView;
    private TextView mThirdTextView;
    private TextView mFourthTextView;
    private RelativeLayout mButtonsLayout;
    private Button mLeftBtn;
    private Button mMiddleBtn;
    private Button mRightBtn;

    /**
     * Uses the x_dialog_style theme by default.
     */
    public XDialog(@NonNull Context context) {
        this(context, R.style.x_dialog_style);
    }

    public XDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the other two constructors, this one passes no theme id. It only forwards
     * cancelability and the cancel listener to Dialog.
     */
    protected XDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with a null parent drops the root layout params from the XML, which is why
        // explicit params are built on the next line.
        mRootView = getLayoutInflater().inflate(R.layout.x_dialog_layout, null);
        // Fixed width of 250dp converted to pixels, with height wrapping the content. For example,
        // at density 2.75 this gives 250 * 2.75 + 0.5 = 688 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dip2px(getContext(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView, layoutParams);
        // initView has to run first because initData dereferences every view field that initView
        // assigns.
        initView();
        initData();
    }

    /**
     * Every id has to exist in x_dialog_layout. A missing one leaves its field null, and initData
     * then fails on it.
     */
    private void initView() {
        mImageView = mRootView.findViewById(R.id.x_dialog_image);
        mContentLayout = mRootView.findViewById(R.id.x_dialog_content);
        mFirstTextView = mRootView.findViewById(R.id.x_dialog_content_first_text);
        mSecondTextView = mRootView.findViewById(R.id.x_dialog_content_second_text);
        mThirdTextView = mRootView.findViewById(R.id.x_dialog_content_third_text);
        mFourthTextView = mRootView.findViewById(R.id.x_dialog_content_fourth_text);
        mButtonsLayout = mRootView.findViewById(R.id.x_dialog_buttons);
        mLeftBtn = mRootView.findViewById(R.id.x_dialog_btn_left);
        mMiddleBtn = mRootView.findViewById(R.id.x_dialog_btn_middle);
        mRightBtn = mRootView.findViewById(R.id.x_dialog_btn_right);
    }

    /**
     * Reads each configuration field once, when onCreate runs. Setter calls made after that point
     * do not update the views already shown.
     */
    private void initData() {
        mImageView.setImageResource(mImageResId);
        // The four text slots go through the same rules in configTextView, in top-to-bottom order.
        configTextView(mFirstTextView, mFirstText, mFirstTextFontStyle, mFirstTextSizePx, mFirstTextColorInt);
        configTextView(mSecondTextView, mSecondText, mSecondTextFontStyle, mSecondTextSizePx, mSecondTextColorInt);
        configTextView(mThirdTextView, mThirdText, mThirdTextFontStyle, mThirdTextSizePx, mThirdTextColorInt);
        configTextView(mFourthTextView, mFourthText, mFourthTextFontStyle, mFourthTextSizePx, mFourthTextColorInt);
        // Buttons are configured independently. Whether the left, middle and right buttons appear
        // depends only on whether their text is non-empty.
        configButton(mLeftBtn, mLeftButtonText, mLeftButtonTextSizePx, mLeftButtonTextColorInt, mLeftButtonBgColorInt, mLeftButtonClickListener);
        configButton(mMiddleBtn, mMiddleButtonText, mMiddleButtonTextSizePx, mMiddleButtonTextColorInt, mMiddleButtonBgColorInt, mMiddleButtonClickListener);
        configButton(mRightBtn, mRightButtonText, mRightButtonTextSizePx, mRightButtonTextColorInt, mRightButtonBgColorInt, mRightButtonClickListener);
    }

    /**
     * Shows the view and applies text, size, typeface and colour when text is non-empty. Otherwise
     * it hides the view. Each optional attribute is applied only when it differs from its "unset"
     * value (0 or empty).
     */
    private void configTextView(TextView textView, String text, String fontStyle, @Px int textSize, @ColorInt int textColorInt) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            // The size is already in pixels, so COMPLEX_UNIT_PX stops the TextView from scaling it
            // a second time as sp.
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // An empty or null style leaves the layout's typeface untouched. Any non-empty value
            // other than "bold", for example "italic", resets the view to the normal default
            // typeface.
            if (!TextUtils.isEmpty(fontStyle)) {
                if (FONT_STYLE_BOLD.equals(fontStyle)) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            // 0 doubles as "unset", so a fully transparent colour (0x00000000) cannot be applied
            // through this path.
            if (textColorInt != 0) {
                textView.setTextColor(textColorInt);
            }
        } else {
            // GONE rather than INVISIBLE, so an omitted line takes no space and the lines below it
            // move up.
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility and attribute rules as configTextView, plus a generated background and a
     * click wrapper.
     */
    private void configButton(Button button, String text, @Px int textSize, @ColorInt int textColorInt, @ColorInt int backGroudnColorInt, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            if (textSize != 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColorInt != 0) {
                button.setTextColor(textColorInt);
            }
            if (backGroudnColorInt != 0) {
                // setBackground exists only from API 16 (Jelly Bean). Older devices need the
                // deprecated setBackgroundDrawable for the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(createShape(backGroudnColorInt));
                } else {
                    button.setBackgroundDrawable(createShape(backGroudnColorInt));
                }
            }
            if (listener != null) {
                // The wrapper calls the caller's listener first and then dismisses the dialog. If
                // the listener throws, dismiss is not reached.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        dismiss();
                    }
                });
            }
        } else {
            // A hidden button also gets no click listener from this method.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new drawable on each call, so the three buttons never share drawable state.
     */
    private GradientDrawable createShape(int backGroundColor) {
        GradientDrawable shape = new GradientDrawable();
        // The radius is 100 px, so any button up to 200 px tall gets fully rounded ends.
        shape.setCornerRadius(100);
        shape.setColor(backGroundColor);
        // A 1 px outline in black at alpha 0x1A (26 of 255, about 10% opacity), parsed from the
        // #AARRGGBB form.
        shape.setStroke(1, Color.parseColor("#1A000000"));
        return shape;
    }

    /**
     * Like all setters on XDialog, this only stores the value and returns this for chaining.
     * initData applies it later.
     */
    public XDialog setImage(@DrawableRes int imageResId) {
        mImageResId = imageResId;
        return this;
    }

    public XDialog setFirstText(String text) {
        mFirstText = text;
        return this;
    }

    /**
     * The value is in pixels, not dp. Builder.setFirstTextFontSize converts a dimension resource
     * first.
     */
    public XDialog setFirstTextFontSizePx(@Px int fontSizePx) {
        mFirstTextSizePx = fontSizePx;
        return this;
    }

    /**
     * This must be a resolved ARGB int, not a colour resource id. A resource id passed here would
     * be treated as a colour value.
     */
    public XDialog setFirstTextColorInt(@ColorInt int colorInt) {
        mFirstTextColorInt = colorInt;
        return this;
    }

    public XDialog setSecondText(String text) {
        mSecondText = text;
        return this;
    }

    public XDialog setSecondTextFontSizePx(@Px int fontSize) {
        mSecondTextSizePx = fontSize;
        return this;
    }

    public XDialog setSecondTextColorInt(@ColorInt int colorInt) {
        mSecondTextColorInt = colorInt;
        return this;
    }

    public XDialog setThirdText(String text) {
        mThirdText = text;
        return this;
    }

    public XDialog setThirdTextFontSizePx(@Px int fontSize) {
        mThirdTextSizePx = fontSize;
        return this;
    }

    public XDialog setThirdTextColorInt(@ColorInt int colorInt) {
        mThirdTextColorInt = colorInt;
        return this;
    }

    public XDialog setFourthText(String text) {
        mFourthText = text;
        return this;
    }

    public XDialog setFourthTextFontSizePx(@Px int fontSize) {
        mFourthTextSizePx = fontSize;
        return this;
    }

    public XDialog setFourthTextColorInt(@ColorInt int colorInt) {
        mFourthTextColorInt = colorInt;
        return this;
    }

    /**
     * A null or empty button text hides the button even when a listener and colours are set.
     */
    public XDialog setLeftButtonText(String text) {
        mLeftButtonText = text;
        return this;
    }

    public XDialog setLeftButtonTextFontSizePx(@Px int fontSizePx) {
        mLeftButtonTextSizePx = fontSizePx;
        return this;
    }

    public XDialog setLeftButtonTextColorInt(@ColorInt int textColorInt) {
        mLeftButtonTextColorInt = textColorInt;
        return this;
    }

    public XDialog setLeftButtonBackgroundColorInt(@ColorInt int backgroundColorInt) {
        mLeftButtonBgColorInt = backgroundColorInt;
        return this;
    }

    /**
     * When the button is clicked, this listener runs inside configButton's wrapper, which then
     * dismisses the dialog.
     */
    public XDialog setLeftButtonClickListener(View.OnClickListener listener) {
        mLeftButtonClickListener = listener;
        return this;
    }

    public XDialog setMiddleButtonText(String text) {
        mMiddleButtonText = text;
        return this;
    }

    public XDialog setMiddleButtonTextFontSizePx(@Px int fontSizePx) {
        mMiddleButtonTextSizePx = fontSizePx;
        return this;
    }

    public XDialog setMiddleButtonTextColorInt(@ColorInt int textColorInt) {
        mMiddleButtonTextColorInt = textColorInt;
        return this;
    }

    public XDialog setMiddleButtonBackgroundColorInt(@ColorInt int backgroundColorInt) {
        mMiddleButtonBgColorInt = backgroundColorInt;
        return this;
    }

    public XDialog setMiddleButtonClickListener(View.OnClickListener listener) {
        mMiddleButtonClickListener = listener;
        return this;
    }

    public XDialog setRightButtonText(String text) {
        mRightButtonText = text;
        return this;
    }

    public XDialog setRightButtonTextFontSizePx(@Px int fontSizePx) {
        mRightButtonTextSizePx = fontSizePx;
        return this;
    }

    public XDialog setRightButtonTextColorInt(@ColorInt int textColorInt) {
        mRightButtonTextColorInt = textColorInt;
        return this;
    }

    public XDialog setRightButtonBackgroundColorInt(@ColorInt int backgroundColorInt) {
        mRightButtonBgColorInt = backgroundColorInt;
        return this;
    }

    public XDialog setRightButtonClickListener(View.OnClickListener listener) {
        mRightButtonClickListener = listener;
        return this;
    }

    /**
     * The four font-style setters are private. Only the nested Builder can reach them, because
     * Java gives nested classes access to private members.
     */
    private XDialog setFirstTextFontStyle(String fontStyle) {
        mFirstTextFontStyle = fontStyle;
        return this;
    }

    private XDialog setSecondTextFontStyle(String fontStyle) {
        mSecondTextFontStyle = fontStyle;
        return this;
    }

    private XDialog setThirdTextFontStyle(String fontStyle) {
        mThirdTextFontStyle = fontStyle;
        return this;
    }

    private XDialog setFourthTextFontStyle(String fontStyle) {
        mFourthTextFontStyle = fontStyle;
        return this;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 14dp at density 2.75 gives 38.5 + 0.5 = 39.0, which becomes 39.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reorders an RRGGBBAA hex string into the #AARRGGBB form that Color.parseColor reads. For
     * example, "3E8DF9FF" splits into aa "FF" and rrggbb "3E8DF9", giving "#FF3E8DF9".
     */
    public static String rgba2Argb(String rrggbbaa) {
        if (TextUtils.isEmpty(rrggbbaa)) {
            return "";
        }
        String aarrggbb = "";
        // Six characters carry no alpha, so the string is only prefixed, for example "3E8DF9"
        // becomes "#3E8DF9".
        if (rrggbbaa.length() == 6) {
            aarrggbb = rrggbbaa;
            return "#" + aarrggbb;
        } else if (rrggbbaa.length() == 8) {
            String aa = rrggbbaa.substring(6);
            String rrggbb = rrggbbaa.substring(0, 6);
            aarrggbb = aa + rrggbb;
            return "#" + aarrggbb;
        }
        // Any other length returns "", including input that already starts with "#". Hex digits
        // are not checked. Color.parseColor throws IllegalArgumentException when given "".
        return "";
    }

    /**
     * Returns a sample JSON document shaped like XDialogBean: an image name, three text entries
     * and two button entries. Font sizes are strings and colours are RRGGBBAA without "#". The
     * third text entry has no fontStyle key, so it parses to null and keeps the layout typeface.
     */
    public static String getTestBean() {
        return "{" +
                "\"image\":\"coin\"," +
                "\"texts\":[" +
                "{\"fontStyle\":\"\"," +
                "\"fontSize\":\"14\"," +
                "\"text\":\"今天还没有和小豹音箱互动哦\"," +
                "\"textColor\":\"1F1F1FFF\"}," +

                "{\"fontStyle\":\"\"," +
                "\"fontSize\":\"12\"," +
                "\"text\":\"完成互动领取AI米，快对我说\"," +
                "\"textColor\":\"00000080\"}," +

                "{\"fontSize\":\"14\"," +
                "\"text\":\"”小豹小豹，今天天气怎么样“\"," +
                "\"textColor\":\"3E8DF9FF\"}]," +

                "\"buttons\":[{" +
                "\"textColor\":\"1F1F1FFF\"," +
                "\"bgColor\":\"FFFFFFFF\"," +
                "\"fontSize\":\"14\"," +
                "\"excuteScript\":\"\"," +
                "\"text\":\"取消\"}," +

                "{\"textColor\":\"FFFFFFFF\"," +
                "\"bgColor\":\"3E8DF9FF\"," +
                "\"fontSize\":\"14\"," +
                "\"excuteScript\":\"hybrid.refresh()\"," +
                "\"text\":\"确定\"}]" +
                "}";
    }

    /**
     * Fluent configurator for a single XDialog that takes resource ids, dimension ids and colour
     * ids as well as raw values. It can also fill the dialog from an XDialogBean through the
     * second constructor.
     */
    public static class Builder {
        private Context mContext;
        /**
         * Created once in the constructor and handed out by build. Every Builder setter writes
         * straight into it, so calls made after build still change the returned dialog, as long as
         * it has not been created yet.
         */
        private XDialog mXDialog;
        /**
         * Set only by parseDialogBean. The plain constructor and direct setter use leave it false.
         */
        private boolean mBuildFailed;

        public Builder(Context context) {
            mContext = context;
            mXDialog = new XDialog(mContext);
            mBuildFailed = false;
        }

        public Builder setImage(@DrawableRes int imageResId) {
            mXDialog.setImage(imageResId);
            return this;
        }

        /**
         * Resolves a drawable by name with a fixed prefix, for example "coin" looks up the
         * drawable "x_dialog_coin" in the app's own package.
         */
        public Builder setImage(String imageResource) {
            String name = "x_dialog_" + imageResource;
            // getIdentifier returns 0 when no drawable with that name exists, and that 0 is then
            // stored as the image id.
            int resId = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
            setImage(resId);
            return this;
        }

        public Builder setFirstText(@StringRes int textResId) {
            setFirstText(mContext.getString(textResId));
            return this;
        }

        public Builder setFirstText(String text) {
            mXDialog.setFirstText(text);
            return this;
        }

        public Builder setFirstTextFontStyle(String fontStyle) {
            mXDialog.setFirstTextFontStyle(fontStyle);
            return this;
        }

        /**
         * getDimensionPixelSize resolves the dimension to whole pixels before it is stored.
         */
        public Builder setFirstTextFontSize(@DimenRes int sizeRes) {
            setFirstTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setFirstTextFontSizePx(@Px int textSizePx) {
            mXDialog.setFirstTextFontSizePx(textSizePx);
            return this;
        }

        /**
         * Resolves a colour resource to an ARGB int through Resources.getColor, then stores that
         * int.
         */
        public Builder setFirstTextColor(@ColorRes int textColor) {
            setFirstTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setFirstTextColorInt(@ColorInt int colorInt) {
            mXDialog.setFirstTextColorInt(colorInt);
            return this;
        }

        /**
         * Sets all four attributes of the first line in one call. A null or empty fontStyle keeps
         * the layout typeface. A size or colour of 0 keeps the layout values.
         */
        public Builder setFirstText(String text, String fontStyle, @Px int textSizePx, @ColorInt int colorInt) {
            setFirstText(text);
            setFirstTextFontStyle(fontStyle);
            setFirstTextFontSizePx(textSizePx);
            setFirstTextColorInt(colorInt);
            return this;
        }

        public Builder setSecondText(@StringRes int textResId) {
            setSecondText(mContext.getString(textResId));
            return this;
        }

        public Builder setSecondText(String text) {
            mXDialog.setSecondText(text);
            return this;
        }

        public Builder setSecondTextFontStyle(String fontStyle) {
            mXDialog.setSecondTextFontStyle(fontStyle);
            return this;
        }

        public Builder setSecondTextFontSize(@DimenRes int sizeRes) {
            setSecondTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setSecondTextFontSizePx(@Px int textSizePx) {
            mXDialog.setSecondTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setSecondTextColor(@ColorRes int textColor) {
            setSecondTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setSecondTextColorInt(@ColorInt int colorInt) {
            mXDialog.setSecondTextColorInt(colorInt);
            return this;
        }

        public Builder setSecondText(String text, String fontStyle, @Px int textSizePx, @ColorInt int colorInt) {
            setSecondText(text);
            setSecondTextFontStyle(fontStyle);
            setSecondTextFontSizePx(textSizePx);
            setSecondTextColorInt(colorInt);
            return this;
        }

        public Builder setThirdText(@StringRes int textResId) {
            setThirdText(mContext.getString(textResId));
            return this;
        }

        public Builder setThirdText(String text) {
            mXDialog.setThirdText(text);
            return this;
        }

        public Builder setThirdTextFontStyle(String fontStyle) {
            mXDialog.setThirdTextFontStyle(fontStyle);
            return this;
        }

        public Builder setThirdTextFontSize(@DimenRes int sizeRes) {
            setThirdTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setThirdTextFontSizePx(@Px int textSizePx) {
            mXDialog.setThirdTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setThirdTextColor(@ColorRes int textColor) {
            setThirdTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setThirdTextColorInt(@ColorInt int colorInt) {
            mXDialog.setThirdTextColorInt(colorInt);
            return this;
        }

        public Builder setThirdText(String text, String fontStyle, @Px int textSizePx, @ColorInt int colorInt) {
            setThirdText(text);
            setThirdTextFontStyle(fontStyle);
            setThirdTextFontSizePx(textSizePx);
            setThirdTextColorInt(colorInt);
            return this;
        }

        public Builder setFourthText(@StringRes int textResId) {
            setFourthText(mContext.getString(textResId));
            return this;
        }

        public Builder setFourthText(String text) {
            mXDialog.setFourthText(text);
            return this;
        }

        public Builder setFourthTextFontStyle(String fontStyle) {
            mXDialog.setFourthTextFontStyle(fontStyle);
            return this;
        }

        public Builder setFourthTextFontSize(@DimenRes int sizeRes) {
            setFourthTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setFourthTextFontSizePx(@Px int textSizePx) {
            mXDialog.setFourthTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setFourthTextColor(@ColorRes int textColor) {
            setFourthTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setFourthTextColorInt(@ColorInt int colorInt) {
            mXDialog.setFourthTextColorInt(colorInt);
            return this;
        }

        public Builder setFourthText(String text, String fontStyle, @Px int textSizePx, @ColorInt int colorInt) {
            setFourthText(text);
            setFourthTextFontStyle(fontStyle);
            setFourthTextFontSizePx(textSizePx);
            setFourthTextColorInt(colorInt);
            return this;
        }

        public Builder setLeftButtonText(@StringRes int textResId) {
            setLeftButtonText(mContext.getString(textResId));
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mXDialog.setLeftButtonText(text);
            return this;
        }

        public Builder setLeftButtonTextFontSize(@DimenRes int sizeRes) {
            setLeftButtonTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setLeftButtonTextFontSizePx(@Px int textSizePx) {
            mXDialog.setLeftButtonTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int textColor) {
            setLeftButtonTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setLeftButtonTextColorInt(@ColorInt int colorInt) {
            mXDialog.setLeftButtonTextColorInt(colorInt);
            return this;
        }

        public Builder setLeftButtonBackgroundColor(@ColorRes int colorRes) {
            setLeftButtonBackgroundColorInt(mContext.getResources().getColor(colorRes));
            return this;
        }

        public Builder setLeftButtonBackgroundColorInt(@ColorInt int colorInt) {
            mXDialog.setLeftButtonBackgroundColorInt(colorInt);
            return this;
        }

        public Builder setLeftButtonClickListener(View.OnClickListener listener) {
            mXDialog.setLeftButtonClickListener(listener);
            return this;
        }

        /**
         * Sets all five attributes of the left button in one call. When a listener is given,
         * XDialog's own wrapper dismisses the dialog after it runs.
         */
        public Builder setLeftButton(String text, @Px int textSizePx, @ColorInt int textColorInt, @ColorInt int bgColorInt, View.OnClickListener listener) {
            setLeftButtonText(text);
            setLeftButtonTextFontSizePx(textSizePx);
            setLeftButtonTextColorInt(textColorInt);
            setLeftButtonBackgroundColorInt(bgColorInt);
            setLeftButtonClickListener(listener);
            return this;
        }

        public Builder setMiddleButtonText(@StringRes int textResId) {
            setMiddleButtonText(mContext.getString(textResId));
            return this;
        }

        public Builder setMiddleButtonText(String text) {
            mXDialog.setMiddleButtonText(text);
            return this;
        }

        public Builder setMiddleButtonTextFontSize(@DimenRes int sizeRes) {
            setMiddleButtonTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setMiddleButtonTextFontSizePx(@Px int textSizePx) {
            mXDialog.setMiddleButtonTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setMiddleButtonTextColor(@ColorRes int textColor) {
            setMiddleButtonTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setMiddleButtonTextColorInt(@ColorInt int colorInt) {
            mXDialog.setMiddleButtonTextColorInt(colorInt);
            return this;
        }

        public Builder setMiddleButtonBackgroundColor(@ColorRes int colorRes) {
            setMiddleButtonBackgroundColorInt(mContext.getResources().getColor(colorRes));
            return this;
        }

        public Builder setMiddleButtonBackgroundColorInt(@ColorInt int colorInt) {
            mXDialog.setMiddleButtonBackgroundColorInt(colorInt);
            return this;
        }

        public Builder setMiddleButtonClickListener(View.OnClickListener listener) {
            mXDialog.setMiddleButtonClickListener(listener);
            return this;
        }

        public Builder setMiddleButton(String text, @Px int textSizePx, @ColorInt int textColorInt, @ColorInt int bgColorInt, View.OnClickListener listener) {
            setMiddleButtonText(text);
            setMiddleButtonTextFontSizePx(textSizePx);
            setMiddleButtonTextColorInt(textColorInt);
            setMiddleButtonBackgroundColorInt(bgColorInt);
            setMiddleButtonClickListener(listener);
            return this;
        }

        public Builder setRightButtonText(@StringRes int textResId) {
            setRightButtonText(mContext.getString(textResId));
            return this;
        }

        public Builder setRightButtonText(String text) {
            mXDialog.setRightButtonText(text);
            return this;
        }

        public Builder setRightButtonTextFontSize(@DimenRes int sizeRes) {
            setRightButtonTextFontSizePx(mContext.getResources().getDimensionPixelSize(sizeRes));
            return this;
        }

        public Builder setRightButtonTextFontSizePx(@Px int textSizePx) {
            mXDialog.setRightButtonTextFontSizePx(textSizePx);
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int textColor) {
            setRightButtonTextColorInt(mContext.getResources().getColor(textColor));
            return this;
        }

        public Builder setRightButtonTextColorInt(@ColorInt int colorInt) {
            mXDialog.setRightButtonTextColorInt(colorInt);
            return this;
        }

        public Builder setRightButtonBackgroundColor(@ColorRes int colorRes) {
            setRightButtonBackgroundColorInt(mContext.getResources().getColor(colorRes));
            return this;
        }

        public Builder setRightButtonBackgroundColorInt(@ColorInt int colorInt) {
            mXDialog.setRightButtonBackgroundColorInt(colorInt);
            return this;
        }

        public Builder setRightButtonClickListener(View.OnClickListener listener) {
            mXDialog.setRightButtonClickListener(listener);
            return this;
        }

        public Builder setRightButton(String text, @Px int textSizePx, @ColorInt int textColorInt, @ColorInt int bgColorInt, View.OnClickListener listener) {
            setRightButtonText(text);
            setRightButtonTextFontSizePx(textSizePx);
            setRightButtonTextColorInt(textColorInt);
            setRightButtonBackgroundColorInt(bgColorInt);
            setRightButtonClickListener(listener);
            return this;
        }

        /**
         * No validation happens here. The same instance is returned even after parseDialogBean
         * reported a failure, so callers should check isBuildFailed first.
         */
        public XDialog build() {
            return mXDialog;
        }

        /**
         * Fills the dialog from parsed data. Problems with the data reach the caller through
         * callback.onBuildFailed and isBuildFailed, not through an exception. Malformed numbers or
         * colours are the exception to this and throw.
         */
        public Builder(Context context, XDialogBean dialogBean, final XDialogCallback callback) {
            mContext = context;
            mXDialog = new XDialog(mContext);
            parseDialogBean(dialogBean, callback);
        }

        /**
         * Maps bean entries onto slots by position. Texts go to the first through fourth lines.
         * One button goes to the middle slot, and two buttons go to the left and right slots. A
         * null bean returns at once and leaves everything unset, with mBuildFailed false.
         */
        private void parseDialogBean(XDialogBean bean, final XDialogCallback callback) {
            if (bean == null) {
                return;
            }
            List<XDialogBean.TextsBean> textsBeans = bean.getTexts();
            final List<XDialogBean.ButtonsBean> buttonsBeans = bean.getButtons();
            // The image is applied before the texts are checked, so it is set even when the build
            // then fails. A null image name becomes the lookup "x_dialog_null".
            setImage(bean.getImage());
            if (textsBeans != null && textsBeans.size() > 0) {
                mBuildFailed = false;
                // The fontSize string is read as whole dp and converted to pixels. The colour goes
                // through rgba2Argb and Color.parseColor. A null or non-integer fontSize throws
                // NumberFormatException, and a null or wrong-length textColor throws
                // IllegalArgumentException.
                if (textsBeans.get(0) != null)
                    setFirstText(textsBeans.get(0).getText(), textsBeans.get(0).getFontStyle(), dip2px(mContext, Integer.parseInt(textsBeans.get(0).getFontSize())), Color.parseColor(rgba2Argb(textsBeans.get(0).getTextColor())));
                // The nested size checks stop at four entries, so a fifth or later entry is
                // ignored. A null entry skips only its own slot.
                if (textsBeans.size() > 1) {
                    if (textsBeans.get(1) != null)
                        setSecondText(textsBeans.get(1).getText(), textsBeans.get(1).getFontStyle(), dip2px(mContext, Integer.parseInt(textsBeans.get(1).getFontSize())), Color.parseColor(rgba2Argb(textsBeans.get(1).getTextColor())));
                    if (textsBeans.size() > 2) {
                        if (textsBeans.get(2) != null)
                            setThirdText(textsBeans.get(2).getText(), textsBeans.get(2).getFontStyle(), dip2px(mContext, Integer.parseInt(textsBeans.get(2).getFontSize())), Color.parseColor(rgba2Argb(textsBeans.get(2).getTextColor())));
                        if (textsBeans.size() > 3) {
                            if (textsBeans.get(3) != null)
                                setFourthText(textsBeans.get(3).getText(), textsBeans.get(3).getFontStyle(), dip2px(mContext, Integer.parseInt(textsBeans.get(3).getFontSize())), Color.parseColor(rgba2Argb(textsBeans.get(3).getTextColor())));
                        }
                    }
                }

                // Texts were present but there are no buttons. The build is marked failed, yet the
                // text slots already set on the dialog remain.
                if (buttonsBeans == null || buttonsBeans.size() == 0) {
                    mBuildFailed = true;
                    if (callback != null) {
                        callback.onBuildFailed("buttons size is zero");
                    }
                } else {
                    mBuildFailed = false;
                    // Any count other than one or two, such as three entries, configures no button
                    // at all. All three buttons then stay hidden, and mBuildFailed stays false.
                    if (buttonsBeans.size() == 1) {
                        if (buttonsBeans.get(0) != null)
                            setMiddleButton(buttonsBeans.get(0).getText(), dip2px(mContext, Integer.parseInt(buttonsBeans.get(0).getFontSize())), Color.parseColor(rgba2Argb((buttonsBeans.get(0).getTextColor()))), Color.parseColor(rgba2Argb(buttonsBeans.get(0).getBgColor())), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (callback != null) {
                                        // Reads the excuteScript field directly from the captured
                                        // list when the click happens and passes it to the
                                        // callback unchanged, which may be null or empty.
                                        callback.onMiddleClick(buttonsBeans.get(0).excuteScript);
                                    }

                                    if (mXDialog != null) {
                                        mXDialog.dismiss();
                                    }
                                }
                            });
                    } else if (buttonsBeans.size() == 2) {
                        // With two entries, the first becomes the left button and its clicks
                        // report through onLeftClick.
                        if (buttonsBeans.get(0) != null)
                            setLeftButton(buttonsBeans.get(0).getText(), dip2px(mContext, Integer.parseInt(buttonsBeans.get(0).getFontSize())), Color.parseColor(rgba2Argb(buttonsBeans.get(0).getTextColor())), Color.parseColor(rgba2Argb(buttonsBeans.get(0).getBgColor())), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (callback != null) {
                                        callback.onLeftClick(buttonsBeans.get(0).excuteScript);
                                    }

                                    if (mXDialog != null) {
                                        mXDialog.dismiss();
                                    }
                                }
                            });
                        // The second entry becomes the right button and reports through
                        // onRightClick.
                        if (buttonsBeans.get(1) != null)
                            setRightButton(buttonsBeans.get(1).getText(), dip2px(mContext, Integer.parseInt(buttonsBeans.get(1).getFontSize())), Color.parseColor(rgba2Argb(buttonsBeans.get(1).getTextColor())), Color.parseColor(rgba2Argb(buttonsBeans.get(1).getBgColor())), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (callback != null) {
                                        callback.onRightClick(buttonsBeans.get(1).excuteScript);
                                    }

                                    if (mXDialog != null) {
                                        mXDialog.dismiss();
                                    }
                                }
                            });
                    }
                }
            } else {
                // A null or empty texts list fails the build before any buttons are looked at.
                mBuildFailed = true;
                if (callback != null) {
                    callback.onBuildFailed("texts size is zero");
                }
            }
        }

        /**
         * True only when parseDialogBean found no texts, or found texts but no buttons. The last
         * parse decides the result.
         */
        public boolean isBuildFailed() {
            return mBuildFailed;
        }
    }

    /**
     * Receives button clicks from a dialog built by parseDialogBean, together with that button's
     * script string. onBuildFailed receives "texts size is zero" or "buttons size is zero".
     */
    public interface XDialogCallback {
        void onLeftClick(String script);

        void onMiddleClick(String script);

        void onRightClick(String script);

        void onBuildFailed(String errorMsg);
    }

    /**
     * Plain data model whose field names match the keys in the getTestBean JSON. parseDialogBean
     * reads it through its getters, except for the button scripts.
     */
    public static class XDialogBean {

        /**
         * image : coin
         * texts : [{"fontStyle":"","fontSize":"14","text":"今天还没有和小豹音箱互动哦","textColor":"1F1F1FFF"},{"fontStyle":"","fontSize":"12","text":"完成互动领取AI米，快对我说","textColor":"00000080"},{"fontSize":"14","text":"”小豹小豹，今天天气怎么样“","textColor":"3E8DF9FF"}]
         * buttons : [{"textColor":"1F1F1FFF","bgColor":"FFFFFFFF","fontSize":"14","excuteScript":"","text":"取消"},{"textColor":"FFFFFFFF","bgColor":"3E8DF9FF","fontSize":"14","excuteScript":"hybrid.refresh()","text":"确定"}]
         */

        private String image;
        /**
         * Order matters: index 0 to 3 fill the first to fourth text lines. At least one entry is
         * required for the build to succeed.
         */
        private List<TextsBean> texts;
        /**
         * One entry maps to the middle button and two entries map to left and right. An empty or
         * null list fails the build.
         */
        private List<ButtonsBean> buttons;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<TextsBean> getTexts() {
            return texts;
        }

        public void setTexts(List<TextsBean> texts) {
            this.texts = texts;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        /**
         * A single text line. fontSize holds whole dp as a decimal string, textColor holds RRGGBB
         * or RRGGBBAA hex without "#", and fontStyle holds "bold" or anything else.
         */
        public static class TextsBean {
            /**
             * fontStyle :
             * fontSize : 14
             * text : 今天还没有和小豹音箱互动哦
             * textColor : 1F1F1FFF
             */

            private String fontStyle;
            /**
             * Passed to Integer.parseInt, so it must be a plain integer string, for example "14"
             * and not "14dp".
             */
            private String fontSize;
            private String text;
            /**
             * Must be 6 or 8 hex characters without "#". Any other length makes Color.parseColor
             * throw during parsing.
             */
            private String textColor;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getFontSize() {
                return fontSize;
            }

            public void setFontSize(String fontSize) {
                this.fontSize = fontSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }


            public String getFontStyle() {
                return fontStyle;
            }

            public void setFontStyle(String fontStyle) {
                this.fontStyle = fontStyle;
            }
        }

        /**
         * A single button. Its colours and size follow the same string formats as TextsBean, and
         * excuteScript is handed to the callback when the button is clicked.
         */
        public static class ButtonsBean {
            /**
             * textColor : 1F1F1FFF
             * bgColor : FFFFFFFF
             * fontSize : 14
             * excuteScript :
             * text : 取消
             */

            private String textColor;
            /**
             * Must be 6 or 8 hex characters. An 8-character value such as "FFFFFFFF" is read as
             * RRGGBBAA, so its last two characters are the alpha.
             */
            private String bgColor;
            private String fontSize;
            /**
             * Opaque to this class. The string goes to onLeftClick, onMiddleClick or onRightClick
             * as is.
             */
            private String excuteScript;
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getFontSize() {
                return fontSize;
            }

            public void setFontSize(String fontSize) {
                this.fontSize = fontSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            /**
             * parseDialogBean reads the excuteScript field directly rather than calling this
             * getter, so the two give the same value only because the getter returns the field
             * unchanged.
             */
            public String getExcuteScript() {
                return excuteScript;
            }

            public void setExcuteScript(String excuteScript) {
                this.excuteScript = excuteScript;
            }
        }
    }
}
