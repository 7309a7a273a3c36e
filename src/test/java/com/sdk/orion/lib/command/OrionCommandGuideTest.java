/*
 * Walks the SDK's command screens through LibServer, which records each request and answers by
 * matching a key such as the intent name in the body. OrionJumpUtil.goToWhere(AI_CODE) starts the
 * guide, and each click's next activity is built by LibServer.openNext, so the tests move through
 * guide, list and build screens in the app's own order. setUp registers one user command for
 * command_list; the build test restarts the server with replies for the word check, reply check
 * and create steps.
 */
package com.sdk.orion.lib.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Commands: the command route shows the guide, then the user's commands after the examples; a new
 * command (a word, then a reply to say) is built through the three steps and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionCommandGuideTest {

    /**
     * Replaced in the build test, so tearDown stops whichever instance is current.
     */
    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // display_info is itself a JSON string, hence the escaped quotes inside it.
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
        // The list is expected to hold the example commands plus the one user command from the
        // reply.
        LibServer.await(() -> list.getAdapter().getItemCount() == examples + 1);
        assertEquals(examples + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aCommandIsBuiltAndSaved() throws Exception {
        // Stopped first because stop clears the proxy properties the new server then sets again.
        server.stop();
        server = new LibServer().answer("\"intent\":\"command_word_check\"", "{\"code\":\"200\",\"data\":{\"status\":true}}")
                .answer("\"intent\":\"command_resource_check\"", "{\"code\":\"200\",\"data\":{\"status\":true}}")
                .answer("\"intent\":\"command_create\"", "{\"code\":\"200\",\"data\":{\"command_id\":6,\"create_res\":true,\"command_text\":\"晚安\","
                        + "\"display_info\":\"{\\\"response_info\\\":{\\\"text\\\":\\\"晚安宝贝\\\"}}\"}}")
                .start();
        OrionJumpUtil.goToWhere(OrionJumpUtil.AI_CODE);
        LibServer.openNext().findViewById(R.id.tv_start_command).performClick();
        LibServer.openNext().findViewById(R.id.tv_add_command).performClick();
        Activity build = LibServer.openNext();
        // the first step's "next" is the page's own one
        assertNull(build.findViewById(R.id.layout_content).findViewById(R.id.tv_next));
        ((EditText) build.findViewById(R.id.et_command_input)).setText("晚安");
        // Sends the word; the word check reply answers status true.
        build.findViewById(R.id.tv_next).performClick();
        LibServer.await(() -> build.findViewById(R.id.layout_xiaoya_say) != null);
        build.findViewById(R.id.layout_xiaoya_say).performClick();
        LibServer.await(() -> build.findViewById(R.id.et_xiaoya_say_input) != null);
        ((EditText) build.findViewById(R.id.et_xiaoya_say_input)).setText("晚安宝贝");
        build.findViewById(R.id.tv_next).performClick();
        // Saving is taken as done when the app starts the preview; peek leaves it for openNext.
        LibServer.await(() -> org.robolectric.Shadows.shadowOf(build.getApplication()).peekNextStartedActivity() != null);

        // The create request must carry the reply text typed in the second step.
        assertTrue(server.find("command_create"), server.find("command_create").contains("晚安宝贝"));
        Activity preview = LibServer.openNext();
        assertEquals("晚安", ((TextView) preview.findViewById(R.id.tv_command_word)).getText().toString());
        // The preview shows the word and reply from the create response.
        assertEquals("晚安宝贝", ((TextView) preview.findViewById(R.id.tv_box_text)).getText().toString());
    }

    @Test
    public void aNewIntentEditsItsOwnCommand() throws Exception {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), OrionCommandBuildActivity.class)
                .putExtra(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.CREATE_MODE);
        ActivityController<OrionCommandBuildActivity> build = Robolectric.buildActivity(OrionCommandBuildActivity.class, create).setup();
        // newIntent on a live build screen switches it from create to edit mode for command 9; the
        // screen must take the new id and the play_music intent given in the bean's JSON argument
        // rather than keep the first Intent's state.
        build.newIntent(new Intent(create).putExtra(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.EDIT_MODE)
                .putExtra(OrionCommandParamsUtil.COMMAND_INFO_KEY, new CommandBean(9, "早安", "", "", "", 0, "{\"intent\":\"play_music\"}", "", "", 0)));
        assertEquals(9, build.get().getCommandInfo().getCommand_id());
        assertEquals("play_music", build.get().getCommandCreateBean().getIntent());
    }

    @Test
    public void aTooLongPasteKeepsTheTypedWord() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.AI_CODE);
        LibServer.openNext().findViewById(R.id.tv_start_command).performClick();
        LibServer.openNext().findViewById(R.id.tv_add_command).performClick();
        EditText input = LibServer.openNext().findViewById(R.id.et_command_input);
        input.setText("晚安");
        // pasted in the middle, past the 20 characters a command may have
        input.getText().insert(1, "abcdefghijklmnopqrstuvwxyz");
        assertEquals("晚安", input.getText().toString());
    }
}
