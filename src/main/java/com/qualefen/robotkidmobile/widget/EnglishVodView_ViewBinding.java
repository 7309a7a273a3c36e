/*
 * Binds twelve child views found under a source view into the fields of an EnglishVodView, and
 * clears them again in unbind. The constructor looks up each view by resource id.
 * findRequiredViewAsType also casts the result to the given class, while findRequiredView keeps it
 * as a plain View. unbind works only once: it drops the held target before clearing, so a second
 * call throws, and then it nulls every field the constructor set.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class EnglishVodView_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, and unbind checks for that to reject a second call.
     */
    private EnglishVodView target;

    @UiThread
    public EnglishVodView_ViewBinding(EnglishVodView target, View source) {
        this.target = target;

        // The quoted description goes into the error ButterKnife raises when the id is not found
        // under source or the view has the wrong type.
        target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // Plain View lookups like this one skip the type cast, so any view kind with this id is
        // accepted.
        target.mPlayView = Utils.findRequiredView(source, R.id.tv_play, "field 'mPlayView'");
        target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTag1'", TextView.class);
        target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTag2'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
        target.mEpisodeCountText = Utils.findRequiredViewAsType(source, R.id.tv_episode_count, "field 'mEpisodeCountText'", TextView.class);
        target.mTvClassics = Utils.findRequiredViewAsType(source, R.id.tv_classics, "field 'mTvClassics'", TextView.class);
        target.mViewLockMask = Utils.findRequiredView(source, R.id.view_lock_mask, "field 'mViewLockMask'");
        target.mViewLockImage = Utils.findRequiredView(source, R.id.view_lock_image, "field 'mViewLockImage'");
        target.mStarBarBook = Utils.findRequiredViewAsType(source, R.id.star_bar_book, "field 'mStarBarBook'", StarBar.class);
        target.mIvCoverLayout = Utils.findRequiredViewAsType(source, R.id.iv_cover_layout, "field 'mIvCoverLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnglishVodView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind hits the check above instead
        // of nulling the fields twice.
        this.target = null;

        target.mCover = null;
        target.mTitle = null;
        target.mPlayView = null;
        target.mTag1 = null;
        target.mTag2 = null;
        target.mLoadingView = null;
        target.mEpisodeCountText = null;
        target.mTvClassics = null;
        target.mViewLockMask = null;
        target.mViewLockImage = null;
        target.mStarBarBook = null;
        target.mIvCoverLayout = null;
    }
}
