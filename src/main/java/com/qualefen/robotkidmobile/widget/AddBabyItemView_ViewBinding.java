/*
 * Sets AddBabyItemView's five annotated fields to the views found under source, and clears them in
 * unbind. findRequiredViewAsType fails, naming the quoted field, when a view is missing or has
 * another type. unbind nulls target first, so only the first call succeeds and any later call
 * throws IllegalStateException.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class AddBabyItemView_ViewBinding implements Unbinder {
    private AddBabyItemView target;

    @UiThread
    public AddBabyItemView_ViewBinding(AddBabyItemView target, View source) {
        this.target = target;

        target.mFontIconView = Utils.findRequiredViewAsType(source, R.id.font_icon, "field 'mFontIconView'", TextView.class);
        target.mItemNameTV = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mItemNameTV'", TextView.class);
        target.mSelectTV = Utils.findRequiredViewAsType(source, R.id.tv_select_text, "field 'mSelectTV'", TextView.class);
        target.mInputTextET = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'mInputTextET'", EditText.class);
        target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_info, "field 'mItemInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBabyItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFontIconView = null;
        target.mItemNameTV = null;
        target.mSelectTV = null;
        target.mInputTextET = null;
        target.mItemInfo = null;
    }
}
