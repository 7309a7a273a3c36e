/*
 * The start host (not a test of the app): starts the server stand-in, boots the app under
 * Robolectric from its manifest as a phone would (AppApplication, then the launcher activity),
 * follows the screens it opens, prints what each shows and saves a PNG of it under
 * target/screens/. Run: mvn -q test -Dtest=StartApp [-Dopen=NAME] [-Dtaps=a,b=text,...]
 *   -Dopen=MainActivity   opens that activity after the start, as a link would
 *   -Dtaps=...            in order: a view id name taps it (a/b: the b inside a), id=text types
 *                         text into it ("@sms": the last SMS code sent); @back presses Back;
 *                         @wechat=CODE is WeChat's sign-in answer (a code) handed to the app;
 *                         @platform=NAME is a content platform's sign-in answer for its user NAME
 *                         to its sign-in page (PlatformBrowser);
 *                         @scan=TEXT is what the camera read for the open scanner;
 *                         ~TEXT taps the row or button that shows TEXT (~TEXT/id: the view id
 *                         in that row); lists scroll down until the view shows;
 *                         @open=NAME?k=v&... opens an activity with string extras, as a link;
 *                         @wait=MS waits MS milliseconds (the phone's clock runs on as time passes,
 *                         between taps too);
 *                         @js=VIEW:NAME.METHOD(A|B) is the page in web view VIEW calling its
 *                         bridge window.NAME.METHOD("A", "B");
 *                         ID:N swipes the picture carousel ID to its page N and taps it;
 *                         @scrollup=ID swipes the list ID down a screen, to its earlier rows;
 *                         @join=NAME: another phone, NAME's, scans the family join QR code shown last;
 *                         @wifi=SSID[:PASSWORD] a WiFi network comes into range, @publish=VERSION
 *                         the server publishes that app version (setupSide).
 *                         @offline: the phone loses its network.
 *   @qq=NAME              QQ's answer (NAME agreed in QQ, which is on this phone) to the QQ login
 *                         in progress: an access token and openid that QQ (the server stand-in) issued.
 *   @push=need_bind       the push server (the server stand-in) asks signed-in users with no QQ
 *                         account bound to bind one; @push=robot_delete: the family's admin deletes its robot on
 *                         another phone and the members are told (through the XG push stand-in).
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
import org.robolectric.android.controller.ActivityController;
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
    private final java.util.Map<Activity, ActivityController<?>> lifecycles =
            new java.util.HashMap<>();
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> answered = new java.util.HashSet<>();
    private int shot;
    private int robotAnswered;
    private android.widget.Toast shownToast;
    private int weChatLines;
    private long clockTime = System.currentTimeMillis();
    private final List<android.net.wifi.ScanResult> networks = new ArrayList<>();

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
        testHostMode();
        // QQ's app is on this phone: a sign-in service, its answers are the @qq taps
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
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

    /**
     * The test host mode (1, the debug page's choice, kept in env_mode), as AppApplication applies
     * it at its start: the SDK's and the pay service's hosts are http there, answered by the stand-in
     * (the online mode's are https).
     */
    private static void testHostMode() {
        com.qualefen.data.prefs.PrefsProvider.getPrefs().hostIndex().set(1);
        com.qualefen.data.net.PhoneApiManager.getInstance().resetHost(1);
        com.qualefen.data.net.PayApiManager.getInstance().resetHost(1);
        com.qualefen.videocall.lib.remote.ApiClient.getInstance().refreshClient();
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
        int mode = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode;
        for (int i = stack.size() - 1; i >= 0 && mode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            if (stack.get(i).getClass() == cls && !finished(stack.get(i)) && !stack.get(i).isDestroyed()) {
                // singleTask: the screens above it close and it gets the new intent
                for (Activity above : stack.subList(i + 1, stack.size())) {
                    above.finish();
                }
                lifecycles.get(stack.get(i)).newIntent(intent);
                settle();
                return;
            }
        }
        if (mode == ActivityInfo.LAUNCH_SINGLE_TOP && !stack.isEmpty() && current().getClass() == cls && !finished(current())) {
            // singleTop: the screen on top gets the new intent
            lifecycles.get(current()).newIntent(intent);
            settle();
            return;
        }
        boolean onTop = !stack.isEmpty() && !finished(current());
        if (onTop && paused.add(current())) {
            lifecycles.get(current()).pause();
        }
        // the first frame comes long before any answer from the network (the stand-in answers at once)
        StubServer.holdAnswers(true);
        ActivityController<?> lifecycle;
        try {
            lifecycle = Robolectric.buildActivity(cls, intent).create();
            if (finished(lifecycle.get())) {
                // finished in onCreate: a phone destroys it without starting or resuming it
                lifecycle.destroy();
            } else {
                lifecycle.start().postCreate(null).resume().visible().topActivityResumed(true);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            }
        } finally {
            StubServer.holdAnswers(false);
        }
        Activity activity = lifecycle.get();
        // opened over another one: Back closes it (the root of the task would only go to the back)
        shadowOf(activity).setIsTaskRoot(!onTop);
        lifecycles.put(activity, lifecycle);
        stack.add(activity);
        clockTime = System.currentTimeMillis();
        settle();
    }

    /** Lets the app's threads and main loop run, and opens each screen it starts. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            deliverResults();
            closeFinished();
            clockRuns();
            robotAnswers();
            Intent next = resolved(nextStarted());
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

    /** The phone's clock runs on as the time passes: the frames and delayed posts that fall due run. */
    private void clockRuns() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, now - clockTime)));
        clockTime = now;
    }

    /** The robot plays what it is sent and answers each play command through IM (cmd_ret 0: done). */
    private void robotAnswers() {
        List<com.google.gson.JsonObject> sent = new ArrayList<>(StubServer.state().robotCommands);
        for (; robotAnswered < sent.size(); robotAnswered++) {
            com.google.gson.JsonObject cmd = sent.get(robotAnswered);
            if ("play_content".equals(cmd.get("cmd").getAsString())) {
                com.tencent.imsdk.TIMManager.getInstance().receiveCustom(cmd.get("rsn").getAsString(),
                        "{\"cate\":\"robot_play_content\",\"data\":{\"cmd_msg_id\":\""
                                + cmd.get("msg_id").getAsString() + "\",\"cmd_ret\":0}}");
            }
        }
    }

    /** A link (an intent naming no screen) goes to the app's screen that the manifest lets open it. */
    private static Intent resolved(Intent next) {
        if (next != null && next.getComponent() == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, 0);
            if (info != null && PKG.equals(info.activityInfo.packageName)) {
                next.setComponent(new ComponentName(PKG, info.activityInfo.name));
            }
        }
        return next;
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
            // The finished flag itself: some screens answer isFinishing() with isDestroyed().
            if (!finished(stack.get(i)) && !stack.get(i).isDestroyed()) {
                return stack.get(i);
            }
        }
        return stack.get(stack.size() - 1);
    }

    /** finish() was called (the app's BaseActivity answers isFinishing() with isDestroyed()). */
    private static boolean finished(Activity activity) {
        return Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(activity, "mFinished"));
    }

    /**
     * A finished screen's result goes back to the screen below that started it for a result, as
     * a phone delivers it.
     */
    private void deliverResults() {
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity done = stack.get(i);
            if (finished(done) && answered.add(done)) {
                for (int j = i - 1; j >= 0; j--) {
                    if (!finished(stack.get(j)) && !stack.get(j).isDestroyed()) {
                        try {
                            shadowOf(stack.get(j)).receiveResult(done.getIntent(),
                                    shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                        } catch (RuntimeException notStartedForResult) {
                            // started without asking for a result
                        }
                        break;
                    }
                }
            }
        }
    }

    /** The window in front: an open popup or dialog, else the current activity's. */
    private View front() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()
                && (dialog.getOwnerActivity() == current() || dialog.getOwnerActivity() == null
                        || activityOf(dialog.getContext()) == current())) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The activity a dialog was made on (its owner is set only for the activity's managed dialogs). */
    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void act(String tap) throws Exception {
        System.out.println("[host] > " + tap);
        if (robotSide(tap)) {
            return;
        }
        if (setupSide(tap)) {
            return;
        }
        Activity activity = current();
        if (tap.equals("@back")) {
            activity.onBackPressed();
        } else if (tap.equals("@offline")) {
            // the phone loses its network: no active network any more
            shadowOf((android.net.ConnectivityManager) activity.getSystemService(
                    android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        } else if (tap.startsWith("@wechat=")) {
            launch(weChatAnswer(tap.substring(8)));
            return;
        } else if (tap.startsWith("@platform=")) {
            platformAnswer(tap.substring(10));
        } else if (tap.startsWith("@open=")) {
            launch(link(tap.substring(6)));
            return;
        } else if (tap.startsWith("@push=")) {
            System.out.println("[host] " + ("need_bind".equals(tap.substring(6)) ? "need_bind pushed to "
                    + stub.server.Push.needBind() + " phone(s)" : "robot deleted: " + stub.server.Push.robotDeleted()));
        } else if (tap.startsWith("@qq=")) {
            // NAME agreed in QQ: QQ's answer goes to the app's login in progress
            if (!com.tencent.tauth.Tencent.loginAnswered(StubServer.state().qqAuthorize(tap.substring(4)).toString())) {
                System.out.println("[host] no QQ login in progress");
            }
        } else if (tap.startsWith("@js=")) {
            callPage(tap.substring(4));
        } else if (tap.startsWith("@scan=")) {
            // The scanner in front read the text: its answer goes to the screen that opened it.
            Activity requester = stack.get(stack.indexOf(activity) - 1);
            answered.add(activity);
            activity.finish();
            shadowOf(requester).receiveResult(activity.getIntent(), Activity.RESULT_OK,
                    new Intent().putExtra(":url", tap.substring(6)));
        } else if (tap.startsWith("@join=")) {
            // Another phone, NAME's, scans the family join QR code that the app showed last.
            String code = null;
            for (String c : StubServer.state().bindCodes.keySet()) {
                code = c.startsWith("J") ? c : code;
            }
            System.out.println(code == null ? "[host] no join code was shown" : "[host] " + tap.substring(6)
                    + " joined with code " + code + " as " + StubServer.state().joinByCode(tap.substring(6), code));
        } else if (tap.startsWith("@scrollup=")) {
            scrollUp(tap.substring(10));
        } else if (tap.startsWith("~")) {
            String text = tap.substring(1);
            int inner = text.lastIndexOf('/');
            int innerId = inner < 0 ? 0 : activity.getResources().getIdentifier(text.substring(inner + 1), "id", PKG);
            View shown = scrolledTo(() -> withText(front(), innerId == 0 ? text : text.substring(0, inner)));
            View view = innerId == 0 ? shown : inRow(shown, innerId);
            while (view != null && !view.hasOnClickListeners()
                    && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            for (View row = shown; view == null && row != null; ) {
                view = clickableChild(row);
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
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
            String[] page = parts[0].split(":", 2);
            parts[0] = page[0];
            View view = scrolledTo(() -> find(front(), parts[0]));
            if (view == null) {
                view = find(current().getWindow().getDecorView(), parts[0]);
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // a dialog still open on this screen under the one in front
                view = view == null && d.isShowing() && activityOf(d.getContext()) == current()
                        ? find(d.getWindow().getDecorView(), parts[0]) : view;
            }
            if (view == null) {
                System.out.println("[host] no view " + parts[0] + " on this screen");
                return;
            }
            if (parts.length > 1) {
                ((TextView) view).setText(parts[1].replace("@sms", lastSms()));
            } else if (!view.hasOnClickListeners() && !view.isClickable()) {
                if (page.length > 1) {
                    // ID:N: the finger swipes the carousel to its page N first
                    pagerIn(view).setCurrentItem(Integer.parseInt(page[1]), false);
                    relayout(front());
                }
                touch(view);
            } else {
                view.performClick();
            }
        }
        settle();
    }

    /** The view found, scrolling the shown lists down a screen at a time as a finger would. */
    private View scrolledTo(java.util.function.Supplier<View> finder) {
        View view = finder.get();
        for (int i = 0; i < 8 && view == null; i++) {
            List<View> lists = new ArrayList<>();
            scrollables(front(), lists);
            boolean moved = false;
            for (View list : lists) {
                try {
                    list.scrollBy(0, list.getHeight() * 2 / 3);
                    moved = true;
                } catch (RuntimeException e) {
                    System.out.println("[host] the list failed while scrolling: " + e);
                    return null;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            relayout(front());
            if (!moved) {
                break;
            }
            view = finder.get();
        }
        return view;
    }

    private static void scrollables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.canScrollVertically(1) && view.getHeight() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void relayout(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static android.support.v4.view.ViewPager pagerIn(View view) {
        if (!(view instanceof ViewGroup) || view instanceof android.support.v4.view.ViewPager) {
            return view instanceof ViewGroup ? (android.support.v4.view.ViewPager) view : null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View pager = pagerIn(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return (android.support.v4.view.ViewPager) pager;
            }
        }
        return null;
    }

    /** A finger's tap at the middle of a view that is no button itself (e.g. a picture carousel). */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * What the page in a web view does (the web view loads nothing here): "VIEW:NAME.METHOD(A|B)"
     * calls METHOD of the object the app gave the page as window.NAME, with the arguments A, B,
     * on a thread of its own, as the web view's bridge thread does.
     */
    private void callPage(String call) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^:]+):(\\w+)\\.(\\w+)\\((.*)\\)").matcher(call);
        View web = m.matches() ? find(front(), m.group(1)) : null;
        Object bridge = web instanceof android.webkit.WebView
                ? shadowOf((android.webkit.WebView) web).getJavascriptInterface(m.group(2)) : null;
        if (bridge == null) {
            System.out.println("[host] no page bridge for " + call);
            return;
        }
        String[] args = m.group(4).isEmpty() ? new String[0] : m.group(4).split("\\|", -1);
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(m.group(3)) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class
                            ? Long.valueOf(args[i]) : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                method.setAccessible(true);
                Thread page = new Thread(() -> {
                    try {
                        method.invoke(bridge, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, "JavaBridge");
                page.start();
                page.join();
                return;
            }
        }
        System.out.println("[host] the bridge has no " + m.group(3) + " of " + args.length + " arguments");
    }

    /** A finger swipes the list with that id name down a screen, to its earlier rows. */
    private void scrollUp(String name) {
        View list = find(front(), name);
        if (list instanceof android.support.v7.widget.RecyclerView) {
            // flung: the list settles and comes to rest as the clock runs (at its top it loads older rows)
            ((android.support.v7.widget.RecyclerView) list).smoothScrollBy(0, -list.getHeight());
        } else {
            list.scrollBy(0, -list.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A shown child of the row that takes its taps (a press overlay beside the texts), or null. */
    private static View clickableChild(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()) {
                    return child;
                }
            }
        }
        return null;
    }

    /** "~TEXT/id": the view with that id in the row (the nearest enclosing view) that shows TEXT. */
    private static View inRow(View shown, int id) {
        for (View row = shown; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.findViewById(id) != null) {
                return row.findViewById(id);
            }
        }
        return null;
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

    /**
     * A content platform's sign-in page (web view webView, which loads nothing here) after the user
     * signed in there as CODE: the page sends the platform's answer to the server's login address it
     * was opened on, then loads the app's callback address with the server's answer.
     */
    private void platformAnswer(String code) throws Exception {
        android.webkit.WebView web = (android.webkit.WebView) find(front(), "webView");
        String login = shadowOf(web).getLastLoadedUrl() + "&code=" + java.net.URLEncoder.encode(code, "UTF-8");
        String answer;
        try (java.io.InputStream in = new java.net.URL(login).openStream()) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        String platform = android.net.Uri.parse(login).getQueryParameter("platform_id");
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "https://www.callback-host.example/" + platform
                + "/callback?action=login&data=" + java.net.URLEncoder.encode(answer, "UTF-8"));
    }

    /**
     * "NAME?key=value&...": an activity of the manifest with string extras, as a link opens a
     * screen that nothing in the app opens (e.g. a fragment host: class=FRAGMENT).
     */
    private static Intent link(String link) throws Exception {
        String[] parts = link.split("\\?", 2);
        Intent intent = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(PKG, find(parts[0])));
        for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return intent;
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
        weChatLog();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast && ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        } else if (toast != null && toast != shownToast && toast.getView() != null) {
            System.out.println("  [toast]");
            print(toast.getView(), "    ");
        }
        shownToast = toast;
        relayout(root);
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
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

    /** What the app asked of WeChat (not on this phone): the WeChat SDK's log lines since the last screen. */
    private void weChatLog() {
        int seen = 0;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (item.tag != null && item.tag.startsWith("MicroMsg") && seen++ >= weChatLines) {
                System.out.println("  [wechat] " + item.msg);
            }
        }
        weChatLines = Math.max(weChatLines, seen);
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
     * @wait=MS = MS milliseconds pass (the app's clock runs); @robotcall = the robot calls the phone,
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
                clockRuns();
            }
            long up = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            return robotSide("@wait=1000");
        } else if (tap.startsWith("@wait=")) {
            for (long i = Long.parseLong(tap.substring(6)) / 50; i > 0; i--) {
                Thread.sleep(50);
                clockRuns();
                deliverResults();
                closeFinished();
                Intent next = resolved(nextStarted());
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

    /**
     * Setting up the robot and the app: @wifi=SSID[:PASSWORD] a WiFi network comes into the range
     * of the phone and the robot (the phone's next scan lists it; the robot joins it with that
     * password, or any when none is given); @publish=VERSION the server publishes that app version.
     */
    private boolean setupSide(String tap) throws Exception {
        if (tap.startsWith("@wifi=")) {
            String[] net = tap.substring(6).split(":", 2);
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager)
                    RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
            networks.add(org.robolectric.shadows.ShadowScanResult.newInstance(net[0], "02:00:00:00:00:0" + networks.size(),
                    "[WPA2-PSK-CCMP][ESS]", -45 - 10 * networks.size(), 2412));
            shadowOf(wifi).setScanResults(new ArrayList<>(networks));
            stub.server.Robot.network(net[0], net.length > 1 ? net[1] : null);
            // the phone's scan finished
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } else if (tap.startsWith("@publish=")) {
            stub.server.Releases.publish(Integer.parseInt(tap.substring(9)));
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
                ActivityController<?> lifecycle = lifecycles.get(a);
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
