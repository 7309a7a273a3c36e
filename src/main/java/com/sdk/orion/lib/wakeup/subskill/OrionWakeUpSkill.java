/*
 * Shows the wake-up ring list inside a skill screen and lets the user preview a ring or open an
 * item's detail page. initView wires the list view, adapter and player, and it must run before
 * onResume, because onResume fetches the list and the success callback passes it both to this
 * class's data field and to the adapter. Play clicks from the adapter go to OrionWakeUpPlayer,
 * whose MediaPlayerManager reports start and stop back here so the row's play icon can change. The
 * player is released when a detail page opens and on destroy.
 */
package com.sdk.orion.lib.wakeup.subskill;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sdk.orion.bean.WakeUpListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.lib.wakeup.R;
import com.sdk.orion.lib.wakeup.activity.OrionWakeUpDetailActivity;
import com.sdk.orion.lib.wakeup.adapter.OrionWakeUpAdapter;
import com.sdk.orion.lib.wakeup.widgets.OrionWakeUpPlayer;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.SmartDeviceListView;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.MediaPlayerManager;

import java.util.List;

public class OrionWakeUpSkill extends OrionSimpleSkill implements
        AdapterView.OnItemClickListener, OrionWakeUpAdapter.OnClickPlayListener, MediaPlayerManager.OnPlayListener {
    /**
     * An item with this is_set value shows a toast when tapped instead of opening its detail page.
     */
    public static final int NOT_SET = 3;

    private Activity context;

    private SmartDeviceListView listView;

    private OrionWakeUpAdapter adapter;

    public List<WakeUpListBean> data;
    private OrionWakeUpPlayer player;

    /**
     * Nothing loads here; onResume fetches the list, so it refreshes each time the screen comes
     * back.
     */
    @Override
    public void onLoadData(Activity context) {

    }

    @Override
    public void onResume(Activity activity) {
        getWakeUpData();
    }

    @Override
    public void initView(Activity context) {
        this.context = context;
        listView = (SmartDeviceListView) context.findViewById(R.id.wake_up_list);
        listView.setOnItemClickListener(this);
        adapter = new OrionWakeUpAdapter(context);
        adapter.setClickPlayListener(this);
        listView.setAdapter(adapter);
        player = new OrionWakeUpPlayer(this);
    }

    @Override
    public View getContainerView() {
        return LayoutInflater.from(OrionClient.getOrionContext())
                .inflate(R.layout.orion_sdk_skill_wake_up, null, false);
    }

    @Override
    public boolean isContainerViewAbove() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // data stays null until the first successful fetch, and it is the same list given to the
        // adapter, so row positions match.
        WakeUpListBean bean = data.get(position);
        if (bean.getIs_set() == NOT_SET) {
            ToastUtils.showToast(R.string.orion_sdk_wake_up_resource_pulled);
        } else {
            context.startActivity(OrionWakeUpDetailActivity.getStartIntent(context, bean));
            releasePlayer();
        }
    }

    public void getWakeUpData() {
        OrionClient.getInstance().getWakeUpList(new JsonCallback<List<WakeUpListBean>>() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // A null error message becomes an empty string before it is formatted into the
                // failure text.
                ToastUtils.showToast(String.format(context.getString(R.string.orion_sdk_wake_up_get_list_failed), errorMessage == null ? "" : errorMessage));
            }

            @Override
            public void onSucceed(List<WakeUpListBean> bean) {
                // This class and the adapter keep a reference to the same list.
                setData(bean);
                adapter.setData(bean);
            }
        });
    }

    public void setData(List<WakeUpListBean> data) {
        this.data = data;
    }

    @Override
    public void onClickPlay(int position, String url) {
        player.playMusic(position, url);
    }

    @Override
    public void onPlayStart(int position) {
        changePlayState(position, true);
    }

    @Override
    public void onPlayStop(int position) {
        changePlayState(position, false);
    }

    private void changePlayState(int position, boolean playing) {
        // A position from the player outside the adapter's range, such as after the list was
        // replaced, is ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // getChildAt indexes the row views currently attached to the list.
        View childView = listView.getChildAt(position);
        ImageView playView = (ImageView)childView.findViewById(R.id.iv_play);
        // The stop icon shows while a ring plays, and the play icon returns once it stops.
        playView.setImageResource(playing? R.drawable.orion_sdk_wakeup_stop_ring :R.drawable.orion_sdk_wakeup_play_ring);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        // The manager is created on the first play only, so it may still be null here.
        MediaPlayerManager manager = player.getMediaPlayerManager();
        if (manager != null) {
            manager.release();
        }
    }
}
