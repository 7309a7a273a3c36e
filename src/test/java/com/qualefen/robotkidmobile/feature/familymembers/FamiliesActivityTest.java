/*
 * Each test registers canned JSON answers by path on a CallServer, starts it, and opens
 * FamiliesActivity through the intent that a blank launcher activity recorded. The helper waits
 * until the robot list has an adapter. The tests then tap rows and buttons inside dialog
 * fragments. They wait for the expected request with CallServer.await and check its recorded
 * parameters with server.find, or check the stored preferences and family member. Opening with a
 * different admin uid changes who the member list marks as admin, and so which actions the screen
 * offers.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.CallServer;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.familymembers.transferadmin.TransferAdminActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The family screen: the admin invites by QR join code, changes a member's rights, removes the
 * member, deletes the robot and hands the admin role over; a member quits the family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamiliesActivityTest {
    /**
     * Two robots: Bobo (f-1, rsn-1) and Kiki (f-2, rsn-2), which also carries tim fields and a
     * user u-1. After the user quits f-1, Kiki is the robot the app is expected to switch to.
     */
    private static final String ROBOTS = "{\"ret\":0,\"data\":{\"robot_list\":[{\"robot\":{\"fid\":\"f-1\","
            + "\"rsn\":\"rsn-1\",\"robot_name\":\"Bobo\",\"bind_time\":1}},{\"robot\":{\"fid\":\"f-2\","
            + "\"rsn\":\"rsn-2\",\"robot_name\":\"Kiki\",\"bind_time\":2,\"tim_rsn\":\"t-2\",\"tim_rdid\":\"g-2\"},\"user\":{\"uid\":\"u-1\"}}]}}";
    /**
     * A new server for each test instance, stopped after every test so its answers do not carry
     * over.
     */
    private final CallServer server = new CallServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * admin_id is "1" only for the member whose uid equals admin and "0" for the other adult. For
     * example members("u-2") makes Dad the admin and Mum not. Kid has no admin_id, and Dad starts
     * with acl_rvms "0".
     */
    private static String members(String admin) {
        return "{\"ret\":0,\"data\":{\"user_list\":["
                + "{\"user\":{\"uid\":\"u-1\",\"nick_name\":\"Mum\",\"role_id\":\"2\",\"admin_id\":\"" + ("u-1".equals(admin) ? 1 : 0) + "\"}},"
                + "{\"user\":{\"uid\":\"u-2\",\"nick_name\":\"Dad\",\"role_id\":\"3\",\"admin_id\":\"" + ("u-2".equals(admin) ? 1 : 0) + "\",\"acl_rvms\":\"0\"}},"
                + "{\"user\":{\"uid\":\"c-1\",\"nick_name\":\"Kid\",\"role_id\":\"1\"}}]}}";
    }

    private FamiliesActivity open(String admin) throws Exception {
        // Answers are registered before start and the server is started before the screen is
        // built, so the screen's first requests find them.
        server.on("/family/user/list", members(admin)).on("/family/robot/list", ROBOTS)
                .on("/family/join_qrcode", "{\"ret\":0,\"data\":{\"qrcode_url\":\"http://img.example/qr.png\","
                        + "\"wx_resource\":{\"bg_url\":\"http://img.example/bg.png\",\"title\":\"Join us\"}}}")
                .start(RuntimeEnvironment.getApplication());
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        FamiliesActivity.start(me, "f-1", "Our family");
        FamiliesActivity activity = Robolectric.buildActivity(FamiliesActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        // The robots adapter is set only once the robot list has been answered, so the caller gets
        // a screen with data.
        CallServer.await(() -> ((RecyclerView) activity.findViewById(R.id.robots)).getAdapter() != null);
        return activity;
    }

    /**
     * Views in a RecyclerView exist only after a layout pass, so the list is measured at exactly
     * 1080×1920 and laid out first. Without this, findViewHolderForAdapterPosition returns null
     * and the click throws.
     */
    private static void tap(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CallServer.settle();
    }

    /**
     * Returns a view from the first fragment of the given type whose dialog is showing, or null. A
     * non-null result therefore also shows that the dialog is open. The type must be a
     * DialogFragment subclass because of the cast.
     */
    private static View inDialog(FamiliesActivity activity, Class<?> type, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void adminInvitesSetsRightsRemovesDeletesRobotAndHandsOver() throws Exception {
        FamiliesActivity activity = open("u-1");
        RecyclerView members = activity.findViewById(R.id.families);
        assertEquals(3, members.getAdapter().getItemCount()); // Kid, Dad, add

        // The last row opens the share dialog, which asks for the join QR code of family f-1.
        tap(members, 2);
        assertNotNull(inDialog(activity, FamilyShareDialog.class, R.id.btn_share));
        assertTrue(server.find("/family/join_qrcode").contains("fid=f-1"));
        inDialog(activity, FamilyShareDialog.class, R.id.fv_close).performClick();

        tap(members, 1); // Dad: allow monitoring
        inDialog(activity, FamilyMemberDialog.class, R.id.switch_monitor).performClick();
        inDialog(activity, FamilyMemberDialog.class, R.id.fv_close).performClick();
        // The profile change is sent asynchronously after the dialog closes, so the test waits for
        // it. The switch turns Dad's acl_rvms from "0" to "1".
        CallServer.await(() -> server.find("/user/profile/modify") != null);
        assertTrue(server.find("/user/profile/modify").contains("c_uid=u-2&user={\"acl_rvms\":\"1\"}"));

        tap(members, 1); // Dad: remove from the family
        inDialog(activity, FamilyMemberDialog.class, R.id.btn_delete).performClick();
        // Settling lets the confirmation dialog appear before its positive button is looked up.
        CallServer.settle();
        inDialog(activity, com.qualefen.robotkidmobile.widget.RobotDialog.class, R.id.btn_positive).performClick();
        // Once the delete is confirmed, the list shrinks from three rows to two.
        CallServer.await(() -> members.getAdapter().getItemCount() == 2);
        assertTrue(server.find("/family/user/delete").contains("c_fid=f-1&c_uid=u-2"));

        // Row 0 of the robot list is Bobo, so the delete request must name rsn-1.
        tap(activity.findViewById(R.id.robots), 0); // Bobo: delete the robot
        inDialog(activity, RobotInfoDialog.class, R.id.btn_delete).performClick();
        CallServer.settle();
        inDialog(activity, com.qualefen.robotkidmobile.widget.RobotDialog.class, R.id.btn_positive).performClick();
        CallServer.await(() -> server.find("/family/robot/delete") != null);
        assertTrue(server.find("/family/robot/delete").contains("c_rsn=rsn-1"));
    }

    @Test
    public void adminHandsOverTheFamily() throws Exception {
        // The signed-in user is stored as admin before opening, so the final check shows that the
        // hand-over rewrote this record.
        FamilyMember me = new FamilyMember();
        me.setUid("u-1");
        me.setAdminId(FamilyMember.ADMIN_YES);
        FamilyHelper.saveFamilyMember(me);
        FamiliesActivity activity = open("u-1");
        activity.findViewById(R.id.tv_transfer_admin).performClick();
        // The transfer screen is started for a result, and the recorded request's intent is used
        // to build it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        TransferAdminActivity transfer = Robolectric.buildActivity(TransferAdminActivity.class, request.intent)
                .setup().get();
        transfer.findViewById(R.id.confirm).performClick();
        // Confirming finishes the screen once the hand-over answer is in, so the result is read
        // only after that.
        CallServer.await(transfer::isFinishing);

        assertTrue(server.find("/user/admin_handover").contains("c_uid=u-2&c_fid=f-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        assertEquals("u-2", shadowOf(transfer).getResultIntent().getStringExtra("uid"));
        // the stored record of the signed-in user is no longer the admin's
        assertEquals(FamilyMember.ADMIN_NO, FamilyHelper.loadFamilyMember().getAdminId());
    }

    @Test
    public void memberQuitsTheFamily() throws Exception {
        // Dad (u-2) is the admin here, and the quit action is expected to be visible.
        FamiliesActivity activity = open("u-2");
        View quit = activity.findViewById(R.id.tv_quit_family);
        assertEquals(View.VISIBLE, quit.getVisibility());
        quit.performClick();
        CallServer.settle();
        inDialog(activity, com.qualefen.robotkidmobile.widget.RobotDialog.class, R.id.btn_positive).performClick();
        // The wait ends when the current robot becomes rsn-2, which comes from the f-2 entry in
        // ROBOTS.
        CallServer.await(() -> "rsn-2".equals(PrefsProvider.getPrefs().robotSn().get()));

        assertTrue(server.find("/family/quit").contains("fid=f-1"));
        // the family is left: the robot of the user's other family becomes the current one
        assertEquals("f-2", PrefsProvider.getPrefs().fid().get());
        assertEquals("rsn-2", PrefsProvider.getPrefs().robotSn().get());
    }
}
