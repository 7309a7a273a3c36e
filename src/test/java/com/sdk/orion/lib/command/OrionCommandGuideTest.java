package com.sdk.orion.lib.command;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Commands: the command route shows the guide, then the user's commands after the examples. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionCommandGuideTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        server = new LibServer().answer("\"intent\":\"command_list\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":{\"data\":["
                + "{\"command_id\":5,\"command_text\":\"good night\",\"text\":\"Sleep well\","
                + "\"display_info\":\"{\\\"response_info\\\":{\\\"text\\\":\\\"Sleep well\\\"}}\"}]}}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideLeadsToTheCommandList() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.AI_CODE);
        Activity guide = LibServer.openNext();
        guide.findViewById(R.id.tv_start_command).performClick();
        Activity page = LibServer.openNext();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        int examples = OrionCommandParamsUtil.getExampleData().size();
        LibServer.await(() -> list.getAdapter().getItemCount() == examples + 1);
        assertEquals(examples + 1, list.getAdapter().getItemCount());
    }
}
