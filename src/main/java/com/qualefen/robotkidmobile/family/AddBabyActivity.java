/*
 * Collects a baby's nickname, gender and birthday and hands them to a RegisterMemberPresenter,
 * which reports back through the BirthdayPresenter callbacks this activity implements. Text
 * changes in the two item views and gender taps all run updateConfirmButton, so confirm is enabled
 * only once all three inputs are present. Tapping the birthday row calls the presenter's
 * hideProgress. showSaveSuccess opens a lazily built calendar popup, whose chosen date goes to the
 * presenter and comes back through showBirthday. On success the page opens the family prompt and
 * resets data, while error codes 100104 and 100105 send the user to other pages.
 */
package com.qualefen.robotkidmobile.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.util.DateUtils;
import com.qualefen.common.util.PopupUtils;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.BirthdayContract;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.presenter.RegisterMemberPresenter;
import com.qualefen.robotkidmobile.util.ColorUtils;
import com.qualefen.robotkidmobile.util.DataResetUtil;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.qualefen.robotkidmobile.util.ErrorToaster;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.AddBabyItemView;
import com.qualefen.robotkidmobile.widget.CalendarPopupWindow;
import com.qualefen.robotkidmobile.widget.calender.GregorianLunarCalendarView;

import java.util.Calendar;

/**
 * 添加宝宝页面
 */

