/*
 * Shows a child's avatar, nickname, birthday and gender, and lets an admin edit the last three
 * through bottom popups. onCreate reads a family id, an admin flag and a FamilyMember from the
 * intent, converts the member to a Child and renders it. Each popup's confirm callback changes one
 * field of that same Child and passes it to BabyInfoPresenter.saveChild, but only when the value
 * differs. showChild re-renders, copies the Child back into the FamilyMember and posts it on the
 * EventBus. A screen opened through start has no extras, so nothing is rendered and isAdmin stays
 * false.
 */
package com.qualefen.robotkidmobile.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.DateUtils;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.Child;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.ChildContract;
import com.qualefen.robotkidmobile.event.FamilyMemberEvent;
import com.qualefen.robotkidmobile.presenter.BabyInfoPresenter;
import com.qualefen.robotkidmobile.util.ActivityLauncher;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.CalendarPopupWindow;
import com.qualefen.robotkidmobile.widget.GenderSelectPopupWindow;
import com.qualefen.robotkidmobile.widget.InputPopupWindow;

import java.util.Calendar;
import java.util.Date;

public class BabyInfoEditActivity extends BaseActivity implements ChildContract.ChildPresenter {

  @BindView(R.id.iv_avatar) ImageView mIvAvatar;
  @BindView(R.id.tv_name_text) TextView mTvNameText;
  @BindView(R.id.ll_name_layout) LinearLayout mLlNameLayout;
  @BindView(R.id.tv_birthday_text) TextView mTvBirthdayText;
  @BindView(R.id.ll_birthday_layout) LinearLayout mLlBirthdayLayout;
  @BindView(R.id.tv_gender_text) TextView mTvGenderText;
  @BindView(R.id.ll_gender_layout) LinearLayout mLlGenderLayout;
  @BindView(R.id.root_view) LinearLayout mRootView;

  /**
   * The working copy that renderChild stores and the save methods change in place before handing
   * it to the presenter. It is null until a child is rendered, and every save method returns early
   * while it is null.
   */
  private Child child;
  /**
   * Mirrors child for the event bus. syncMember creates it with the child's uid if the intent
   * carried no member.
   */
  private FamilyMember member;

  private InputPopupWindow nameDialog;
  private CalendarPopupWindow birthdayPicker;
  private GenderSelectPopupWindow genderPicker;
  /**
   * The shown child's parsed birthday, or today when parsing fails. It seeds the calendar picker.
   */
  private Date birthday;
  private String familyId;
  private BabyInfoPresenter presenter;
  private boolean isAdmin;

  @Override
  protected String getPageName() {
    return getString(R.string.page_baby_info);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    familyId = intent.getStringExtra("fid");
    isAdmin = intent.getBooleanExtra("is_admin", false);
    // If this extra is absent, member stays null, nothing is rendered and child stays null.
    member = intent.getParcelableExtra("baby_info");
    presenter = new BabyInfoPresenter(this, familyId);
    if (member != null) {
      renderChild(toChild(member));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_baby_info_edit;
  }

  @Override
  protected String getScreenTitle() {
    return "宝宝信息";
  }

  public static void start(Context context) {
    ActivityLauncher.startActivity(context, BabyInfoEditActivity.class);
  }

  /**
   * These keys must match the ones onCreate reads. isAdmin alone decides whether edits are
   * allowed.
   */
  public static void startWithInfo(Context context, String fid, FamilyMember member, boolean isAdmin) {
    Intent intent = new Intent(context, BabyInfoEditActivity.class);
    intent.putExtra("fid", fid);
    intent.putExtra("baby_info", member);
    intent.putExtra("is_admin", isAdmin);
    context.startActivity(intent);
  }

  /**
   * Copies the five fields the screen uses. uid is carried over unchanged.
   */
  private Child toChild(FamilyMember member) {
    Child child = new Child();
    child.nickName = member.getNickName();
    child.birthday = member.getBirthday();
    child.avatarUrl = member.getAvatarUrl();
    child.gender = member.getGender();
    child.uid = member.getUid();
    return child;
  }

  /**
   * On the first sync with no incoming member, a new FamilyMember is made and its uid is set only
   * then. Later syncs copy just the four editable fields.
   */
  private void syncMember(Child child) {
    if (member == null) {
      member = new FamilyMember();
      member.setUid(child.uid);
    }
    member.setNickName(child.nickName);
    member.setBirthday(child.birthday);
    member.setAvatarUrl(child.avatarUrl);
    member.setGender(child.gender);
  }

  public void renderChild(@NonNull Child child) {
    this.child = child;
    // Only the code "2" counts as a girl. "1", any other value or null gives the boy placeholder
    // and text.
    boolean isGirl = TextUtils.equals("2", child.gender);
    int gender = isGirl ? R.drawable.pic_girl : R.drawable.pic_boy;
    GlideHelper.with(this)
        .load(child.avatarUrl)
        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(gender))
        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
        .into(mIvAvatar);

    mTvNameText.setText(child.nickName);
    // A missing or unparsable birthday falls back to today's date, so the label and the picker
    // never get null. For example, a null child.birthday shows the current day.
    birthday = DateUtils.parseCompactDate(child.birthday);
    if (birthday == null) {
      birthday = new Date();
    }
    // This local String shadows the Date field, which is why the field is read as this.birthday.
    String birthday = DateUtils.formatDate(this.birthday, "yyyy年MM月dd日");
    mTvBirthdayText.setText(birthday);
    mTvGenderText.setText(isGirl ? "小公主" : "小王子");
  }

