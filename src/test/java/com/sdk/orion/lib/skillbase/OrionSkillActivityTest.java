/*
 * Opens skill pages through OrionJumpUtil routes and the skill list fragment against a stub
 * server, and checks what each page shows and which requests it sends. The shared server answers
 * only the skill_detail intent, with a Parcels skill of type 12. The last test adds a skill_list
 * answer before opening the list. Each test takes the started activity from LibServer.openNext and
 * polls its views until the replies arrive.
 */
package com.sdk.orion.lib.skillbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.lib.LibServer;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.lib.skillbase.fragment.OrionSkillFragment;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Skills: the delivery skill's route opens its detail page with the server's description and the skill's own part, the
 * private station's (a type with no part of its own) its plain skill page;
 * find my phone saves the number typed in its form; the skill list opens the page a skill's type registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionSkillActivityTest {

    private LibServer server;

    @Before
    public void setUp() throws Exception {
        // The key includes the quoted intent name, so requests for other intents get no canned
        // answer here.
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
        // contentEquals compares the TextView's CharSequence directly, without a toString call.
        LibServer.await(() -> "Parcels".contentEquals(name.getText()));
        assertEquals("Parcels", name.getText().toString());
        // the delivery skill's own part asks for the bound phone
        assertNotNull(server.find("\"intent\":\"get_expost_phone\""));
    }

    @Test
    public void privateStationWithNoPartOfItsOwnStillShowsItsSkillPage() throws Exception {
        // no part is registered for skill type 36: the page falls back to the plain skill part instead of closing
        OrionJumpUtil.goToWhere(OrionJumpUtil.PRIVATE_STATION_CODE);
        Activity activity = LibServer.openNext();
        TextView name = activity.findViewById(R.id.name);
        // Any non-empty name shows the page loaded; the page must also still be open.
        LibServer.await(() -> name.getText().length() > 0);
        assertEquals(false, activity.isFinishing());
        // The detail request must name skill type 36, quoted as a string.
        assertNotNull(server.find("\"skill_type\":\"36\""));
    }

    @Test
    public void findMyPhoneSavesTheTypedNumber() throws Exception {
        OrionJumpUtil.goToWhere(OrionJumpUtil.FIND_MY_PHONE_CODE);
        Activity skill = LibServer.openNext();
        // The skill page's action button opens the form, which the next openNext returns.
        skill.findViewById(R.id.bt_action).performClick();
        Activity form = LibServer.openNext();
        ((TextView) form.findViewById(R.id.et_num)).setText("13900139000");
        form.findViewById(R.id.tv_confirm).performClick();
        View saved = form.findViewById(R.id.sv);
        // Polls for the saved view, which appears once the number request is answered.
        LibServer.await(() -> saved.getVisibility() == View.VISIBLE);
        assertNotNull(server.find("\"intent\":\"set_cellphone_number\""));
        // After saving, the number field is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_num).getVisibility());
    }

    @Test
    public void skillListOpensThePageOfTheSkillsType() throws Exception {
        // answer is called on the already started server and adds a skill_list reply holding one
        // category with one skill of type 38.
        server.answer("\"intent\":\"skill_list\"", "{\"code\":\"200\",\"desc\":\"ok\",\"data\":[{\"category_name\":\"Phone\","
                + "\"data\":[{\"skill_name\":\"Ask freely\",\"skill_id\":\"538\",\"ovs_skill_id\":538,\"skill_type\":38}]}]}");
        Activity list = Robolectric.buildActivity(ContainsFragmentActivity.class, ContainsFragmentActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), OrionSkillFragment.class, "")).setup().get();
        // Advances the main looper two seconds so delayed work in the fragment runs before the
        // list is searched.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        LibServer.await(() -> list.findViewById(R.id.press_view) != null);
        // The press view found is the one for the only listed skill.
        list.findViewById(R.id.press_view).performClick();
        Activity skill = LibServer.openNext();
        View toggle = skill.findViewById(R.id.bt_action);
        LibServer.await(() -> toggle.getVisibility() == View.VISIBLE);
        // The toggle's text must be the open-button string, read from the skill page's resources.
        assertEquals(skill.getString(R.string.orion_sdk_btn_click_open), ((TextView) toggle).getText().toString());
        // The page opened for the type 38 skill must ask the server for ask_free_status.
        assertNotNull(server.find("\"intent\":\"ask_free_status\""));
    }
}
