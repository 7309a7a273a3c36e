/*
 * Builds an alert-style dialog with a title, a message, an optional custom view and up to three
 * buttons, inside a fixed-size layout. Setters and the chained Builder only store values in
 * fields. onCreate inflates the layout and looks up the views, and initData copies the fields onto
 * them once, so configuration must happen before the dialog is first shown. Each button click
 * calls the matching caller listener, then a shared default listener that dismisses the dialog
 * while autoClose is true. The tip view differs: showTipView works only after onCreate, acting
 * directly on the inflated layout.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;

/**
 * Description 复合ScrollView的 AlertDialog
 */
public class ScrollVIewCommonDialog extends Dialog implements View.OnClickListener {

	
	/**
	 * These public view fields stay null until onCreate has run initView.
	 */
	public FrameLayout mContentFlayout;
	public TextView mMessageTv;
	public TextView mTitleTv;   // 标题
	public Button mPositiveBtn;
	public Button mNegativeBtn;
	public Button mNeutralBtn;
	public View mBottomDivider1;
	public View mBottomDivider2;

	private CharSequence mMessageText;
	private CharSequence mTitleText;
	private CharSequence mPositiveBtnText;
	private CharSequence mNegativeBtnText;
	private CharSequence mNeutralBtnText;
	private View mContentView;
	private View mRootView;

	private DialogInterface.OnClickListener mPositiveListener;
	private DialogInterface.OnClickListener mNegativeListener;
	private DialogInterface.OnClickListener mNeutralListener;

	private ImageView mLineBottomIv;

	/**
	 * -1 means no color was set, so initData leaves the layout's color. Any other value is a color
	 * resource id passed to ContextCompat.getColor.
	 */
	private int negativeBtnColor = -1;
	private int neutralBtnColor = -1;
	private int positiveBtnColor = -1;

	/**
	 * Applied to the message view in initData; it stays centered unless setMessageGravity is
	 * called before the dialog is first shown.
	 */
	private int messageTvGravity = Gravity.CENTER;

