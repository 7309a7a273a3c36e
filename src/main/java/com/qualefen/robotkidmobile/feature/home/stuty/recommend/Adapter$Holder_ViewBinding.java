/*
 * Binds the four views of a recommended-course row into Adapter.Holder's fields by id and clears
 * them all in unbind.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$Holder_ViewBinding implements Unbinder {

    private Adapter.Holder target;

    @UiThread
    public Adapter$Holder_ViewBinding(Adapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout or has a different view
        // type, and the message names the field that failed.
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.descText = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descText'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Adapter.Holder target = this.target;
        // Bindings can be cleared only once. target is nulled first, so a repeated call fails this
        // check instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImage = null;
        target.titleText = null;
        target.descText = null;
        target.checkBox = null;
    }
}
