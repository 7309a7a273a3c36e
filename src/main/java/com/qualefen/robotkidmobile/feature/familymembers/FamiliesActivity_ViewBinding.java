/*
 * Assigns FamiliesActivity's twelve bound view fields from views under a source view, and clears
 * them again. The constructor looks up each id, using typed lookups for fields declared as
 * ImageView, TextView or RecyclerView. unbind nulls the same fields. An instance keeps its target
 * until unbind, which may succeed only once.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class FamiliesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as already cleared.
     */
    private FamiliesActivity target;

    @UiThread
    public FamiliesActivity_ViewBinding(FamiliesActivity target, View source) {
        this.target = target;

        // A missing view makes findRequiredView throw, with the quoted field description in the
        // message.
        target.mAdminView = Utils.findRequiredView(source, R.id.admin, "field 'mAdminView'");
        target.mInfoView = Utils.findRequiredView(source, R.id.info, "field 'mInfoView'");
        target.mAdminTipImage = Utils.findRequiredView(source, R.id.admin_tip_ic, "field 'mAdminTipImage'");
        target.mAdminTipView = Utils.findRequiredView(source, R.id.admin_tip, "field 'mAdminTipView'");
        // The typed lookup also casts, so a view of the wrong class fails here instead of at first
        // use.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mRelationText = Utils.findRequiredViewAsType(source, R.id.relation, "field 'mRelationText'", TextView.class);
        target.mNicknameText = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameText'", TextView.class);
        target.mAdministratorPrompt = Utils.findRequiredViewAsType(source, R.id.administrator_prompt, "field 'mAdministratorPrompt'", TextView.class);
        target.mTransferAdminView = Utils.findRequiredView(source, R.id.tv_transfer_admin, "field 'mTransferAdminView'");
        target.mQuitFamilyView = Utils.findRequiredView(source, R.id.tv_quit_family, "field 'mQuitFamilyView'");
        target.mFamiliesRV = Utils.findRequiredViewAsType(source, R.id.families, "field 'mFamiliesRV'", RecyclerView.class);
        target.mRobotsRV = Utils.findRequiredViewAsType(source, R.id.robots, "field 'mRobotsRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamiliesActivity target = this.target;
        // A second unbind call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the activity is no longer
        // held.
        this.target = null;

        target.mAdminView = null;
        target.mInfoView = null;
        target.mAdminTipImage = null;
        target.mAdminTipView = null;
        target.mAvatarView = null;
        target.mRelationText = null;
        target.mNicknameText = null;
        target.mAdministratorPrompt = null;
        target.mTransferAdminView = null;
        target.mQuitFamilyView = null;
        target.mFamiliesRV = null;
        target.mRobotsRV = null;
    }
}