	/**
	 * Shared by all three buttons and always called after the caller's listener, so that listener
	 * sees the dialog still showing. autoClose is read on each click.
	 */
	private DialogInterface.OnClickListener mDefaultClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (autoClose) {
				dialog.dismiss();
			}
		}
	};

	private boolean autoClose = true;

	public ScrollVIewCommonDialog(Context context) {
		this(context, 0);
	}

	public ScrollVIewCommonDialog(Context context, int theme) {
		// A theme of 0, which the one-argument constructor passes, selects the common dialog
		// style.
		super(context, theme != 0 ? theme : R.style.common_dialog_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = getLayoutInflater().inflate(R.layout.orion_sdk_common_dialog_scrollview_layout, null);
		
		//设置宽高
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( (int) DensityUtil.dip2px(getContext(),300),
				(int) DensityUtil.dip2px(getContext(),360));
		// The root is fixed at 300 by 360 dp, converted to pixels, so the dialog does not grow
		// with its content.
		setContentView(mRootView, params);
		DisplayMetrics dm = SystemUtil.getScreenSize();
		// Adds top and bottom padding of 5% of the screen height each to the window content frame;
		// a 2000-pixel-tall screen gives 100 pixels per side.
		getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, (int) (dm
                .heightPixels * 0.05f), 0, (int) (dm.heightPixels * 0.05f));
		initView(mRootView);
		initData();
	}

	private void initView(View view) {
		mTitleTv = (TextView) mRootView.findViewById(R.id.common_dialog_title_tv);
		mMessageTv = (TextView) mRootView.findViewById(R.id.common_dialog_message_tv);
		mContentFlayout = (FrameLayout) mRootView.findViewById(R.id.common_dialog_content_flayout);
		mPositiveBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_ok);
		mNegativeBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_cancel);
		mNeutralBtn = (Button) mRootView.findViewById(R.id.common_dialog_btn_middle);
		mLineBottomIv = (ImageView) mRootView.findViewById(R.id.lineBottom);
		mBottomDivider1 = mRootView.findViewById(R.id.common_dialog_btn_divider1);
		mBottomDivider2 = mRootView.findViewById(R.id.common_dialog_btn_divider2);
		// All three buttons share this class's onClick, which tells them apart by view id.
		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
		mNeutralBtn.setOnClickListener(this);
	}

	private void initData() {

		// Without a title, the title view is hidden and the content frame's top margin is set to
		// the large margin dimension. This is done on its existing layout params before the first
		// layout pass.
		if (TextUtils.isEmpty(mTitleText)) {
			mTitleTv.setVisibility(View.GONE);

			((ViewGroup.MarginLayoutParams) mContentFlayout.getLayoutParams())
					.topMargin = getContext().getResources().
							getDimensionPixelSize(R.dimen.orion_sdk_margin_large);
		} else {
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(mTitleText);
		}

		mMessageTv.setGravity(messageTvGravity);

		if (TextUtils.isEmpty(mMessageText)) {
			mMessageTv.setVisibility(View.GONE);
		} else {
			mMessageTv.setText(mMessageText);
			mMessageTv.setVisibility(View.VISIBLE);
		}

		// Each button is shown only when its text is non-empty. A button given a listener but no
		// text stays hidden, and its listener never fires.
		if (TextUtils.isEmpty(mPositiveBtnText)) {
			mPositiveBtn.setVisibility(View.GONE);
		} else {
			mPositiveBtn.setVisibility(View.VISIBLE);
			mPositiveBtn.setText(mPositiveBtnText);
		}

		if (TextUtils.isEmpty(mNegativeBtnText)) {
			mNegativeBtn.setVisibility(View.GONE);
		} else {
			mNegativeBtn.setVisibility(View.VISIBLE);
			mNegativeBtn.setText(mNegativeBtnText);
		}

		if (TextUtils.isEmpty(mNeutralBtnText)) {
			mNeutralBtn.setVisibility(View.GONE);
		} else {
			mNeutralBtn.setVisibility(View.VISIBLE);
			mNeutralBtn.setText(mNeutralBtnText);
		}

		// Dividers are only ever hidden here, never made visible. Divider 1 goes when the neutral
		// button is hidden, and divider 2 goes when either the negative or the positive button is
		// hidden. With only positive and negative set, divider 1 is hidden and divider 2 stays.
		if (mNeutralBtn.getVisibility() == View.GONE) {
			mBottomDivider1.setVisibility(View.GONE);
		}

		if (mNegativeBtn.getVisibility() == View.GONE || mPositiveBtn.getVisibility() == View.GONE) {
			mBottomDivider2.setVisibility(View.GONE);
		}

		if (neutralBtnColor != -1) {
			mNeutralBtn.setTextColor(ContextCompat.getColor(getContext(), neutralBtnColor));
		}

		if (negativeBtnColor != -1) {
			mNegativeBtn.setTextColor(ContextCompat.getColor(getContext(), negativeBtnColor));
			// Setting a negative or positive color also makes that button bold; the neutral button
			// keeps its typeface.
			mNegativeBtn.setTypeface(null, Typeface.BOLD);
		}

		if (positiveBtnColor != -1) {
			mPositiveBtn.setTextColor(ContextCompat.getColor(getContext(), positiveBtnColor));
			mPositiveBtn.setTypeface(null, Typeface.BOLD);
		}

		// A custom view replaces anything already in the frame and also shows the bottom line
		// image. Without one, both keep their layout visibility.
		if (mContentView != null) {
			mContentFlayout.removeAllViews();
			mContentFlayout.addView(mContentView);
			mContentFlayout.setVisibility(View.VISIBLE);

			mLineBottomIv.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * replace tag
	 *
	 * @param quickAlert
	 */
	private String replaceRedLabel(String quickAlert) {
		return quickAlert.replace("<red>", "\"<font color='#ff0000'>").replace("</red>", "</font>\"");
	}

	/**
	 * Does nothing for empty tip text, or before onCreate while mRootView is still null. The tip
	 * is applied to the view directly and not stored in a field, so this must be called after the
	 * dialog is shown.
	 */
	public void showTipView(String tip, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(tip) && mRootView != null) {
			TextView tip_tv = (TextView) mRootView.findViewById(R.id.tv_tip);
			tip_tv.setVisibility(View.VISIBLE);
			tip_tv.setText(tip);
			tip_tv.setOnClickListener(listener);
		}
	}

	/**
	 * Same as the String overload, but takes styled text.
	 */
	public void showTipView(SpannableString tip, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(tip) && mRootView != null) {
			TextView tip_tv = (TextView) mRootView.findViewById(R.id.tv_tip);
			tip_tv.setVisibility(View.VISIBLE);
			tip_tv.setText(tip);
			tip_tv.setOnClickListener(listener);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 确定按钮点击事件
		if (id == R.id.common_dialog_btn_ok) {
			if (mPositiveListener != null) {
				mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
			mDefaultClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);

		} else if (id == R.id.common_dialog_btn_cancel) {
			if (mNegativeListener != null) {
				mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
			mDefaultClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);

		} else if (id == R.id.common_dialog_btn_middle) {
			if (mNeutralListener != null) {
				mNeutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
			}
			mDefaultClickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
		}
	}

	/**
	 * 设置对话框顶部标题文本
	 *
	 * @param title title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Overrides Dialog.setTitle without calling it, so the text only reaches the title view
		// through initData and must be set before onCreate.
		this.mTitleText = title;
	}

	public void setMessage(CharSequence message) {
		this.mMessageText = message;
	}

	public void setPositiveBtnText(CharSequence message) {
		this.mPositiveBtnText = message;
	}

	public void setNegativeBtnText(CharSequence message) {
		this.mNegativeBtnText = message;
	}

	public void setNeutralBtnText(CharSequence message) {
		this.mNeutralBtnText = message;
	}

	public void setCommonView(View view) {
		this.mContentView = view;
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		mPositiveListener = listener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		mNegativeListener = listener;
	}

	public void setNeutralListener(DialogInterface.OnClickListener listener) {
		mNeutralListener = listener;
	}

	/**
	 * 设置按钮颜色
	 *
	 * @param which 哪个按钮？DialogInterface.BUTTON_XXX
	 * @param color 颜色
	 */
	public void setButtonColor(int which, int color) {
		// Values of which other than the three DialogInterface button constants are ignored. color
		// is a color resource id, and -1 would read as unset.
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				negativeBtnColor = color;
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				neutralBtnColor = color;
				break;
			case DialogInterface.BUTTON_POSITIVE:
				positiveBtnColor = color;
				break;
		}
	}

	public void setMessageGravity(int messageGravity) {
		this.messageTvGravity = messageGravity;
	}

	/**
	 * Read on each click, so it can be changed while the dialog is showing.
	 */
	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	/**
	 * 带有返回值的链式操作的Builder
	 */
	public static class Builder {

		private Context mContext;
		private ScrollVIewCommonDialog mCurrentDialog;

		/**
		 * The dialog is created here and every setter writes into it; create returns this same
		 * instance each time.
		 */
		public Builder(Context context) {
			mContext = context;
			mCurrentDialog = new ScrollVIewCommonDialog(mContext);
		}

		/**
		 * Only ids greater than 1 are resolved; a smaller id leaves the title unchanged.
		 */
		public Builder setTitle(int id) {
			if (id > 1) {
				mCurrentDialog.setTitle(mContext.getText(id));
			}
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mCurrentDialog.setTitle(title);
			return this;
		}

		/**
		 * An id of 0 leaves the current message in place.
		 */
		public Builder setMessage(int id) {
			if (id != 0) {
				mCurrentDialog.setMessage(mContext.getText(id));
			}
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mCurrentDialog.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setPositiveBtnText(mContext.getText(textId));
			mCurrentDialog.setPositiveListener(listener);
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setPositiveBtnText(text);
			mCurrentDialog.setPositiveListener(listener);
			return this;
		}

		/**
		 * Text and listener are set together. A null listener still shows the button, which then
		 * only runs the default auto-close.
		 */
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setNegativeBtnText(mContext.getText(textId));
			mCurrentDialog.setNegativeListener(listener);
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setNegativeBtnText(text);
			mCurrentDialog.setNegativeListener(listener);
			return this;
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setNeutralBtnText(mContext.getText(textId));
			mCurrentDialog.setNeutralListener(listener);
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mCurrentDialog.setNeutralBtnText(text);
			mCurrentDialog.setNeutralListener(listener);
			return this;
		}

		public Builder setView(View view) {
			mCurrentDialog.setCommonView(view);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCurrentDialog.setCancelable(cancelable);
			return this;
		}

		public Builder setMessageGravity(int gravity) {
			mCurrentDialog.setMessageGravity(gravity);
			return this;
		}

		public ScrollVIewCommonDialog create() {
			return mCurrentDialog;
		}
	}
	
}
