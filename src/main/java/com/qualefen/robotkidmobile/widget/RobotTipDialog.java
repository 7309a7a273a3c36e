/*
 * Builds a configurable tip on the full-screen dialog base. Callers set texts, visibility flags
 * and listeners, which are only kept in fields until onViewCreated copies them into the inflated
 * layout. A button tap closes the tip through dismiss, then passes the tapped view to the matching
 * listener; the close icon only dismisses. Several setters are second names that forward to one
 * field, so either name can be used.
 */
package com.qualefen.robotkidmobile.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

/**
 * A tip with a title, a text and two buttons (left: negative, right: positive or confirm). Either
 * button closes the tip, then calls its listener. Setters are applied when the view is created,
 * so call them before show.
 */
public class RobotTipDialog extends FullScreenDialogFragment {

    /**
     * Shown only when titleVisible is true and this text is non-empty; null or empty hides the
     * title view.
     */
    private CharSequence title;
    private CharSequence content;
    private boolean titleVisible = true;
    private boolean buttonsVisible = true;
    /**
     * Defaults: title and buttons shown, close icon hidden, content not link-clickable, outside
     * touches ignored.
     */
    private boolean closeVisible;
    private boolean contentClickable;
    private boolean outsideCancelable;
    /**
     * Null or empty keeps the button text that the layout gives.
     */
    private String leftText;
    private String rightText;
    /**
     * Either may be null; the button then only closes the tip.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public static RobotTipDialog newInstance() {
        return new RobotTipDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_robot_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back still closes it; an outside touch only when asked for.
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView contentView = (TextView) view.findViewById(R.id.desc);
        TextView leftButton = (TextView) view.findViewById(R.id.btn_negative);
        TextView rightButton = (TextView) view.findViewById(R.id.btn_positive);
        titleView.setVisibility(titleVisible && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        // Content is hidden whenever it is empty, with no flag to override that.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        if (contentClickable) {
            // Spans in the text (links) receive taps only with a movement method.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        // Hides the whole button row, both buttons together; the close icon is controlled on its
        // own.
        view.findViewById(R.id.layout_buttons).setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(v -> onButtonClick(v, leftListener));
        rightButton.setOnClickListener(v -> onButtonClick(v, rightListener));
        View closeView = view.findViewById(R.id.fv_close);
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(v -> dismiss());
    }

    /**
     * Dismiss comes first, so the listener runs with the tip already closing; with a null listener
     * the tap only dismisses.
     */
    private void onButtonClick(View v, View.OnClickListener listener) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Second name for setTitle; the other setters below that only forward are likewise second
     * names for one field.
     */
    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setDesc(CharSequence desc) {
        setContent(desc);
    }

    public void setContentClickable(boolean clickable) {
        this.contentClickable = clickable;
    }

    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    /**
     * Same as setOutsideCancelable; like every setter here, it only takes effect in the next
     * onViewCreated.
     */
    public void setCanceledOnTouchOutside(boolean cancelable) {
        setOutsideCancelable(cancelable);
    }

    public void setButtonsVisible(boolean visible) {
        this.buttonsVisible = visible;
    }

    /** Texts of the left (negative) and right (positive) buttons. */
    public void setButtonTexts(String left, String right) {
        this.leftText = left;
        this.rightText = right;
    }

    public void setButtonText(String left, String right) {
        setButtonTexts(left, right);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    public void setLeftListener(View.OnClickListener listener) {
        setNegativeListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    /**
     * Confirm is the right-hand button, so this sets the same listener as setPositiveListener and
     * setRightListener.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }
}
