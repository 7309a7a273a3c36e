/*
 * Builds each dialog through its Builder on a bare Robolectric activity, shows it, then takes it
 * back with ShadowDialog.getLatestDialog to inspect its views by id. Each test shows one dialog,
 * so the latest dialog is the one just built.
 */
package com.sdk.orion.ui.baselibrary.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * XDialog shows what it is given, only the buttons it was given, and answers them; the round dialog
 * shows its title and content view; the hint dialog's button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class XDialogTest {

    @Test
    public void xDialogShowsItsTextsAndButtonsAndAnswersClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // Only the middle button gets text and a listener, so the left button stays GONE. Clicking
        // the middle button adds "x" to clicks exactly once.
        new XDialog.Builder(activity).setImage(R.drawable.x_dialog_coin).setFirstText("3 coins")
                .setSecondText(R.string.x_dialog_ai_task_daily_second_text)
                .setMiddleButtonText(R.string.x_dialog_ai_task_dialy_mid_button_text)
                .setMiddleButtonClickListener(v -> clicks.add("x")).build().show();
        Dialog x = ShadowDialog.getLatestDialog();
        assertEquals("3 coins", ((TextView) x.findViewById(R.id.x_dialog_content_first_text)).getText().toString());
        assertEquals(View.GONE, x.findViewById(R.id.x_dialog_btn_left).getVisibility());
        x.findViewById(R.id.x_dialog_btn_middle).performClick();

        assertEquals("[x]", clicks.toString());
    }

    @Test
    public void roundDialogShowsItsTitleAndContentView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        new CommonRoundAngleDialog.Builder(activity).setTitle("Title").setView(content)
                .setPositiveButton("OK", null).create().show();
        Dialog round = ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) round.findViewById(R.id.common_dialog_title_tv)).getText().toString());
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // the given view sits inside the shown dialog.
        assertTrue(content.isShown());
    }

    @Test
    public void hintAlertButtonWithoutListenerCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.orion_sdk_default_theme);
        new HintAlertDialog.Builder(activity).setMessage("Hint").setPositiveButton("OK", null).create().show();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The OK button was given no listener, yet clicking it dismisses the dialog, and isShowing
        // then reports false.
        hint.findViewById(R.id.common_dialog_btn_ok).performClick();

        assertFalse(hint.isShowing());
    }
}
