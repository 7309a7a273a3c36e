/*
 * Shows a list of Vod entries as RecyclerView rows, each with a cover, title, badges and a
 * ViewAnimator whose displayed child depends on the item. bindItem reads the item at the position,
 * fills the row and attaches click lambdas that capture that item. Those lambdas report an action
 * through ReportHelper, then open album or detail screens, a deeplink or the calendar-add screen,
 * or hand the item to the VodPlayListener. The lessonMode flag, fixed at construction, switches
 * rows between a lesson layout with an add-to-lesson button and a play layout. appendVods grows
 * the same list the adapter reads.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.calendar.add.AddCalendarActivity;
import com.qualefen.robotkidmobile.feature.content.album.AlbumDetailActivity;
import com.qualefen.robotkidmobile.feature.content.detail.VodDetailActivity;
import com.qualefen.robotkidmobile.util.DeeplinkHandler;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuContextAdapter extends RobotAdapter {

    /**
     * Kept by reference, not copied; appendVods adds into it, so the caller must pass a mutable
     * list, and it sees every append.
     */
    private List<Vod> vods;
    /**
     * Used in report page names ("page_" + menuId), stored on content before the calendar screen
     * opens, and passed to the album screen.
     */
    private String menuId;
    /**
     * Null until setLoadMoreClickListener is called; while it is null, play clicks do nothing.
     */
    private VodPlayListener listener;
    private boolean lessonMode;

    public MenuContextAdapter(@NonNull List<Vod> vods, String menuId, boolean lessonMode) {
        this.vods = vods;
        this.menuId = menuId;
        this.lessonMode = lessonMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_vod_history, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((ItemHolder) holder), position);
    }

    @Override
    public int getDataCount() {
        return vods.size();
    }

    private void bindItem(ItemHolder holder, int position) {
        Vod vod = vods.get(position);
        Vod.Content content = vod.getContent();

        // Items without content clear the title, cover and click actions an earlier bind set,
        // then return.
        if (content == null) {
            holder.title.setText(null);
            holder.dummyTitle.setText(null);
            GlideHelper.with(holder.itemView.getContext())
                    .load((String) null)
                    .placeholder(R.drawable.placeholder_content_pic)
                    .into(holder.cover);
            holder.mConstraintLayout.setOnClickListener(null);
            holder.playView.setOnClickListener(null);
            holder.statusLayout.setOnClickListener(null);
            holder.mTvAddLesson.setOnClickListener(null);
            return;
        }

        // Corners get a 4dp radius and no margin; the transformation runs after CenterCrop, so the
        // cropped image is what gets rounded.
        RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0);
        String[] images = vod.getContent().getImages();

        // Only the first image is used; a null or empty array leaves url null, and the placeholder
        // is shown.
        String url = null;
        if (images != null && images.length != 0) {
            url = images[0];
        }

        GlideHelper.with(holder.itemView.getContext())
                .load(url)
                .transform(new MultiTransformation(new CenterCrop(), roundedCorners))
                .placeholder(R.drawable.placeholder_content_pic)
                .into(holder.cover);

        holder.title.setText(content.getTitle());
        holder.dummyTitle.setText(content.getTitle());

        // Both title views hold the same text; isEnrep picks which one is visible.
        holder.title.setVisibility(content.isEnrep() ? View.GONE : View.VISIBLE);
        holder.dummyTitle.setVisibility(content.isEnrep() ? View.VISIBLE : View.GONE);

        holder.subTitle.setVisibility(content.isAlbum() ? View.VISIBLE : View.GONE);
        // The text is set even when the subtitle is hidden; itemCount fills %s, so 12 gives
        // "12集全".
        holder.subTitle.setText(String.format("%s集全", content.itemCount));

        holder.type.setVisibility(content.isMusic() || content.isVideo() ? View.VISIBLE : View.GONE);
        // Music rows get the music label and every other row gets the video label, which is only
        // visible when isVideo is true.
        holder.type.setText(content.isMusic() ? R.string.ic_music_with_text : R.string.ic_video_with_text);

        if (TextUtils.equals("0", content.getIsFree())) {
            holder.mTvCalssics.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.mTvCalssics.setVisibility(View.INVISIBLE);
        }

        // ViewAnimator child indices: lesson rows show 3; play rows show 1 when pending play, else
        // 0, and albums replace that with 2. The check after this branch may replace 3 with 4.
        if (lessonMode) {
            boolean isArranged = vod.IsArranged();
            holder.mTvInfo.setVisibility(isArranged ? View.VISIBLE : View.GONE);
            holder.statusLayout.setDisplayedChild(3);
            holder.mTvAddLesson.setOnClickListener(v -> addToCalendar(content, v));
        } else {
            boolean pendingPlay = vod.isPendingPlay();
            holder.statusLayout.setDisplayedChild(pendingPlay ? 1 : 0);
            holder.playView.setOnClickListener(v -> onPlayClick(vod, v));
            if (content.isAlbum()) {
                holder.statusLayout.setDisplayedChild(2);
                holder.statusLayout.setOnClickListener(v -> openAlbum(content, v));
            } else {
                holder.statusLayout.setOnClickListener(null);
                // A null listener does not undo the clickability that an earlier bind with a
                // listener left behind, so clickability is turned off explicitly.
                holder.statusLayout.setClickable(false);
            }
        }

        // The whole row opens the item; this listener is replaced on every bind, so it always
        // matches the row's current item.
        holder.mConstraintLayout.setOnClickListener(v -> onItemClick(content, holder, v));

        // This runs after the branch above, so it wins: a lesson row whose isFree and isPay are
        // both "0" shows child 4 instead of 3. In play mode the check never applies.
        if (TextUtils.equals("0", content.getIsFree()) && TextUtils.equals("0", content.getIsPay()) && lessonMode) {
            holder.statusLayout.setDisplayedChild(4);
        }
    }

    private void addToCalendar(Vod.Content content, View v) {
        // Writes menuId into the shared Content object before it is passed on.
        content.setMenuId(menuId);
        AddCalendarActivity.startWithContent(v.getContext(), content, null);
    }

    private void onPlayClick(Vod vod, View v) {
        // Reporting only happens when a listener is set; a JSONException is printed, and the play
        // callback still runs.
        if (listener != null) {

            try {
                JSONObject exStr = new JSONObject();
                exStr.put("id", vod.getContent().getCid());
                // The page name is "page_" plus menuId, e.g. "page_7"; a null menuId gives
                // "page_null".
                ReportHelper.reportActionExtra("page_" + menuId, v.getContext().getString(R.string.broadcast), exStr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onPlay(vod);
        }
    }

    private void openAlbum(Vod.Content content, View v) {
        // An album opened from the status area always passes false here, where onItemClick passes
        // lessonMode.
        AlbumDetailActivity.launch(v.getContext(), menuId, content.getCid(), false);
    }

    private void onItemClick(Vod.Content content, ItemHolder holder, View v) {
        // Reported on every row click, before routing; a JSON failure is printed, and routing
        // continues.
        try {
            JSONObject exStr = new JSONObject();
            exStr.put("id", content.getCid());
            ReportHelper.reportActionExtra("page_" + menuId, v.getContext().getString(R.string.content), exStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Routing: English albums open their app URL through DeeplinkHandler, other albums open
        // the album screen with lessonMode, and anything else opens the detail screen by cid.
        if (content.isAlbum()) {
            if (content.isEnglishAlbum()) {
                DeeplinkHandler.open(content.getAppOpenUrl());
            } else {
                AlbumDetailActivity.launch(holder.itemView.getContext(), menuId, content.getCid(), lessonMode);
            }
        } else {
            VodDetailActivity.start(holder.itemView.getContext(), content.getCid());
        }
    }

    public void appendVods(@NonNull List<Vod> vods) {
        this.vods.addAll(vods);
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    /**
     * Sets the VodPlayListener used by the play button; passing null turns play clicks off.
     */
    public void setLoadMoreClickListener(VodPlayListener listener) {
        this.listener = listener;
    }

    public interface VodPlayListener {
        void onPlay(@NonNull Vod vod);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * MenuContextAdapter$ItemHolder_ViewBinding.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_title_dummy)
        TextView dummyTitle;
        @BindView(R.id.tv_play)
        TextView playView;
        @BindView(R.id.tv_subtitle)
        TextView subTitle;
        @BindView(R.id.tv_arrow_right)
        TextView arrowView;
        @BindView(R.id.fl_status)
        ViewAnimator statusLayout;
        @BindView(R.id.tv_info)
        TextView mTvInfo;
        @BindView(R.id.cl_root_layout)
        ConstraintLayout mConstraintLayout;
        @BindView(R.id.tv_classics)
        TextView mTvCalssics;
        @BindView(R.id.mtv_add_lesson)
        FontIconView mTvAddLesson;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