  @Override
  public void showChild(Child child) {
    renderChild(child);
    syncMember(child);
    // Posting after syncMember means listeners receive the member already carrying the new values.
    org.greenrobot.eventbus.EventBus.getDefault().post(new FamilyMemberEvent(member));
  }

  @OnClick({ R.id.iv_avatar, R.id.ll_name_layout, R.id.ll_birthday_layout, R.id.ll_gender_layout })
  public void onViewClicked(View view) {
    // The admin check runs before the switch, so a non-admin gets a toast and no popup or report
    // for any of the four views.
    if (!isAdmin) {
      ToastUtil.showToast("只有管理员才可以修改宝宝信息");
      return;
    }
    switch (view.getId()) {
      // Avatar clicks pass the admin check but do nothing.
      case R.id.iv_avatar:
        break;
      case R.id.ll_name_layout:
        showNameDialog();
        ReportHelper.reportAction(getPageName(), getString(R.string.baby_name));
        break;
      case R.id.ll_birthday_layout:
        showBirthdayPicker();
        ReportHelper.reportAction(getPageName(), getString(R.string.baby_age));
        break;
      case R.id.ll_gender_layout:
        showGenderPicker();
        ReportHelper.reportAction(getPageName(), getString(R.string.baby_gender));
        break;
    }
  }

  private void showNameDialog() {
    // The dialog is built once and reused, so the 10-character limit, hint and prefilled name are
    // applied only on the first opening.
    if (nameDialog == null) {
      nameDialog = new InputPopupWindow(this);
      nameDialog.setMaxLength(10);
      nameDialog.setHint("请输入宝宝的昵称");
      if (child != null) {
        nameDialog.setInputText(child.nickName);
      }
      nameDialog.setOnConfirmListener(nickName -> saveNickName(nickName));
    }
    // Prevents a second showAtLocation while the popup is already visible.
    if (!nameDialog.isShowing()) {
      nameDialog.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }
  }

  private void saveNickName(String nickName) {
    if (child == null) {
      return;
    }
    // An unchanged nickname is not sent to the presenter. For example, confirming the prefilled
    // name does nothing.
    if (TextUtils.equals(nickName, child.nickName)) {
      return;
    }
    child.nickName = nickName;
    presenter.saveChild(child);
  }

  private void showBirthdayPicker() {
    if (birthdayPicker == null) {
      // Once a child is rendered, birthday is never null, so the picker opens on the shown date.
      // Without a rendered child, the widget's own default is used.
      if (birthday != null) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        birthdayPicker = new CalendarPopupWindow(this, calendar);
      } else {
        birthdayPicker = new CalendarPopupWindow(this);
      }
      birthdayPicker.setOnConfirmListener((view, calendar) -> saveBirthday(view, calendar));
    }
    if (!birthdayPicker.isShowing()) {
      ViewUtils.hideKeyboard(getApplicationContext(), mRootView);
      birthdayPicker.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

  private void saveBirthday(View view, Calendar calendar) {
    if (child == null) {
      return;
    }
    // The chosen date is formatted in the compact form that renderChild parses, so choosing the
    // current birthday again sends nothing.
    String date = DateUtils.formatCompact(calendar);
    if (TextUtils.equals(date, child.birthday)) {
      return;
    }
    child.birthday = date;
    presenter.saveChild(child);
  }

  private void showGenderPicker() {
    if (genderPicker == null) {
      genderPicker = new GenderSelectPopupWindow(this);
      genderPicker.setOnGenderSelectListener((male) -> saveGender(male));
    }
    if (child != null) {
      // Only "1" passes true; any other value or null passes false. This runs before every
      // showing, so the picker reflects the latest saved gender.
      boolean current = TextUtils.equals("1", child.gender);
      genderPicker.setGender(current);
    }
    if (!genderPicker.isShowing()) {
      ViewUtils.hideKeyboard(getApplicationContext(), mRootView);
      genderPicker.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

  private void saveGender(boolean male) {
    if (child == null) {
      return;
    }
    // true maps to "1" and false to "2", the same codes that renderChild reads.
    String gender = male ? "1" : "2";
    // A same-value choice is dropped, for example choosing male when gender is already "1".
    if (TextUtils.equals(gender, child.gender)) {
      return;
    }
    child.gender = gender;
    presenter.saveChild(child);
  }
}