public class AddBabyActivity extends BaseActivity implements BirthdayContract.BirthdayPresenter {

    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.btn_confirm)
    TextView mConfirmBtn;
    @BindView(R.id.item_nickname)
    AddBabyItemView mNicknameItemView;
    @BindView(R.id.item_birthday)
    AddBabyItemView mBirthdayItemView;
    @BindView(R.id.tv_item_name)
    TextView mTvItemName;
    @BindView(R.id.tv_girl_text)
    TextView mTvGirlText;
    @BindView(R.id.ll_gender_girl_layout)
    LinearLayout mLlGenderGirlLayout;
    @BindView(R.id.tv_boy_text)
    TextView mTvBoyText;
    @BindView(R.id.ll_gender_boy_layout)
    LinearLayout mLlGenderBoyLayout;

    /**
     * Created in onCreate only after the views are bound and set up, so it is still null while
     * initViews runs.
     */
    private RegisterMemberPresenter mPresenter;
    private CalendarPopupWindow mCalendarPopup;
    /**
     * Set on the first gender tap and never cleared; it is one of the three conditions in
     * updateConfirmButton.
     */
    private boolean mGenderSelected;
    /**
     * Null until a gender is tapped, then true for boy and false for girl; this is the value sent
     * to the presenter, separate from the mGenderSelected flag.
     */
    private Boolean mIsBoy = null;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case. The delete flag is read back both for the presenter and for
     * the toast in showEmpty.
     */
    public static void start(Context context, boolean delete) {
        Intent starter = new Intent(context, AddBabyActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("delete", delete);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before mRootView is touched below, since every bound field is null until then.
        ButterKnife.bind(this);

        // translucent status bar: push content below it
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mRootView.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);

        initViews();

        // Reads the same "delete" extra that start wrote, defaulting to false when the page was
        // launched without it.
        mPresenter = new RegisterMemberPresenter(this, getIntent()
                .getBooleanExtra("delete", false));
        // Starts disabled; only updateConfirmButton can enable it, once gender, nickname and
        // birthday are all filled.
        mConfirmBtn.setEnabled(false);
    }

    /**
     * Both rows share mTextWatcher, which is a field initializer and so already exists when this
     * runs from onCreate. Only the birthday row gets a click listener and a visible info area.
     */
    public void initViews() {
        mNicknameItemView.setItemName(R.string.nickname);
        mNicknameItemView.setIconColor(R.color.color_F5A623);
        mNicknameItemView.setIcon(R.string.ic_name);
        mNicknameItemView.setInputHint(R.string.please_input_baby_name);
        mNicknameItemView.setType(2);
        mNicknameItemView.setTextChangeListener(mTextWatcher);

        mBirthdayItemView.setItemName(R.string.birthday);
        mBirthdayItemView.setIcon(R.string.ic_birthday);
        mBirthdayItemView.setIconColor(R.color.color_EC63C2);
        mBirthdayItemView.setInputHint(R.string.please_input_baby_birthday);
        mBirthdayItemView.setTextChangeListener(mTextWatcher);
        mBirthdayItemView.setItemInfoVisible(View.VISIBLE);
        mBirthdayItemView.setOnItemClickListener(view -> onBirthdayClick(view));
    }

    /**
     * Clears nickname focus before handing control to the presenter's hideProgress; the calendar
     * itself is shown from showSaveSuccess.
     */
    private void onBirthdayClick(View view) {
        mNicknameItemView.clearFocus();
        mPresenter.hideProgress();
    }

    /**
     * Enables the button only when all three hold: a gender was tapped, the nickname is non-empty
     * and the birthday text is non-empty. TextUtils.isEmpty treats null as empty, so an unset
     * field keeps it disabled. Example: nickname "Tom" plus a boy tap but no birthday leaves it
     * disabled.
     */
    private void updateConfirmButton() {
        if (mGenderSelected && !TextUtils.isEmpty(mNicknameItemView.getInputText())
                && !TextUtils.isEmpty(mBirthdayItemView.getSelectText().getText())) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged acts, so every edit in either row re-runs the button check after the
     * text has settled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Wired through the generated binding with debounced listeners. The back arrow closes the
     * page, the gender layouts record the choice and confirm submits.
     */
    @OnClick({R.id.tv_back, R.id.ll_gender_boy_layout, R.id.ll_gender_girl_layout, R.id
            .btn_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_gender_boy_layout:
                setGender(true);
                break;
            case R.id.ll_gender_girl_layout:
                setGender(false);
                break;
            case R.id.btn_confirm:
                // Keeps mIsBoy from being unboxed while null in submitMember. Type 3 maps to the
                // sex-empty toast in showEmptyInput.
                if (mIsBoy == null) {
                    showEmptyInput(3);
                    return;
                }
                // The birthday is not passed here; it reaches the presenter separately through
                // setBirthday when a date is picked.
                String nick = mNicknameItemView.getInputText();
                mPresenter.submitMember(nick, mIsBoy);
                break;
        }
        // Runs after every case except the early return above, including after finish().
        mNicknameItemView.clearFocus();
    }

    @Override
    public void showLoading() {
        super.showProgress();
    }

    @Override
    public void hideLoading() {
        super.finishPage();
    }

    /**
     * Builds the calendar popup once and reuses it. Both listeners send the chosen Calendar to the
     * presenter's setBirthday. The date-changed listener does so only while the popup is hidden,
     * so scrolling the wheel in the open popup does not push every intermediate date.
     */
    @Override
    public void showSaveSuccess() {
        if (mCalendarPopup == null) {
            mCalendarPopup = new CalendarPopupWindow(this);
            mCalendarPopup.setOnConfirmListener(new CalendarPopupWindow.OnCalendarConfirmListener() {
                @Override
                public void onClick(View v, Calendar calendar) {
                    log("Calendar onClick: date=" + calendar.toString());
                    mPresenter.setBirthday(calendar);
                }
            });

            mCalendarPopup.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
                @Override
                public void onDateChanged(GregorianLunarCalendarView.CalendarDate date) {
                    if (!mCalendarPopup.isShowing()) {
                        log("Calendar onDateChanged: date=" + date.getCalendar().toString());
                        mPresenter.setBirthday(date.getCalendar());
                    }
                }
            });
        }
        // The guard keeps a repeated call from showing the popup twice. The keyboard is hidden
        // first so it does not cover the popup anchored at the bottom of the root view.
        if (!mCalendarPopup.isShowing()) {
            ViewUtils.hideKeyboard(getApplicationContext(), mRootView);
            mCalendarPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void showBirthday(Calendar date) {
        // Formats the presenter's chosen date with DateUtils.formatChineseDate for display in the
        // birthday row.
        mBirthdayItemView.setBodyText(DateUtils.formatChineseDate(date));
    }

    /**
     * Type 1 is the nickname, 2 the birthday and 3 the gender; any other value shows nothing.
     */
    @Override
    public void showEmptyInput(int type) {
        if (type == 1) {
            showToast(getResources().getString(R.string.nick_name_empty));
        } else if (type == 2) {
            showToast(getResources().getString(R.string.birthday_empty));
        } else if (type == 3) {
            showToast(getResources().getString((R.string.sex_empty)));
        }
    }

    /**
     * Reached on success: opens the family prompt in success mode, finishes, then resets cached
     * data. The extra toast appears only when the page was started with delete set.
     */
    @Override
    public void showEmpty() {
        FamilyPromptActivity.start(this, FamilyPromptActivity.TYPE_SUCCESS, true);
        finish();
        DataResetUtil.reset();
        if (getIntent().getBooleanExtra("delete", false)) {
            ToastUtil.showToast(R.string.toast_delete_family);
        }
    }

    /**
     * Code 100104 shows a toast and reopens AdoptProtocolActivity in bound mode with an empty fid,
     * finishing this page. Code 100105 shows a toast and opens MainActivity while this page stays
     * in the stack. Any other code goes to ErrorToaster and the log.
     */
    @Override
    public void showError(ErrorResponse error) {
        if (error.getRet() == 100104) {
            ToastUtil.showToast("角色已被占用");
            AdoptProtocolActivity.start(this, true, "", false);
            finish();
        } else if (error.getRet() == 100105) {
            showToast(getString(R.string.already_binded));
            MainActivity.start(this);
        } else {
            ErrorToaster.showError(this, error);
            log(error.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the calendar popup so it does not outlive the window it is anchored to.
        PopupUtils.dismissPopup(mCalendarPopup);
    }

    public void log(String content) {
        Log.i("AddBabyActivity", content);
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    /**
     * updateConfirmButton runs before mIsBoy is set, which works because it reads only
     * mGenderSelected. The two layouts are restyled as a pair: the chosen one gets a filled
     * background with white text and the other gets gray with black, so tapping the other option
     * just swaps them.
     */
    private void setGender(boolean isBoy) {
        mGenderSelected = true;
        updateConfirmButton();
        mIsBoy = isBoy;
        if (isBoy) {
            mLlGenderBoyLayout.setBackgroundResource(R.drawable.bg_round_btn_blue);
            mTvBoyText.setTextColor(ColorUtils.getColor(this, R.color.global_white_color));
            mLlGenderGirlLayout.setBackgroundResource(R.drawable.bg_round_btn_gray);
            mTvGirlText.setTextColor(ColorUtils.getColor(this, R.color.global_black_color));
        } else {
            mLlGenderBoyLayout.setBackgroundResource(R.drawable.bg_round_btn_gray);
            mTvBoyText.setTextColor(ColorUtils.getColor(this, R.color.global_black_color));
            mLlGenderGirlLayout.setBackgroundResource(R.drawable.bg_round_btn_pink);
            mTvGirlText.setTextColor(ColorUtils.getColor(this, R.color.global_white_color));
        }
    }
}
