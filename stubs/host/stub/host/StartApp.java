/*
 * The start host (not a test of the app): starts the server stand-in, boots the app under
 * Robolectric from its manifest as a phone would (AppApplication, then the launcher activity),
 * follows the screens it opens, prints what each shows and saves a PNG of it under
 * target/screens/. Run: mvn -q test -Dtest=StartApp [-Dopen=NAME] [-Dtaps=a,b=text,...]
 *   -Dopen=MainActivity   opens that activity after the start, as a link would
 *   -Dtaps=...            in order: a view id name taps it (a/b: the b inside a), id=text types
 *                         text into it ("@sms": the last SMS code sent); @back presses Back;
 *                         @wechat=CODE is WeChat's sign-in answer (a code) handed to the app;
 *                         @scan=TEXT is what the camera read for the open scanner;
 *                         ~TEXT taps the row or button that shows TEXT.
 */
package stub.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private static final String PKG = "com.qualefen.robotkidmobile";
    private final List<Activity> stack = new ArrayList<>();
    /** Each activity's lifecycle, and those paused under another one. */
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> lifecycles =
            new java.util.HashMap<>();
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app boots, so every http:// host it calls is answered by the stand-in.
        System.out.println("[host] server stand-in on port " + StubServer.startAsProxy(0));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        // the phone plays its sounds (ringtones, voice clips), whatever their source
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(PKG);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo;
        launch(launcher.setComponent(new ComponentName(PKG, info.name)));
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            launch(new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(PKG, find(open))));
        }
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                act(tap.trim());
            }
        }
    }

    /** Builds and shows the activity an intent names, then follows what it opens. */
    private void launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Activity old : stack) {
                old.finish();
            }
        }
        boolean onTop = !stack.isEmpty() && !finished(current());
        if (onTop && paused.add(current())) {
            lifecycles.get(current()).pause();
        }
        org.robolectric.android.controller.ActivityController<?> lifecycle =
                Robolectric.buildActivity(cls, intent).setup();
        Activity activity = lifecycle.get();
        // opened over another one: Back closes it (the root of the task would only go to the back)
        shadowOf(activity).setIsTaskRoot(!onTop);
        lifecycles.put(activity, lifecycle);
        stack.add(activity);
        settle();
    }

    /** Lets the app's threads and main loop run, and opens each screen it starts. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            closeFinished();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null) {
                if (next.getComponent() != null && PKG.equals(next.getComponent().getPackageName())) {
                    launch(next);
                    return;
                }
                System.out.println("[host] the app asked another app for " + next);
            }
        }
        show();
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(stack.get(i)).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing() && !stack.get(i).isDestroyed() && !finished(stack.get(i))) {
                return stack.get(i);
            }
        }
        return stack.get(stack.size() - 1);
    }

    /**
     * Whether finish() was called: the system's own flag (the app's base activity answers
     * isFinishing() with isDestroyed(), which a phone makes true soon after, Robolectric never).
     */
    private static boolean finished(Activity activity) {
        try {
            java.lang.reflect.Field field = Activity.class.getDeclaredField("mFinished");
            field.setAccessible(true);
            return field.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The activity a dialog was built on (a plain AlertDialog has no owner activity set). */
    private static Activity shownOn(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The window in front: an open popup or dialog, else the current activity's. */
    private View front() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && (dialog.getOwnerActivity() == current() || shownOn(dialog) == current())) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private void act(String tap) throws Exception {
        System.out.println("[host] > " + tap);
        if (robotSide(tap)) {
            return;
        }
        Activity activity = current();
        if (tap.equals("@back")) {
            activity.onBackPressed();
        } else if (tap.startsWith("@wechat=")) {
            launch(weChatAnswer(tap.substring(8)));
            return;
        } else if (tap.startsWith("@scan=")) {
            // The scanner in front read the text: its answer goes to the screen that opened it.
            Activity requester = stack.get(stack.indexOf(activity) - 1);
            activity.finish();
            shadowOf(requester).receiveResult(activity.getIntent(), Activity.RESULT_OK,
                    new Intent().putExtra(":url", tap.substring(6)));
        } else if (tap.startsWith("~")) {
            View view = withText(front(), tap.substring(1));
            while (view != null && !view.hasOnClickListeners()
                    && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null) {
                System.out.println("[host] nothing shows " + tap.substring(1) + " on this screen");
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else {
            String[] parts = tap.split("=", 2);
            View view = find(front(), parts[0]);
            if (view == null) {
                view = find(current().getWindow().getDecorView(), parts[0]);
            }
            if (view == null) {
                System.out.println("[host] no view " + parts[0] + " on this screen");
                return;
            }
            if (parts.length > 1) {
                ((TextView) view).setText(parts[1].replace("@sms", lastSms()));
            } else {
                view.performClick();
            }
        }
        settle();
    }

    /** A view by id name; "a/b" is the b inside a (for ids a screen holds twice). */
    private static View find(View root, String path) {
        View view = root;
        for (String name : path.split("/")) {
            int id = root.getResources().getIdentifier(name, "id", PKG);
            view = id == 0 || view == null ? null : view.findViewById(id);
        }
        return view;
    }

    /** The first shown view whose text is the given one. */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastSms() {
        String code = "";
        for (String c : StubServer.state().smsCodes.values()) {
            code = c;
        }
        return code;
    }

    /** What WeChat sends back after the user agrees to sign in: a SendAuth answer with a code. */
    private static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        return new Intent().setClassName(PKG, PKG + ".wxapi.WXEntryActivity").putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /** An activity of the manifest by its class name, simple or with its package. */
    private static String find(String name) throws Exception {
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PKG, PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.equals(name) || a.name.endsWith("." + name)) {
                return a.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    /** Prints the screen in front and saves a picture of it. */
    private void show() throws Exception {
        View root = front();
        System.out.println("[screen] " + current().getClass().getName());
        print(root, "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, current().getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [png] " + file.getPath());
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "";
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id.isEmpty() ? "" : " #" + id)
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }

    /**
     * The call part's taps: @allow = the user allows what the system's permission dialog asks,
     * @allow=NAME grants android.permission.NAME in the phone's settings; @hold=ID:SECONDS presses
     * the view, holds it, lets go (e.g. hold-to-talk);
     * @wait=SECONDS = time passes (the app's clock runs); @robotcall = the robot calls the phone,
     * @robothangup = it gives up before anyone answers (a missed call); @robotwork=WORK = the
     * robot starts a work by itself (e.g. run_app), as it reports over IM.
     */
    private boolean robotSide(String tap) throws Exception {
        if (tap.equals("@allow")) {
            Activity activity = current();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                    shadowOf(activity).getLastRequestedPermission();
            if (asked == null) {
                System.out.println("[host] no permission asked");
                return true;
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (tap.startsWith("@allow=")) {
            // granted in the phone's settings
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + tap.substring(7));
        } else if (tap.startsWith("@hold=")) {
            String[] hold = tap.substring(6).split(":");
            View view = find(current().getWindow().getDecorView(), hold[0]);
            long down = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            for (long i = Math.round(Double.parseDouble(hold.length > 1 ? hold[1] : "2") * 20); i > 0; i--) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            }
            long up = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            return robotSide("@wait=1");
        } else if (tap.startsWith("@wait=")) {
            for (long i = Math.round(Double.parseDouble(tap.substring(6)) * 20); i > 0; i--) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                closeFinished();
                Intent next = nextStarted();
                if (next != null && next.getComponent() != null
                        && PKG.equals(next.getComponent().getPackageName())) {
                    launch(next);
                    return true;
                } else if (next != null) {
                    System.out.println("[host] the app asked another app for " + next);
                }
            }
        } else if (tap.equals("@robotcall")) {
            System.out.println("[host] the robot calls: " + stub.server.Robot.call());
        } else if (tap.equals("@robothangup")) {
            stub.server.Robot.hangUp();
        } else if (tap.startsWith("@robotwork=")) {
            stub.server.Robot.work(tap.substring(11), "Paint");
        } else {
            return false;
        }
        settle();
        return true;
    }

    /** Finished activities go (paused, stopped, destroyed); the one they covered comes back. */
    private void closeFinished() {
        for (Activity a : new ArrayList<>(stack)) {
            if (finished(a) && !a.isDestroyed()) {
                org.robolectric.android.controller.ActivityController<?> lifecycle = lifecycles.get(a);
                if (!paused.remove(a)) {
                    lifecycle.pause();
                }
                lifecycle.stop().destroy();
            }
        }
        if (!finished(current()) && paused.remove(current())) {
            lifecycles.get(current()).resume();
        }
    }
}
