package com.sdk.orion.lib.skillbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Skills: the delivery skill's route opens its detail page with the server's description and the skill's own part;
 * find my phone saves the number typed in its form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionSkillActivityTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        server = new LibServer().answer("\"intent\":\"skill_detail\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":["
                + "{\"skill_name\":\"Parcels\",\"skill_intro\":\"Ask where your parcel is\",\"category_name\":\"Life\",\"skill_type\":12,"
                + "\"order_words\":[\"Where is my parcel\"]}]}")
                .start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void skillRouteShowsTheSkillDetail() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.DELIVERY_CODE);
        Activity activity = LibServer.openNext();
        TextView name = activity.findViewById(R.id.name);
        LibServer.await(() -> "Parcels".contentEquals(name.getText()));
        assertEquals("Parcels", name.getText().toString());
        // the delivery skill's own part asks for the bound phone
        assertNotNull(server.find("\"intent\":\"get_expost_phone\""));
    }

    @Test
    public void findMyPhoneSavesTheTypedNumber() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.FIND_MY_PHONE_CODE);
        Activity skill = LibServer.openNext();
        skill.findViewById(R.id.bt_action).performClick();
        Activity form = LibServer.openNext();
        ((TextView) form.findViewById(R.id.et_num)).setText("13900139000");
        form.findViewById(R.id.tv_confirm).performClick();
        View saved = form.findViewById(R.id.sv);
        LibServer.await(() -> saved.getVisibility() == View.VISIBLE);
        assertNotNull(server.find("\"intent\":\"set_cellphone_number\""));
        assertEquals(View.GONE, form.findViewById(R.id.ll_num).getVisibility());
    }
}
