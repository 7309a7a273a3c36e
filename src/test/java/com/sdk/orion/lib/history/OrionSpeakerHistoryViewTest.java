package com.sdk.orion.lib.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.LibServer;
import com.sdk.orion.orion.OrionClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** History: what was said to the robot comes from the server into the history list, as the app's query page loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionSpeakerHistoryViewTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        server = new LibServer().answer("query_history", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"timeline\":5,\"items\":["
                + "{\"historyId\":\"101\",\"createDt\":1577930000,\"request\":{\"text\":\"tell a story\",\"domain\":\"story\"},\"response\":{\"text\":\"Once upon a time\"}},"
                + "{\"historyId\":\"102\",\"createDt\":1577930100,\"request\":{\"text\":\"sing a song\",\"domain\":\"music\"},\"response\":{\"text\":\"La la la\"}}]}}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void historyFromTheServerIsListed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.sdk.orion.ui.baselibrary.R.style.orion_sdk_default_theme);
        final OrionSpeakerHistoryView view = new OrionSpeakerHistoryView(activity, null);
        activity.setContentView(view);
        view.setOnOperateListener(new HostListener() {
            @Override
            public void onLoadInit() {
                OrionClient.getInstance().getQueryHistoryList(0, 10, 0, "sp1", "dev1", new JsonCallback<SpeakerHistory>() {
                    @Override
                    public void onSucceed(SpeakerHistory data) {
                        view.loadFirstData(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.onFirstLoadFail(message);
                    }
                });
            }
        });
        RecyclerView list = view.findViewById(R.id.home_list_view);
        LibServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(server.find("query_history") != null);
        assertEquals(0, view.getDisplayedChild());
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    private abstract static class HostListener implements OrionSpeakerHistoryView.OnOperateListener {
        public void onLoadTop() {
        }

        public void onLoadBottom() {
        }

        public boolean onClickItem(int type, SpeakerHistory.OrderBean data) {
            return false;
        }

        public boolean onClickItem(int type, SpeakerHistory.History data) {
            return false;
        }

        public void onFlingHiItem() {
        }

        public void onClickListInfo(int type) {
        }
    }
}
