/*
 * Drives the voiceprint screens under Robolectric against a LocalServer, whose recorded requests
 * the tests read as strings. Each page is hosted by ContainsFragmentActivity, or its single-task
 * variant, built from a start intent. setUp starts the server with one canned answer shared by all
 * tests, and tearDown stops whichever server the field holds last. A test clicks views, lets the
 * main looper and the network threads run, then checks the request text, the next started intent
 * and the page's finishing state.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.ui.baselibrary.LocalServer;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.activity.SingleTaskContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.listener.ModelCommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voiceprint enrolment: the form sends the new voiceprint and goes on to reading, a failed reading
 * offers a new try, a rename answered after the page was left reaches the list with no failure, a
 * voiceprint is deleted after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class VoicePrintTest {

    private LocalServer server;
    private List<String> requests;

    @Before
    public void setUp() throws Exception {
        // The canned answer carries voiceprint_id 9, which the form test expects to be handed on
        // as VOICE_PRINT_ID to the reading page.
        server = new LocalServer("voice_print", "{\"code\":\"200\",\"skillData\":{\"rst_code\":0,\"voiceprint_id\":9}}");
        requests = server.requests;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper in 10 ms steps, at most 500 times (about 5 s of sleeping), until a
     * request is recorded and the activity is finishing, then returns the first request. If none
     * arrived, get(0) throws and the test fails.
     */
    private String awaitRequest(ContainsFragmentActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && (requests.isEmpty() || !activity.isFinishing()); i++) {
            // Idling runs the callbacks posted to the main thread, and the sleep gives other
            // threads time to reach the server.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return requests.get(0);
    }

    /**
     * Builds the host for the given fragment class with an empty title, both flags false and the
     * bundle carried in the intent, and runs it through setup: create, start, resume and visible.
     */
    private ContainsFragmentActivity open(Class<?> fragment, Bundle bundle) {
        Intent intent = ContainsFragmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), fragment, "", false, false, bundle);
        return Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void formSendsTheNewVoicePrintAndOpensTheReading() throws Exception {
        ContainsFragmentActivity form = open(OrionInterestVoicePrintFragment.class, null);
        ((EditText) form.findViewById(R.id.name_textView)).setText("小明");
        // The name, the boy option and grid position 2 (id 2) are all set before btn_add is
        // clicked.
        form.findViewById(R.id.boy_imageView).performClick();
        ((GridView) form.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        form.findViewById(R.id.btn_add).performClick();

        // awaitRequest also waits for the form to finish, so the reading page's intent has been
        // started by the time it returns.
        String request = awaitRequest(form);
        assertTrue(request, request.contains("free_pay_voice_print_add") && request.contains("小明"));
        Intent reading = shadowOf(form).getNextStartedActivity();
        assertEquals(OrionVoicePrintReadingFragment.class.getName(), reading.getStringExtra(ContainsFragmentActivity.CLAZZ));
        // The 9 here comes from the voiceprint_id in the answer set up in setUp.
        assertEquals(9, reading.getBundleExtra(ContainsFragmentActivity.FRAG_BUNDLE).getInt("VOICE_PRINT_ID"));
    }

    @Test
    public void addOpensTheFormWhenTheListFailed() throws Exception {
        server.stop();
        // This server answers code 500 with desc busy, so the list's load fails. Because the field
        // now holds this server, tearDown stops this one.
        server = new LocalServer("voice_print", "{\"code\":\"500\",\"desc\":\"busy\"}");
        ContainsFragmentActivity list = open(OrionAddVoicePrintFragment.class, null);
        list.findViewById(R.id.btn_add).performClick();

        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(OrionInterestVoicePrintFragment.class.getName(), form.getStringExtra(ContainsFragmentActivity.CLAZZ));
        // PREVIOUS_CODE "1" is the value the list passes to the form when its add button opens it.
        assertEquals("1", form.getBundleExtra(ContainsFragmentActivity.FRAG_BUNDLE).getString("PREVIOUS_CODE"));
    }

    @Test
    public void failedEnrolmentOffersTheFormAgain() {
        // With CREATE_VOICE "0" and IS_SUCCESS "1", the end page shows the creation-failure title
        // checked below.
        Bundle bundle = new Bundle();
        bundle.putString("CREATE_VOICE", "0");
        bundle.putString("IS_SUCCESS", "1");
        Intent intent = SingleTaskContainsFragmentActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                OrionVoicePrintReadingEndFragment.class, "", true, true, bundle);
        SingleTaskContainsFragmentActivity end = Robolectric.buildActivity(SingleTaskContainsFragmentActivity.class, intent).setup().get();
        assertEquals(end.getString(R.string.orion_sdk_my_voice_create_fail),
                ((TextView) end.findViewById(R.id.tv_reading_end_title)).getText().toString());

        end.findViewById(R.id.btn_reading_end_retry).performClick();
        assertEquals(OrionInterestVoicePrintFragment.class.getName(),
                shadowOf(end).getNextStartedActivity().getStringExtra(ContainsFragmentActivity.CLAZZ));
        // Retry both starts the form and finishes this end page.
        assertTrue(end.isFinishing());
    }

    @Test
    public void renameAnsweredAfterThePageWasLeftShowsNoFailure() throws Exception {
        // The item with id 9 and name 小明 reaches the page as the serializable VOICE_PRINT_ITEM
        // argument.
        OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean item = new OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean();
        item.id = 9;
        item.nick_name = "小明";
        Bundle bundle = new Bundle();
        bundle.putSerializable("VOICE_PRINT_ITEM", item);
        Intent intent = ContainsFragmentActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                OrionUpdateAccountFragment.class, "", false, false, bundle);
        // The controller is kept so the lifecycle can be driven to destroy after the click.
        ActivityController<ContainsFragmentActivity> page = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup();
        // Thread-safe list, since the listener may be called off the test thread while the loop
        // below reads it.
        List<String> names = new CopyOnWriteArrayList<>();
        ModelCommUtil.setUpdateNickNameListener(names::add);
        ((EditText) page.get().findViewById(R.id.account)).setText("小红");
        page.get().findViewById(R.id.btn_sure).performClick();
        // The user leaves before the server answers.
        page.get().finish();
        // The page is destroyed here, so whatever handles the server's answer runs after
        // onDestroy.
        page.pause().stop().destroy();

        // Same polling as awaitRequest, but it stops as soon as the listener has received a name.
        for (int i = 0; i < 500 && names.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one call, carrying the new name.
        assertEquals("[小红]", names.toString());
        assertTrue(requests.get(0), requests.get(0).contains("free_pay_voice_print_update_nickname"));
        // No failure is reported for the rename that succeeded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voicePrintIsDeletedAfterConfirmation() throws Exception {
        OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean item = new OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean();
        item.id = 9;
        item.nick_name = "小明";
        Bundle bundle = new Bundle();
        bundle.putSerializable("VOICE_PRINT_ITEM", item);
        ContainsFragmentActivity page = open(OrionDeleteVoicePrintFragment.class, bundle);
        // The name shown comes from the VOICE_PRINT_ITEM argument.
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_voice_print_name)).getText().toString());

        page.findViewById(R.id.btn_delete).performClick();
        // As on the reading page, the confirming button is the first, red one.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_cancel).performClick();
        String request = awaitRequest(page);
        assertTrue(request, request.contains("free_pay_voice_print_del") && request.contains("9"));
        // After the confirmed delete, the page closes itself.
        assertTrue(page.isFinishing());
    }
}
