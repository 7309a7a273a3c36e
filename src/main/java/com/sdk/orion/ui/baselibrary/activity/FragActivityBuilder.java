/*
 * Builds, step by step, the Intent that opens ContainsFragmentActivity for a given BaseFragment
 * class. Each constructor stores the class name with default extras (empty title, top bar and
 * divider shown). It also writes the dark status bar flag into the shared OrionResConfig instance,
 * either looked up from the fragment class or taken from the caller. Chained setters overwrite
 * single extras, and getIntent, start or startForResult end the chain. Since the activity hands
 * all extras to the fragment as arguments, values added through putExtra reach the fragment.
 */
package com.sdk.orion.ui.baselibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

import java.io.Serializable;

/**
 * @ClassName FragActivityBuilder
 * @Description 构建Fragment到Activity
 */
public class FragActivityBuilder {

    /**
     * Kept for title(int) string lookup and for launching in start and startForResult.
     */
    private Context context;
    private Intent intent;

    public static FragActivityBuilder create(@NonNull Context context, @NonNull Class<? extends BaseFragment> clz) {
        return new FragActivityBuilder(context, clz);
    }

    /**
     * Only the runtime class of frag is used; the activity creates its own new instance, not this
     * one.
     */
    public static FragActivityBuilder create(@NonNull Context context, @NonNull BaseFragment frag) {
        return new FragActivityBuilder(context, frag.getClass());
    }

    /**
     * 构造实例
     *
     * @param context           Context
     * @param clz               Fragment
     * @param isStatusBarDarkFont 状态栏是否使用深色
     */
    public static FragActivityBuilder create(@NonNull Context context, @NonNull Class<? extends BaseFragment> clz,
                                             boolean isStatusBarDarkFont) {
        return new FragActivityBuilder(context, clz, isStatusBarDarkFont);
    }

    private FragActivityBuilder(@NonNull Context context, @NonNull Class clz) {
        // The flag is written when the builder is created, not when it starts, so it holds
        // whatever the most recently created builder set.
        OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance()
                .isFragmentTabBarColorDark(clz));

        this.context = context;
        intent = new Intent(context, ContainsFragmentActivity.class);
        intent.putExtra(ContainsFragmentActivity.CLAZZ, clz.getName());
        // These defaults match what the activity assumes when an extra is absent; an empty title
        // leaves the layout's own title text.
        intent.putExtra(ContainsFragmentActivity.TITLE, "");
        intent.putExtra(ContainsFragmentActivity.HIDE_TOP, false);
        intent.putExtra(ContainsFragmentActivity.HIDE_DIV, false);
    }

    /**
     * 构造实例
     *
     * @param context           Context
     * @param clz               Fragment
     * @param isStatusBarDarkFont 状态栏是否使用深色
     */
    private FragActivityBuilder(@NonNull Context context, @NonNull Class clz, boolean isStatusBarDarkFont) {
        // The caller's choice is used directly, with no lookup by fragment class.
        OrionResConfig.getInstance().setStatusBarDark(isStatusBarDarkFont);

        this.context = context;
        intent = new Intent(context, ContainsFragmentActivity.class);
        intent.putExtra(ContainsFragmentActivity.CLAZZ, clz.getName());
        intent.putExtra(ContainsFragmentActivity.TITLE, "");
        intent.putExtra(ContainsFragmentActivity.HIDE_TOP, false);
        intent.putExtra(ContainsFragmentActivity.HIDE_DIV, false);
    }

    /**
     * 标题
     *
     * @param title 标题
     */
    public FragActivityBuilder title(String title) {
        intent.putExtra(ContainsFragmentActivity.TITLE, title);
        return this;
    }

    /**
     * 标题
     *
     * @param title 标题资源
     */
    public FragActivityBuilder title(@StringRes int title) {
        return title(context.getResources().getString(title));
    }

    /**
     * 隐藏顶部
     *
     * @param hide 是否隐藏顶部
     */
    public FragActivityBuilder hideTop(boolean hide) {
        intent.putExtra(ContainsFragmentActivity.HIDE_TOP, hide);
        return this;
    }

    /**
     * 隐藏分割线
     *
     * @param hide 是否隐藏分割线
     */
    public FragActivityBuilder hideDivider(boolean hide) {
        intent.putExtra(ContainsFragmentActivity.HIDE_DIV, hide);
        return this;
    }

    /**
     * 是否使用第二套布局资源
     */
    public FragActivityBuilder secondLayoutRes(boolean isOtherLayoutRes) {
        // Sets the same LYOUT_RESOURCE extra as setTitleBarConfiguration; the last call wins.
        intent.putExtra(ContainsFragmentActivity.LYOUT_RESOURCE, isOtherLayoutRes);
        return this;
    }

    /**
     * 是否使用第二套布局资源
     */
    public FragActivityBuilder setTitleBarConfiguration(boolean isOtherLayoutRes) {
        intent.putExtra(ContainsFragmentActivity.LYOUT_RESOURCE, isOtherLayoutRes);
        return this;
    }
    /**
     * 附加信息
     */
    public FragActivityBuilder fragBundle(Bundle bundle) {
        // Stored nested under FRAG_BUNDLE, not merged into the top-level extras.
        intent.putExtra(ContainsFragmentActivity.FRAG_BUNDLE, bundle);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, boolean value) {
        // Each putExtra overwrites any earlier value for the name; using a key such as "title" or
        // "class" replaces the builder's own extras.
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, float value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * 额外的参数
     */
    public FragActivityBuilder putExtra(String name, Parcelable value) {
        intent.putExtra(name, value);
        return this;
    }

    public FragActivityBuilder setFlag(int flags) {
        // setFlags replaces all flags set before, so combine them into one value; starting from a
        // non-Activity context normally needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(flags);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public void startForResult(int requestCode) {
        // Only an Activity can receive a result, so for any other context this does nothing.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public void start() {
        context.startActivity(intent);
    }

}
