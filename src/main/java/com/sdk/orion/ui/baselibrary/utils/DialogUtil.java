/*
 * Builds the SDK's dialog widgets through static factory methods, each taking a context, the texts
 * and the click listeners and returning a dialog that the caller must show and later dismiss. Most
 * factories follow one sequence: create the widget's Builder, set title and message, mark it
 * cancelable, add each button only when its listener (or, in some String overloads, its text) is
 * present, call create(), then let a touch outside the window cancel it. A few overloads call
 * another createAlertDialog and adjust its result, so they inherit its button rules. The class
 * holds no state, so calls can be made in any order.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonRoundAngleDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CustomProgressDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.HintAlertDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.HintDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.ScrollVIewCommonDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.StartDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.UpgradeDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.WeixinAgreementAlertDialog;

/**
 * 创建对话框工具类
 */
public class DialogUtil {

    /**
     * 创建进度对话框ProgressDialog
     *
     * @param context              应用上下文
     * @param title                标题
     * @param message              消息
     * @param onCancelListener     取消回调监听
     * @return
     */
    public static ProgressDialog createProgressDialog(Context context, int title, int message, DialogInterface.OnCancelListener onCancelListener) {
        // CustomProgressDialog is returned as a ProgressDialog, so callers work with the platform
        // type and its API.
        CustomProgressDialog progressDlg = new CustomProgressDialog(context);
        // The title is passed on as a string resource id, while the message id is resolved here
        // through the context, so an unknown message id fails with the resources lookup exception
        // while this method runs.
        progressDlg.setTitle(title);
        progressDlg.setMessage(context.getString(message));
        // With a null listener no cancel callback is set, but the dialog can still be canceled by
        // back press or an outside touch.
        if (onCancelListener != null) {
            progressDlg.setOnCancelListener(onCancelListener);
        }
        // Both an outside touch and back press cancel the dialog, and either one fires the cancel
        // listener when one was set.
        progressDlg.setCanceledOnTouchOutside(true);
        progressDlg.setCancelable(true);
        return progressDlg;
    }

    /**
     * 创建进度对话框ProgressDialog
     *
     * @param context              应用上下文
     * @param titleStr             标题
     * @param message              消息
     * @param onCancelListener     取消回调监听
     * @return
     */
    public static ProgressDialog createProgressDialog(Context context, String titleStr, String message, DialogInterface.OnCancelListener onCancelListener) {
        CustomProgressDialog progressDlg = new CustomProgressDialog(context);
        // A null or empty title leaves the title unset instead of setting an empty string.
        if (!TextUtils.isEmpty(titleStr)) {
            progressDlg.setTitle(titleStr);
        }
        progressDlg.setMessage(message);
        if (onCancelListener != null) {
            progressDlg.setOnCancelListener(onCancelListener);
        }
        progressDlg.setCanceledOnTouchOutside(true);
        progressDlg.setCancelable(true);
        return progressDlg;
    }

