/*
 * Hosts the screens for adding or editing a calendar clock or lesson. The mode comes from the
 * launch intent. Action 3 or 4 opens the matching edit fragment straight away. Action 2 starts on
 * the add-type selector. An intent with only a "content" extra opens a prefilled lesson fragment.
 * Fragments hand their form values to the submit methods, which forward them to CalendarPresenter;
 * the activity passes itself to that presenter, and its login and showLoginError methods both end
 * the screen through finishWithResult. switchFragment and showTypeSelector share currentFragment,
 * which the back button and back key read to choose between returning to the selector and
 * finishing.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.event.CalendarChangeEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.LoginContract;
import com.qualefen.robotkidmobile.feature.calendar.CalendarActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyScheduleChangedEvent;
import com.qualefen.robotkidmobile.presenter.CalendarPresenter;
import com.qualefen.robotkidmobile.util.ColorUtils;

import org.greenrobot.eventbus.EventBus;

public class AddCalendarActivity extends BaseActivity implements LoginContract.LoginPresenter {

    @BindView(R.id.select_add_type_layout)
    LinearLayout mSelectAddTypeLayout;

    /**
     * Slot read from the "data" extra and handed to every fragment created here; it stays null
     * when the intent lacks that extra.
     */
    private CalendarSlot slot;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private CalendarPresenter presenter;
    /**
     * Stays 0 on the content-only path, where neither edit fragment is opened and the back button
     * simply finishes.
     */
    private int action;
    /**
     * Read from "extend_flag_key"; the value 256 makes finishWithResult open CalendarActivity
     * before closing this screen.
     */
    private int extendFlag;

    public static void start(Context context, int action, CalendarSlot slot) {
        Intent starter = new Intent(context, AddCalendarActivity.class);
        starter.putExtra("action", action);
        starter.putExtra("data", slot);
        context.startActivity(starter);
    }


    /**
     * Opens the add-type selector, passing title, menuId and cid as extras.
     */
    public static void startWithMenu(Context context, String type, String menuId, String cid) {
        Intent starter = new Intent(context, AddCalendarActivity.class);
        starter.putExtra("title", type);
        starter.putExtra("menuId", menuId);
        starter.putExtra("cid", cid);
        // With action 2, initData opens no fragment, and back from a visible fragment returns to
        // the type selector.
        starter.putExtra("action", 2);
        context.startActivity(starter);
    }

    /**
     * Opens the add-lesson page prefilled with the given content.
     */
    public static void startWithContent(Context context, Vod.Content content,
                                        CalendarSlot slot
    ) {
        // No "action" extra is put, so initData takes its content branch.
        Intent starter = new Intent(context, AddCalendarActivity.class);
        starter.putExtra("content", content);
        starter.putExtra("data", slot);
        context.startActivity(starter);
    }

    // action 3: edit clock, 4: edit lesson, otherwise add
    @Override
    protected String getScreenTitle() {
        return getString(action == 3
                ? R.string.title_modify_clock
                : action == 4 ?
                R.string.title_modify_lesson : R.string.title_add_calendar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CalendarPresenter(this);
        // This must be assigned before initData, because switchFragment uses it.
        fragmentManager = getSupportFragmentManager();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Vod.Content content = (Vod.Content) intent.getSerializableExtra("content");
            // Only refills a lesson fragment that is already current; content arriving while a
            // clock fragment or the selector is shown is dropped.
            if (content != null && currentFragment instanceof AddLessonFragment) {
                ((AddLessonFragment) currentFragment)
                        .setCourseInfo(content.getTitle(), content.getMenuId(), content.getCid());
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "action" extra is checked first, so an intent carrying both "action" and
            // "content" ignores the content.
            if (intent.hasExtra("action")) {
                action = intent.getIntExtra("action", 2);
                slot = intent.getParcelableExtra("data");
                extendFlag = intent.getIntExtra("extend_flag_key", 0);
            } else if (intent.getSerializableExtra("content") != null) {
                Vod.Content content = (Vod.Content) intent.getSerializableExtra("content");
                CalendarSlot extraData = intent.getParcelableExtra("data");
                AddLessonFragment fragment = AddLessonFragment.newInstance(extraData);
                switchFragment(fragment);
                // The course info is applied 500 ms later rather than immediately, because the
                // transaction committed just above runs asynchronously and the fragment may not
                // have its views yet.
                new Handler().postDelayed(() -> fillLessonFromContent(fragment, content), 500);
            } else {
                // Execution continues after finish(), but action is still 0, so no fragment is
                // opened below.
                finish();
            }
        }
        // Only 3 and 4 open a fragment here; for 2 or 0 the screen starts on whatever
        // switchFragment or onViewClicked shows later.
        if (action == 3) {
            AddClockFragment fragment = AddClockFragment.createWithSlot(slot);
            switchFragment(fragment);
        } else if (action == 4) {
            switchFragment(AddLessonFragment.newInstance(slot));
        }
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors onKeyDown but skips the fragment's own popup and back handling.
                if (action == 2 && currentFragment != null
                        && currentFragment.isVisible()) {
                    showTypeSelector();
                } else {
                    finish();
                }
            }
        });
    }

    private static void fillLessonFromContent(AddLessonFragment fragment, Vod.Content content) {
        fragment.setCourseInfo(content.getTitle(), content.getMenuId(), content.getCid());
    }

    public void submitLesson(
            String name, String timeBegin, String timeEnd, String repeatMode) {
        presenter.addClock(name, timeBegin, timeEnd, repeatMode);
    }

    public void submitScheduleDetailed(
            String id, String name, String timeBegin, String timeEnd, String repeatMode,
            String repeatCount) {
        // Updates an existing clock identified by id.
        presenter.modifyClock(id, name, timeBegin, timeEnd, repeatMode, repeatCount);
    }

    public void submitFeedback(String action, String id) {
        // The action parameter shadows the int field and goes to the presenter as a string.
        presenter.deleteClock(action, id);
    }

    public void submitCourse(
            String cid, String name, String seq, String dateBegin, String dateEnd) {
        presenter.addLesson(cid, name, seq, dateBegin, dateEnd);
    }

    public void submitSchedule(
            String oldCid, String oldSeq, String cid, String name, String seq, String dateBegin,
            String dateEnd) {
        // The lesson to change is identified by oldCid and oldSeq, and its new values follow.
        presenter.modifyLesson(oldCid, oldSeq, cid, name, seq, dateBegin, dateEnd);
    }

    public void submitRecord(String cid, String seq) {
        presenter.deleteLesson(cid, seq);
    }

    private void switchFragment(Fragment fragment) {
        // Switching to any fragment swaps the background and hides the selector, which
        // showTypeSelector reverses.
        rootView.setBackgroundResource(R.drawable.splash_bg);
        mSelectAddTypeLayout.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout_content, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment);
        }
        // currentFragment is set before the commit runs, so later checks see the new fragment even
        // before it is attached.
        currentFragment = fragment;
        transaction.commit();
    }

    /**
     * Shows the add-type selector and hides the current fragment.
     */
    public void showTypeSelector() {
        setTitleText(getString(R.string.title_add_calendar));
        rootView.setBackgroundColor(ColorUtils.getColor(this, R.color.colorWhite));
        mSelectAddTypeLayout.setVisibility(View.VISIBLE);
        // currentFragment is left set after hiding. For example, after a return to the selector in
        // action 2, isVisible() is false, so the next back press finishes.
        if (currentFragment == null) {
            return;
        }
        // A transaction is built only when the fragment is actually attached and showing.
        if (currentFragment.isAdded() && !currentFragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_calendar;
    }

    @Override
    public void showLoginError() {
        // A failure still finishes the screen, posting a CalendarChangeEvent with null result and
        // detail.
        finishWithResult(null, null);
    }

    @Override
    public void login(String result, String detail) {
        finishWithResult(result, detail);
    }

    private void finishWithResult(String result, String detail) {
        // The study-schedule refresh is posted only when both values are present, while the
        // CalendarChangeEvent below is always posted.
        if (result != null && detail != null) {
            EventBus.getDefault().post(new StudyScheduleChangedEvent());
        }
        CalendarChangeEvent event = new CalendarChangeEvent();
        event.result = result;
        event.detail = detail;
        EventBus.getDefault().post(event);
        if (extendFlag == 256) {
            CalendarActivity.start(AddCalendarActivity.this, 2);
        }
        finish();
    }

    @OnClick({R.id.layout_clock, R.id.layout_lesson})
    public void onViewClicked(View view) {
        // Each tap builds a new fragment instance from slot, sets the matching title and reports
        // the choice.
        switch (view.getId()) {
            case R.id.layout_clock:
                setTitleText(getString(R.string.title_add_clock));
                switchFragment(AddClockFragment.createWithSlot(slot));
                ReportHelper.reportAction(getPageName(),
                        getString(R.string.confirm_reminder));
                break;
            case R.id.layout_lesson:
                setTitleText(getString(R.string.title_add_lesson));
                switchFragment(AddLessonFragment.newInstance(slot));
                ReportHelper.reportAction(getPageName(),
                        getString(R.string.confirm_schedule));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press in action 2 is intercepted. Every other key,
        // repeat or mode falls to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && action == 2) {
            if (currentFragment == null || !currentFragment.isVisible()) {
                return super.onKeyDown(keyCode, event);
            }
            // The fragment gets the first chance to consume the back press, by closing its popups
            // or by its own back handling; only if it declines does the screen return to the
            // selector.
            if (currentFragment instanceof AddClockFragment
                    && ((AddClockFragment) currentFragment).dismissPopups()) {
                return true;
            }
            if (currentFragment instanceof AddLessonFragment
                    && ((AddLessonFragment) currentFragment).onBackPressed()) {
                return true;
            }
            showTypeSelector();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_add_schedule);
    }
}
