/*
 * Binds the greeting-style history card: it inflates its layout, wires three buttons that open
 * notes or the device intro, and, when the response carries recommended videos, shows the first
 * video's picture and opens full-screen playback of its URL on tap. The `videoView` field is
 * assigned in `initView` and read in `onBindView`, so `initView` must have run before any bind.
 * Text and success-icon views come from the base holder and are filled only when present.
 */
package com.sdk.orion.lib.history.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.OrionDeviceIntroFragment;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.note.OrionNoteActivity;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.widget.FullVideoPlayer;
import com.sdk.orion.ui.baselibrary.widget.video.VideoFullActivity;

public class OrionHiViewHolder extends OrionBaseResponseVHolder implements View.OnClickListener {

    private FullVideoPlayer videoView;

    protected OrionHiViewHolder(View itemView) {
        super(itemView);
    }

    public static OrionHiViewHolder create(ViewGroup parent) {
        return new OrionHiViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orion_sdk_history_item_box_hi, parent, false));
    }

    @Override
    public void initView() {
        super.initView();
        // Kept as a field because `onBindView` later sets its background and click listener for
        // each bound item.
        videoView = (FullVideoPlayer) itemView.findViewById(R.id.videoplayer);
        itemView.findViewById(R.id.video_hot_command).setOnClickListener(this);
        itemView.findViewById(R.id.video_hot_control).setOnClickListener(this);
        itemView.findViewById(R.id.video_key_note).setOnClickListener(this);
    }

    @Override
    public void onBindView(@Nullable final SpeakerHistory.History history) {
        super.onBindView(history);
        if (history == null) {
            return;
        }
        // `history.response` is dereferenced without a check, so a non-null history is expected to
        // always carry a response.
        SpeakerHistory.Recommands recommandInfo = history.response.recommands;
        if (recommandInfo != null) {
            if (recommandInfo.getVedio_file() != null && !recommandInfo.getVedio_file().isEmpty()) {
                // Besides a non-empty video list, the recommendation text must be non-empty.
                // Otherwise the player keeps whatever listener and background it already had.
                if (!recommandInfo.getRecommand().isEmpty()) {
                    videoView.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This re-reads `history.response.recommands` at click time rather
                            // than using the captured `recommandInfo`. It therefore plays the
                            // first video of whatever recommendations the item holds when tapped,
                            // for example after the adapter's `updateVideoRecommands` replaces
                            // them.
                            VideoFullActivity.start(itemView.getContext(),
                                    history.response.recommands.getVedio_file().get(0).getVedio_url());
                        }
                    });
                    videoView.setBackground(history.response.recommands.getVedio_file().get(0).getPic_url());
                }
            }
        }
        // Both base-holder views are null-checked before use. The request text is shown as the
        // spoken query.
        if (mItemVoiceText != null) {
            mItemVoiceText.setText(history.request.text);
        }
        if (mVoiceSucess != null) {
            mVoiceSucess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.video_hot_command) {
            // Hot-command and hot-control open the same note screen, passing mode 1 and mode 2
            // respectively.
            OrionNoteActivity.start(itemView.getContext(), 1);
        } else if (i == R.id.video_hot_control) {
            OrionNoteActivity.start(itemView.getContext(), 2);
        } else if (i == R.id.video_key_note) {
            // The key-note button hosts the device intro fragment in a generic container activity,
            // using a localized string as its title.
            itemView.getContext().startActivity(ContainsFragmentActivity.getStartIntent(
                    itemView.getContext(), OrionDeviceIntroFragment.class,
                    itemView.getContext().getString(R.string.orion_sdk_help_device_intro)));
        }
    }
}