    /**
     * 创建提示对话框AlertDialog
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, int title,
                                                 int message, int cancelText,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 int omitText, android.content.DialogInterface.OnClickListener omitListener) {
        // Buttons are gated by their listeners, not their texts: a text id with a null listener
        // adds no button, so with both listeners null only back press or an outside touch closes
        // the dialog.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
               .setMessage(message)
               .setCancelable(true);
        if (cancelListener != null) {
            // cancelText becomes the negative button and omitText the positive one.
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }
        // The local variable shares its type's name, so in the calls that follow CommonDialog
        // means this instance, not the class.
        CommonDialog CommonDialog = builder.create();
        // Every factory here that sets this flag passes true, except the cancelOutside overload,
        // which takes it from the caller, and the uncancelable progress dialog, which passes
        // false.
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建带圆角对话框AlertDialog
     *
     * @param context                  应用上下文
     * @param message                  消息
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @return
     */
    public static CommonRoundAngleDialog createRoundAngleAlertDialog(Context context,
                                                                     int message, int cancelText,
                                                                     android.content.DialogInterface.OnClickListener cancelListener,
                                                                     int omitText, android.content.DialogInterface.OnClickListener omitListener) {

        // Same listener-gated button rules as the int createAlertDialog, but no title is set.
        CommonRoundAngleDialog.Builder builder = new CommonRoundAngleDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }
        CommonRoundAngleDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建提示对话框AlertDialog
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @param otherText                other按钮文本
     * @param otherListener            other按钮回调
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, int title,
                                                 int message, int cancelText,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 int omitText, android.content.DialogInterface.OnClickListener omitListener,
                                                 int otherText, android.content.DialogInterface.OnClickListener otherListener) {
        // Like the two-button int overload plus a neutral button from otherText; each of the three
        // buttons appears only when its listener is non-null, so a null cancelListener gives a
        // dialog with just the positive and neutral buttons.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
               .setMessage(message)
               .setCancelable(true);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }
        if (otherListener != null) {
            builder.setNeutralButton(otherText, otherListener);
        }
        CommonDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建只有一个按钮的提示对话框HintDialog
     *
     * @param context      应用上下文
     * @param message      消息
     * @param btnText      按钮文本
     * @param btnListener  按钮回调
     * @return
     */
    public static HintDialog createHintDialog(Context context, CharSequence message,
                                              String btnText, DialogInterface.OnClickListener btnListener) {
        // With a null btnListener the dialog is built with no button at all and closes only by
        // back press, an outside touch or dismiss().
        HintDialog.Builder builder = new HintDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true);
        if (btnListener != null) {
            builder.setPositiveButton(btnText, btnListener);
        }
        HintDialog hintDialog = builder.create();
        hintDialog.setCanceledOnTouchOutside(true);
        return hintDialog;
    }

    /**
     * 创建只有一个按钮的提示对话框HintAlertDialog
     *
     * @param context      应用上下文
     * @param message      消息
     * @param btnText      按钮文本
     * @param btnListener  按钮回调
     * @return
     */
    public static HintAlertDialog createHintAlertDialog(Context context, CharSequence message,
                                              String btnText, DialogInterface.OnClickListener btnListener) {
        // Same single-button rule as createHintDialog, applied to HintAlertDialog.
        HintAlertDialog.Builder builder = new HintAlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true);
        if (btnListener != null) {
            builder.setPositiveButton(btnText, btnListener);
        }
        HintAlertDialog hintDialog = builder.create();
        hintDialog.setCanceledOnTouchOutside(true);
        return hintDialog;
    }


    /**
     * 创建只有一个按钮的协议对话框WeixinAgreementAlertDialog
     *
     * @param context      应用上下文
     * @param message      消息
     * @param btnText      按钮文本
     * @param btnListener  按钮回调
     * @return
     */
    public static WeixinAgreementAlertDialog createAgreementDialog(Context context, CharSequence message,
                                              String btnText, DialogInterface.OnClickListener btnListener) {
        // Same single-button rule as createHintDialog, applied to WeixinAgreementAlertDialog.
        WeixinAgreementAlertDialog.Builder builder = new WeixinAgreementAlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true);
        if (btnListener != null) {
            builder.setPositiveButton(btnText, btnListener);
        }
        WeixinAgreementAlertDialog hintDialog = builder.create();
        hintDialog.setCanceledOnTouchOutside(true);
        return hintDialog;
    }


    /**
     * 创建scroll提示对话框ScrollVIewCommonDialog
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @return
     */
    public static ScrollVIewCommonDialog createScrollVIewCommonDialog(Context context, String title,
                                                                      CharSequence message, int cancelText,
                                                                      android.content.DialogInterface.OnClickListener cancelListener,
                                                                      int omitText, android.content.DialogInterface.OnClickListener omitListener) {

        // Takes a String title and a CharSequence message, so styled text can be shown; the button
        // texts are still resource ids and each button is gated by its listener.
        ScrollVIewCommonDialog.Builder builder = new ScrollVIewCommonDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }
        ScrollVIewCommonDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建提示对话框AlertDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelStr                cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, String title,
                                                 CharSequence message, String cancelStr,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 String omitStr, android.content.DialogInterface.OnClickListener omitListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
               .setMessage(message)
               .setCancelable(true);
        // Here the negative button depends on cancelStr being non-empty, not on its listener, so a
        // text with a null cancelListener still adds a button; the positive button stays gated by
        // omitListener. For example cancelStr "" with a listener and omitStr "OK" with a null
        // listener yields a dialog with no buttons.
        if (!TextUtils.isEmpty(cancelStr)) {
            builder.setNegativeButton(cancelStr, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitStr, omitListener);
        }

        CommonDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建提示对话框AlertDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelStr                cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @param cancelOutside            点击外部是否可以销毁
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, String title,
                                                 CharSequence message, String cancelStr,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 String omitStr, android.content.DialogInterface.OnClickListener omitListener,
                                                 boolean cancelOutside) {
        // Same title, message and negative-button rule as the previous String overload.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true);
        if (!TextUtils.isEmpty(cancelStr)) {
            builder.setNegativeButton(cancelStr, cancelListener);
        }
        // Unlike that overload, the positive button is set on every call, even when omitListener
        // or omitStr is null.
        builder.setPositiveButton(omitStr, omitListener);

        CommonDialog CommonDialog = builder.create();
        // Outside-touch cancel follows cancelOutside, while the builder's setCancelable(true) is
        // left as it is.
        CommonDialog.setCanceledOnTouchOutside(cancelOutside);
        return CommonDialog;
    }

    /**
     * 创建带圆角提示对话框AlertDialog
     *
     * @param context                  应用上下文
     * @param message                  消息
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @return
     */
    public static CommonRoundAngleDialog createRoundAngleAlertDialog(Context context,
                                                 CharSequence message, String cancelText,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 String omitText, android.content.DialogInterface.OnClickListener omitListener) {
        // Round-angle counterpart of the String createAlertDialog: no title, the negative button
        // is gated by a non-empty cancelText and the positive button by omitListener.
        CommonRoundAngleDialog.Builder builder = new CommonRoundAngleDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }

        CommonRoundAngleDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);
        return CommonDialog;
    }

    /**
     * 创建提示对话框AlertDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelStr                cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @param messgeTextGravity        message文本对齐方式
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, String title,
                                                 CharSequence message, String cancelStr,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 String omitStr, android.content.DialogInterface.OnClickListener omitListener,
                                                 int messgeTextGravity) {
        // Delegates to the seven-argument String overload, so it keeps that overload's button
        // rules and outside-touch cancel, then passes the gravity value to setMessageGravity
        // unchanged.
        CommonDialog commonDialog = createAlertDialog(context, title, message, cancelStr, cancelListener, omitStr, omitListener);
        commonDialog.setMessageGravity(messgeTextGravity);
        return commonDialog;
    }

    /**
     * 创建带自定义view显示的提示对话框CustomViewDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param cancelText               cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitText                 omit按钮文本
     * @param omitListener             omit按钮回调
     * @param view                     自定义view
     * @return
     */
    public static CommonDialog createCustomViewDialog(Context context, int title,
                                                  int cancelText,
                                                  android.content.DialogInterface.OnClickListener cancelListener,
                                                  int omitText, android.content.DialogInterface.OnClickListener omitListener, View view) {
        // No message is set; the body comes from view, and a null view just leaves setView
        // uncalled. Buttons follow the listener-gated rule.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
               .setCancelable(true);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitText, omitListener);
        }

        if (view != null) {
            builder.setView(view);
        }

        CommonDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);

        return CommonDialog;
    }

    /**
     * 创建带自定义view显示的提示对话框CustomViewDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param cancelStr                cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @param view                     自定义view
     * @return
     */
    public static CommonDialog createCustomViewDialog(Context context, String title,
                                                      String cancelStr, android.content.DialogInterface.OnClickListener cancelListener,
                                                      String omitStr, android.content.DialogInterface.OnClickListener omitListener, View view) {
        // String version of the int overload above; unlike the String createAlertDialog, the
        // negative button here is gated by cancelListener rather than by cancelStr.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title)
                .setCancelable(true);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelStr, cancelListener);
        }
        if (omitListener != null) {
            builder.setPositiveButton(omitStr, omitListener);
        }

        if (view != null) {
            builder.setView(view);
        }

        CommonDialog CommonDialog = builder.create();
        CommonDialog.setCanceledOnTouchOutside(true);

        return CommonDialog;
    }

    /**
     * 创建进度对话框ProgressDialog
     *
     * @param context              应用上下文
     * @param title                标题
     * @param message              消息
     * @param onDismissListener    销毁回调监听
     * @return
     */
    public static android.app.ProgressDialog createUncancelableProgressDialog(Context context, String title,
                                        String message, DialogInterface.OnDismissListener onDismissListener) {
        // Uses the platform ProgressDialog directly rather than CustomProgressDialog.
        android.app.ProgressDialog mProgressDlg = new android.app.ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            mProgressDlg.setTitle(title);
        }
        mProgressDlg.setMessage(message);
        // A dismiss listener is used because the user cannot cancel this dialog; it fires when
        // dismiss() ends it.
        if (onDismissListener != null) {
            mProgressDlg.setOnDismissListener(onDismissListener);
        }
        // With both flags false neither back press nor an outside touch closes the dialog, so the
        // caller must call dismiss().
        mProgressDlg.setCanceledOnTouchOutside(false);
        mProgressDlg.setCancelable(false);
        // Replaces the default indeterminate spinner with the SDK's loading drawable, read through
        // the context's resources.
        mProgressDlg.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.orion_sdk_loading));

        return mProgressDlg;
    }

    /**
     * 创建提示对话框AlertDialog，带有标题
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param message                  消息
     * @param cancelStr                cancel按钮文本
     * @param cancelListener           cancel按钮回调
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @param messgeTextGravity        message文本对齐方式
     * @param autoClose                是否自动关闭
     * @param cancelable               是否可以取消
     * @return
     */
    public static CommonDialog createAlertDialog(Context context, String title,
                                                 CharSequence message, String cancelStr,
                                                 android.content.DialogInterface.OnClickListener cancelListener,
                                                 String omitStr, android.content.DialogInterface.OnClickListener omitListener,
                                                 int messgeTextGravity, boolean autoClose, boolean cancelable) {
        // Builds through the gravity overload, so the chain is the seven-argument String overload,
        // then the message gravity, then these two flags.
        CommonDialog commonDialog = createAlertDialog(context, title, message, cancelStr, cancelListener, omitStr, omitListener, messgeTextGravity);
        commonDialog.setAutoClose(autoClose);
        // Set on the created dialog after the builder was given true, so the caller's value is the
        // one left in place.
        commonDialog.setCancelable(cancelable);
        return commonDialog;
    }


    /**
     * 创建软件更新提示对话框UpgradeDialog
     *
     * @param context                  应用上下文
     * @param title                    标题
     * @param subTitle                 副标题
     * @param message                  消息
     * @param omitStr                  omit按钮文本
     * @param omitListener             omit按钮回调
     * @param cancelable               可以消失
     * @return
     */
    public static UpgradeDialog createUpgradeDialog(Context context, String title, String subTitle,
                                                    String message, String omitStr,
                                                    DialogInterface.OnClickListener omitListener, boolean cancelable) {
        // No outside-touch setting is made here; cancelable comes from the caller, and the only
        // button is the positive one, added when omitListener is non-null.
        UpgradeDialog.Builder builder = new UpgradeDialog.Builder(context);
        builder.setTitle(title)
                .setSubTitle(subTitle)
                .setMessage(message);
        builder.setCancelable(cancelable);
        if (omitListener != null) {
            builder.setPositiveButton(omitStr, omitListener);
        }
        return builder.create();
    }

    /**
     * 创建启动对话框StartDialog
     *
     * @param context                  应用上下文
     * @param imageUrl                 图片地址
     * @param imageListener            点击回调
     * @return
     */
    public static StartDialog createStartDialog(Context context, String imageUrl, DialogInterface.OnClickListener imageListener) {
        // The click listener is passed on even when null, and no cancel settings are made, leaving
        // them to StartDialog's own defaults.
        StartDialog.Builder builder = new StartDialog.Builder(context);
        builder.setImageUrl(imageUrl);
        builder.setOnClickListener(imageListener);
        return builder.create();
    }

}
