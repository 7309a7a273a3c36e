/*
 * Opens the pages behind two history card links through OrionJumpUtil, fills their fields and
 * submits, then checks what reached the stub server and what the page shows. openAndType routes a
 * link code, takes the started activity from LibServer.openNext and types into one EditText. Each
 * test then clicks through its form and polls until the page reacts.
 */
package com.sdk.orion.lib.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The SDK pages that the voice history's card links open, each to its result on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceHistoryLinksTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // The key includes the quoted intent name, so only the bind-phone request gets this
        // success body.
        server = new LibServer().answer("\"intent\":\"set_expost_phone\"", "{\"code\":\"200\",\"data\":{\"status\":\"success\"}}").start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page that a card's link leads to and types text into its field. */
    private static Activity openAndType(String link, int field, String text) throws Exception {
        // goToWhere starts the activity; openNext hands it back so the field can be found in its
        // view tree.
        OrionJumpUtil.goToWhere(link);
        Activity page = LibServer.openNext();
        ((EditText) page.findViewById(field)).setText(text);
        return page;
    }

    @Test
    public void findMyPhoneNumberIsSet() throws Exception {
        Activity page = openAndType(OrionJumpUtil.FIND_MY_PHONE_SETPHONE_CODE, com.sdk.orion.lib.skill.others.R.id.et_num, "13900139000");
        page.findViewById(com.sdk.orion.lib.skill.others.R.id.tv_confirm).performClick();
        View done = page.findViewById(com.sdk.orion.lib.skill.others.R.id.sv);
        // The confirm request completes asynchronously, so the test polls for the done view before
        // checking the request.
        LibServer.await(() -> done.getVisibility() == View.VISIBLE);

        // The recorded request is the failure message, shown if the typed number is missing from
        // it.
        assertTrue(server.find("set_cellphone_number"), server.find("set_cellphone_number").contains("13900139000"));
        // the number field gives way to the "say: find my phone" tip
        assertEquals(View.GONE, page.findViewById(com.sdk.orion.lib.skill.others.R.id.ll_num).getVisibility());
    }

    @Test
    public void parcelPhoneIsBound() throws Exception {
        Activity page = openAndType(OrionJumpUtil.DELIVERY_BIND_PHONE_CODE, com.sdk.orion.lib.skill.others.R.id.phone_editText, "13700137000");
        // Requests a check code before one is typed into its field.
        page.findViewById(com.sdk.orion.lib.skill.others.R.id.checkcode).performClick();
        ((EditText) page.findViewById(com.sdk.orion.lib.skill.others.R.id.checkcode_edittext)).setText("123456");
        page.findViewById(com.sdk.orion.lib.skill.others.R.id.btn_submit).performClick();
        // The page finishes itself after the bind, which marks the round trip as done.
        LibServer.await(page::isFinishing);

        assertTrue(server.find("set_expost_phone"), server.find("set_expost_phone").contains("13700137000"));
        // The latest toast must be the bind-success string, read from the page's own resources.
        assertEquals(page.getString(com.sdk.orion.lib.skill.others.R.string.orion_sdk_bind_phone_success), ShadowToast.getTextOfLatestToast());
    }
}
