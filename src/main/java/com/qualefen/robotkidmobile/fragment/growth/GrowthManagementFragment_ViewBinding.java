/*
 * Connects GrowthManagementFragment's fields to views in its inflated layout and releases them
 * again. The constructor finds each view by id in source and writes it straight into the
 * fragment's package-visible fields, which is why this class sits in the same package. unbind
 * clears those fields so the fragment stops holding the view hierarchy.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.kennyc.view.MultiStateView;

public class GrowthManagementFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and so also marks that the bindings are already cleared.
     */
    private GrowthManagementFragment target;

    @UiThread
    public GrowthManagementFragment_ViewBinding(GrowthManagementFragment target, View source) {
        this.target = target;

        // The description string is used in the error raised when the id is missing from source.
        // The AsType variants also cast the view to the given class.
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mEnglishWeb = Utils.findRequiredViewAsType(source, R.id.web_english, "field 'mEnglishWeb'", RobotWebView.class);
        target.mWebEnglishContainer = Utils.findRequiredViewAsType(source, R.id.web_english_container, "field 'mWebEnglishContainer'", MultiStateView.class);
        target.mTimeWebContainer = Utils.findRequiredViewAsType(source, R.id.time_web_container, "field 'mTimeWebContainer'", MultiStateView.class);
        target.mTimeWeb = Utils.findRequiredViewAsType(source, R.id.web_time, "field 'mTimeWeb'", RobotWebView.class);
        target.mSceneWordWeb = Utils.findRequiredViewAsType(source, R.id.web_scene_word, "field 'mSceneWordWeb'", RobotWebView.class);
        target.mSceneWordContainer = Utils.findRequiredViewAsType(source, R.id.web_scene_word_container, "field 'mSceneWordContainer'", MultiStateView.class);
        target.mBabyDynamicsWeb = Utils.findRequiredViewAsType(source, R.id.web_baby_dynamics, "field 'mBabyDynamicsWeb'", RobotWebView.class);
        target.mWebBabyDynamicsContainer = Utils.findRequiredViewAsType(source, R.id.web_baby_dynamics_container, "field 'mWebBabyDynamicsContainer'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field so its views can still be nulled
        // below. A second call finds null and throws.
        GrowthManagementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the destroyed view
        // hierarchy.
        target.mShadowView = null;
        target.mScrollView = null;
        target.mEnglishWeb = null;
        target.mWebEnglishContainer = null;
        target.mTimeWebContainer = null;
        target.mTimeWeb = null;
        target.mSceneWordWeb = null;
        target.mSceneWordContainer = null;
        target.mBabyDynamicsWeb = null;
        target.mWebBabyDynamicsContainer = null;
    }
}
