/*
 * Shows the episodes of an album as rows, each with its number, title, duration, a trial label and
 * a play, buy or loading icon. Whether a row needs buying comes from the content's free and paid
 * flags and from the album-wide userStatus and sellType. updateStatus sets those two values and
 * rebinds every row. A tap on a row either asks the listener to buy or reports the selection, and
 * read-only mode turns selection off. Rows are appended with addContents and are never removed.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class Adapter extends RobotAdapter {

    // 只读时只展示列表：不显示播放按钮，也不响应选择
    private boolean readOnly;
    /**
     * The adapter keeps its own list, filled from the list given to it, so later appends happen
     * here and not in the caller's list.
     */
    private final List<Vod.Content> contents = new ArrayList<>();
    private final RotateAnimation loadingAnimation;
    private ContentListener listener;
    private String userStatus;
    private String sellType;

    Adapter(List<Vod.Content> contents, boolean readOnly) {
        this.contents.addAll(contents);
        // Spins the loading icon around its own centre, with pivot 0.5 on each axis, one full turn
        // every 400 ms at a steady speed, with no end. One instance is shared by every row that is
        // waiting to play.
        loadingAnimation = new RotateAnimation(
                0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(400);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
        this.readOnly = readOnly;
    }

    /**
     * 更新购买状态，第三个参数未使用
     */
    public void updateStatus(String isPay, String isPrePay, String ispayAll) {
        userStatus = isPay;
        sellType = isPrePay;
        notifyDataSetChanged();
    }

    public interface ContentListener {
        void onContentSelected(@NonNull Vod.Content content);

        void onBuyClicked(@NonNull Vod.Content content);
    }

    public void setLoadMoreClickListener(ContentListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the new rows after the current ones and rebinds everything, so indexes keep counting
     * up. For example, 10 rows followed by 5 more are shown as 1 to 15.
     */
    public void addContents(@NonNull List<Vod.Content> list) {
        contents.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_album, parent, false);
        itemView.setBackgroundResource(R.drawable.app_list_click_background);
        return new Holder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Holder holder = (Holder) viewHolder;
        final Vod.Content content = contents.get(position);
        // The shown index starts at 1: position 0 is shown as "1".
        holder.indexText.setText(String.valueOf(position + 1));
        holder.titleText.setText(content.getTitle());
        // The duration is taken as seconds, so 125 is shown as "02:05".
        holder.durationText.setText(DateUtils.formatElapsedTime(content.getDuration()));
        // A row waiting to play shows the spinner in place of the play icon. Otherwise the
        // animation is cleared, so a reused row does not keep spinning.
        if (content.pendingPlay) {
            holder.loadingView.startAnimation(loadingAnimation);
            holder.playView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else {
            holder.loadingView.clearAnimation();
            holder.playView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }
        holder.mRelativeLayout.setOnClickListener(v -> onContentClicked(content, v));
        // Only an isTrial value of exactly "1" shows the trial label. The label says "look" for
        // video and "listen" for other content.
        if (TextUtils.equals(content.getIsTrial(), "1")) {
            holder.mTvTry.setVisibility(View.VISIBLE);
            if (content.isVideo()) {
                holder.mTvTry.setText(R.string.text_look_test);
            } else {
                holder.mTvTry.setText(R.string.text_listen_test);
            }
        } else {
            holder.mTvTry.setVisibility(View.GONE);
        }
        int colorDarkBlue = AppContext.getContext().getResources().getColor(R.color.color_30304B);
        int colorGrayText = AppContext.getContext().getResources().getColor(R.color.color_text_offline);
        int colorBigGray = AppContext.getContext().getResources().getColor(R.color.color_C6CDD3);
        // Rows that need buying are greyed out. With sellType "2" they show a grey play icon (none
        // in read-only mode). Any other sellType shows a dark buy icon, even in read-only mode.
        if (isPurchaseRequired(content)) {
            holder.indexText.setTextColor(colorBigGray);
            holder.titleText.setTextColor(colorBigGray);
            holder.durationText.setTextColor(colorBigGray);
            if (TextUtils.equals(sellType, "2")) {
                setPlayIcon(holder.playView, colorBigGray);
            }else {
                holder.playView.setText(R.string.icon_buy);
                holder.playView.setTextColor(colorDarkBlue);
                holder.playView.setVisibility(View.VISIBLE);
            }
        } else {
            setPlayIcon(holder.playView, colorDarkBlue);
            holder.indexText.setTextColor(colorGrayText);
            holder.titleText.setTextColor(colorDarkBlue);
            holder.durationText.setTextColor(colorGrayText);
        }
        // When no play or buy icon is visible, the duration margin and the status area's width are
        // set to 0, so the duration moves to the row's edge.
        if (holder.playView.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams lpTime = (RelativeLayout.LayoutParams) holder.durationText.getLayoutParams();
            lpTime.setMargins(0, 0, 0, 0);
            holder.durationText.setLayoutParams(lpTime);
            holder.loadingView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mViewAnimator.getLayoutParams();
            lp.width = 0;
            holder.mViewAnimator.setLayoutParams(lp);
        }
    }

    /**
     * With no listener a tap does nothing. A row that needs buying asks to buy only when its
     * payType is "1", and otherwise ignores the tap. Any other row is reported as selected unless
     * the adapter is read-only.
     */
    private void onContentClicked(Vod.Content content, View v) {
        if (listener != null) {
            if (isPurchaseRequired(content)) {
                if (TextUtils.equals(content.getPayType(), "1")) {
                    listener.onBuyClicked(content);
                }
            } else if (!readOnly) {
                listener.onContentSelected(content);
            }
        }
    }

    /**
     * In read-only mode the play icon is hidden and the colour is not used.
     */
    private void setPlayIcon(FontIconView view, @ColorInt int color) {
        if (!readOnly) {
            view.setText(R.string.ic_play);
            view.setTextColor(color);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A row that is not marked free ("0") never needs buying. For example, with isFree "0" and
     * sellType "2", userStatus "0" means it must be bought. With sellType "1", the row's own isPay
     * of "0" decides it.
     */
    private boolean isPurchaseRequired(Vod.Content content) {
        // 收费内容：sellType 为 "2" 时看 userStatus，否则看该条内容的 isPay
        if (TextUtils.equals(content.getIsFree(), "0")){
            if (TextUtils.equals(sellType, "2")){
                return TextUtils.equals(userStatus,"0");
            }else {
                return TextUtils.equals(content.getIsPay(), "0");
            }
        }else {
            return false;
        }
    }

    @Override
    public int getDataCount() {
        return contents.size();
    }

    /**
     * Compares cids with TextUtils.equals, so a null cid matches a content whose cid is also null.
     */
    public boolean containsCid(String cid) {
        if (this.contents != null) {
            Iterator<Vod.Content> iterator = this.contents.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getCid(), cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The row's views are filled in by ButterKnife.bind in the constructor, so they can be used as
     * soon as the holder exists.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index)
        TextView indexText;
        @BindView(R.id.tv_title)
        TextView titleText;
        @BindView(R.id.tv_duration)
        TextView durationText;
        @BindView(R.id.tv_play)
        FontIconView playView;
        @BindView(R.id.iv_loading)
        View loadingView;
        @BindView(R.id.tv_try)
        TextView mTvTry;

        @BindView(R.id.root_layout)
        RelativeLayout mRelativeLayout;

        @BindView(R.id.fl_status)
        ViewAnimator mViewAnimator;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
