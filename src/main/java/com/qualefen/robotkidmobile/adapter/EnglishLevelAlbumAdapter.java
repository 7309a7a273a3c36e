/*
 * Lists books as numbered rows, each with a title, a duration, a play icon and a spinner shown
 * while a book is waiting to play. The adapter keeps its own copy of the wrapper list, which the
 * constructor fills and addBooks extends. Each bind reads the BookBean at that position and wires
 * row and play taps to the optional OnBookActionListener. A locked book after the first row gets a
 * dimmed play icon, and tapping it shows a toast instead of a play callback.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.BookBeanWrapper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnglishLevelAlbumAdapter extends RobotAdapter {

    /**
     * One animation is shared by every loading view: a full turn about the view's center every 400
     * ms, at constant speed, repeated without end.
     */
    private final RotateAnimation loadingAnimation;
    private final List<BookBeanWrapper> books = new ArrayList<>();
    private OnBookActionListener listener;
    /**
     * When true, each row's status area is made INVISIBLE, so it keeps its space in the layout.
     */
    private boolean statusHidden;

    public EnglishLevelAlbumAdapter(List<BookBeanWrapper> bookWrappers, boolean statusHidden) {
        this.statusHidden = statusHidden;
        books.addAll(bookWrappers);
        loadingAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(400);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    public void setLoadMoreClickListener(OnBookActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the existing rows and redraws the whole list; earlier items keep their
     * positions and numbers.
     */
    public void addBooks(List<BookBeanWrapper> bookWrappers) {
        books.addAll(bookWrappers);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_english_level_album, parent, false);
        view.setBackgroundResource(R.drawable.app_list_click_background);
        return new Holder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        BookBean bookBean = books.get(position).getBook();
        final boolean isLock = bookBean.isLock();
        // Row numbers start at 1, so position 0 shows "1".
        viewHolder.indexText.setText(String.valueOf(position + 1));
        viewHolder.titleText.setText(bookBean.getTitle());
        // formatElapsedTime takes seconds: a duration of 125 shows as "02:05" and 3725 as
        // "1:02:05".
        viewHolder.durationText.setText(DateUtils.formatElapsedTime(Long.valueOf(bookBean.getDuration())));
        viewHolder.mFlStatus.setVisibility(statusHidden ? View.INVISIBLE : View.VISIBLE);
        final boolean pendingPlay = bookBean.pendingPlay;
        // While a book is pending, the spinner rotates and the play icon turns INVISIBLE but holds
        // its place. Otherwise the spinner is GONE and its animation is cleared, so a recycled row
        // stops spinning.
        viewHolder.loadingView.setVisibility(pendingPlay ? View.VISIBLE : View.GONE);
        if (pendingPlay) {

            viewHolder.loadingView.startAnimation(loadingAnimation);

        } else {
            viewHolder.loadingView.clearAnimation();
        }

        viewHolder.playView.setVisibility(pendingPlay ? View.INVISIBLE : View.VISIBLE);

        viewHolder.mRelativeLayout.setOnClickListener(v -> {
            onBookClick(bookBean, v);
        });

        // The lambda captures the position and lock state as they were bound; a later rebind
        // replaces it.
        viewHolder.playView.setOnClickListener(v -> {
            onPlayClick(isLock, position, bookBean, v);
        });

        int unLockColor = AppContext.getContext().getResources().getColor(R.color.color_30304B);
        int lockColor = AppContext.getContext().getResources().getColor(R.color.color_text_offline);
        // Index and duration always take the dimmed color and the title the normal one; only the
        // play icon reflects the lock state.
        viewHolder.indexText.setTextColor(lockColor);
        viewHolder.durationText.setTextColor(lockColor);
        viewHolder.playView.setText(R.string.ic_play);
        viewHolder.titleText.setTextColor(unLockColor);
        // The first row is never drawn as locked: a locked book at position 0 still gets the
        // normal play color, matching the rule in onPlayClick.
        if (isLock && position != 0) {
            viewHolder.playView.setTextColor(lockColor);
        } else {
            viewHolder.playView.setTextColor(unLockColor);
        }
    }

    private void onBookClick(BookBean bookBean, View itemView) {
        if (listener != null) {
            listener.onItemClick(bookBean);
        }
    }


    /**
     * With no listener nothing happens, not even the toast. A locked book at position 1 or later
     * shows a toast saying the course is not yet unlocked. Any other book, including a locked one
     * at position 0, is passed to onPlay.
     */
    private void onPlayClick(boolean isLock, int position, BookBean bookBean, View itemView) {
        if (listener != null) {
            if (isLock && position != 0) {
                ToastUtils.showToast("该课程尚未解锁");
            } else {
                listener.onPlay(bookBean);
            }
        }
    }

    @Override
    public int getDataCount() {
        return books.size();
    }

    public interface OnBookActionListener {
        void onPlay(@NonNull BookBean bookBean);

        void onItemClick(@NonNull BookBean bookBean);
    }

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
        @BindView(R.id.root_layout)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.fl_status)
        ViewAnimator mFlStatus;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
