/*
 * Shows one family's detail screen, with an administrator card, a grid of the other members and a
 * grid of bound robots, and passes member, robot, quit and invite actions to a
 * FamilyMembersContract presenter. onCreate reads the family id from the launching intent, builds
 * the presenter and calls execute. The results come back through showMembers and showRobotList,
 * and later callbacks such as onMemberNameUpdated, onRobotDeleted and onFamilyQuit edit the same
 * adapters and fields. isAdmin is set in showMembers and handed to each adapter and dialog created
 * afterwards, so a robot adapter built before showMembers gets the previous value. The activity
 * stays registered on EventBus from onCreate to onDestroy, reloading on robot changes and closing
 * when told this family was left.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyJoinQrcodeSlot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.event.FamilyMemberEvent;
import com.qualefen.robotkidmobile.event.SimpleEvent;
import com.qualefen.robotkidmobile.event.StringEvent;
import com.qualefen.robotkidmobile.family.BabyInfoEditActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.feature.familymembers.transferadmin.TransferAdminActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.BindTipActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.RobotDialog;
import com.qualefen.robotkidmobile.wxapi.WXHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: presenter callbacks drive all list and visibility changes, and
 * user actions go back to the presenter.
 */
public class FamiliesActivity extends BaseActivity implements FamilyMembersContract.View {

    @BindView(R.id.admin)
    View mAdminView;
    @BindView(R.id.info)
    View mInfoView;
    @BindView(R.id.admin_tip_ic)
    View mAdminTipImage;
    @BindView(R.id.admin_tip)
    View mAdminTipView;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.relation)
    TextView mRelationText;
    @BindView(R.id.nickname)
    TextView mNicknameText;
    @BindView(R.id.administrator_prompt)
    TextView mAdministratorPrompt;
    @BindView(R.id.tv_transfer_admin)
    View mTransferAdminView;
    @BindView(R.id.tv_quit_family)
    View mQuitFamilyView;
    @BindView(R.id.families)
    RecyclerView mFamiliesRV;
    @BindView(R.id.robots)
    RecyclerView mRobotsRV;

    /**
     * Taken from the "fid" extra. It is passed to the presenter and to child screens, and compared
     * with the stored current family id and with kicked-family events.
     */
    private String familyId;
    /**
     * Reset to false on every showMembers call, and true only when the family's admin has the same
     * uid as the stored logged-in uid.
     */
    private boolean isAdmin;

    private FamiliesAdapter familiesAdapter;
    /**
     * Null until the first robot list arrives, which is why the quit dialog falls back to a count
     * of 0.
     */
    private FamilyRobotAdapter robotsAdapter;
    /**
     * Adult members other than the current user, rebuilt on each showMembers. It is null before
     * the first load and feeds the transfer-admin screen.
     */
    private List<FamilyMember> families;

    private FamilyMembersContract.Presenter presenter;

    /**
     * The "family" extra becomes the screen title, and "fid" becomes familyId.
     */
    public static void start(Context context, String fid, String family) {
        Intent intent = new Intent(context, FamiliesActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("family", family);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_families;
    }

    @Override
    protected String getPageName() {
        return "page_family_detail";
    }

    @Override
    protected String getScreenTitle() {
        return getIntent().getStringExtra("family");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        familyId = getIntent().getStringExtra("fid");
        // The presenter must exist before execute and before any click can reach it.
        presenter = new FamilyMembersPresenter(this, familyId);
        presenter.execute();
        // Members are laid out four per row and robots three per row. Nested scrolling is turned
        // off so the grids do not run their own nested scroll.
        mFamiliesRV.setLayoutManager(new GridLayoutManager(this, 4));
        mFamiliesRV.setNestedScrollingEnabled(false);
        mRobotsRV.setLayoutManager(new GridLayoutManager(this, 3));
        mRobotsRV.setNestedScrollingEnabled(false);
        mTransferAdminView.setOnClickListener(view -> onTransferAdminClick(view));
        mQuitFamilyView.setOnClickListener(view -> onQuitFamilyClick(view));
        mAdminView.setOnClickListener(view -> onMenuClick(view));
        mInfoView.setOnClickListener(view -> onBackClick(view));
        // Any touch reaching the content view can dismiss the admin tip opened by the admin or
        // info views.
        findViewById(R.id.content).setOnTouchListener((view, event) -> onTouchDismissAdminTip(view, event));
    }

    private void onTransferAdminClick(View view) {
        // With no other adult to hand the role to, or before members have loaded, the tap is
        // ignored.
        if (families == null || families.isEmpty()) {
            return;
        }

        TransferAdminActivity.start(this, families, familyId);

        ReportHelper.reportAction(getPageName(), "transfer_admin");
    }

    private void onQuitFamilyClick(View view) {
        // The message embeds the current robot count, for example "2" when the adapter holds two
        // robots.
        RobotDialog dialog = createConfirmDialog(
                "确定退出家庭？",
                String.format("退出家庭的同时，你将解除%s个设备",
                        robotsAdapter != null ? robotsAdapter.getRobotCount() : 0),
                "退出");
        dialog.setPositiveListener(v -> confirmQuitFamily(dialog, v));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void confirmQuitFamily(RobotDialog dialog, View view) {
        // The quit result comes back through showCurrentRobot, onFamilyQuit or showQuitError.
        presenter.quitFamily();

        ReportHelper.reportAction(getPageName(), "exit_family");

        dialog.dismiss();
    }

    private void onMenuClick(View view) {
        showAdminTip();
    }

    private void onBackClick(View view) {
        showAdminTip();
    }

    /**
     * Only an ACTION_DOWN while the tip is visible is consumed, and it just hides the tip. Every
     * other event returns false so normal handling continues.
     */
    private boolean onTouchDismissAdminTip(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mAdminTipView.isShown()) {
            mAdminTipView.setVisibility(View.INVISIBLE);
            mAdminTipImage.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    private void showAdminTip() {
        mAdminTipView.setVisibility(View.VISIBLE);
        mAdminTipImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads the screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            presenter.execute();
            showLoading();
        }
    }

    @Override
    public void showLoading() {
        showChildLoading();
    }

    @Override
    public void hideLoading() {
        showNoChild();
    }

    @Override
    public void showNetworkError(String msg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    /**
     * Takes the first admin out of the caller's list, shows it on the admin card and passes the
     * rest to the members grid. If no member is admin, isAdmin stays false and the card is left
     * untouched.
     */
    @Override
    public void showMembers(@NonNull List<FamilyMember> members) {
        isAdmin = false;
        hideLoading();
        Iterator<FamilyMember> it = members.iterator();
        while (it.hasNext()) {
            FamilyMember member = it.next();
            if (member.isAdmin()) {
                // Set before showAdminInfo, because that method reads isAdmin to choose between
                // the quit and transfer buttons.
                isAdmin = TextUtils.equals(member.getUid(), PrefsProvider.getPrefs().uid().get());
                showAdminInfo(member);
                it.remove();
                break;
            }
        }
        showFamilyMembers(members);
    }

    /**
     * Builds the transfer candidates, then sorts and shows all remaining members, including
     * children and the current user.
     */
    private void showFamilyMembers(@NonNull List<FamilyMember> members) {
        families = new ArrayList<>();
        String uid = PrefsProvider.getPrefs().uid().get();
        for (FamilyMember member : members) {
            if (!member.isChild() && !TextUtils.equals(member.getUid(), uid)) {
                families.add(member);
            }
        }
        // The administrator prompt appears only when the current user is admin and at least one
        // other adult exists.
        if (!families.isEmpty() && isAdmin) {
            mTransferAdminView.setVisibility(View.VISIBLE);
            mAdministratorPrompt.setVisibility(View.VISIBLE);
        }

        // The sort is stable, so adults keep their order. For example, [adult A, child t=5, adult
        // B, child t=2] becomes [child t=2, child t=5, adult A, adult B].
        Collections.sort(members, (fm, t1) -> compareMembers(fm, t1));
        familiesAdapter = new FamiliesAdapter(members, isAdmin);
        familiesAdapter.setListener(new FamiliesAdapter.ActionListener() {
            @Override
            public void onMemberClick(@NonNull FamilyMember member) {
                // Any user can open a child's edit page, with the admin flag deciding what it
                // allows. An adult's dialog opens only for an admin, so a non-admin tap on an
                // adult does nothing.
                if (member.isChild()) {
                    BabyInfoEditActivity.startWithInfo(FamiliesActivity.this, familyId, member, isAdmin);
                    ReportHelper.reportAction(getPageName(), "baby_info");
                } else if (isAdmin) {
                    FamilyMemberDialog dialog = FamilyMemberDialog.newInstance();
                    dialog.setMember(member);
                    dialog.setListener(new FamilyMemberDialog.MemberActionListener() {
                        @Override
                        public void onMemberChanged(boolean monitorChanged, boolean settingChanged) {
                            // The two flags are checked separately, so one change can send both
                            // updates.
                            if (monitorChanged) {
                                presenter.updateMonitorPermission(member);
                            }
                            if (settingChanged) {
                                presenter.updateSettingPermission(member);
                            }
                        }

                        @Override
                        public void onMemberDelete(@NonNull FamilyMember member) {
                            RobotDialog dialog = createConfirmDialog(
                                    String.format("确定要将%s从家庭成员删除吗?", member.getNickName()),
                                    "",
                                    "删除");
                            dialog.setPositiveListener(v -> deleteMember(member, dialog, v));
                            dialog.show(getSupportFragmentManager(), "");
                        }

                        private void deleteMember(FamilyMember member, RobotDialog dialog, View view) {
                            // The confirmed delete is sent through updateMemberName. Success
                            // returns in onMemberNameUpdated and failure in
                            // onMemberNameUpdateFailed.
                            presenter.updateMemberName(member, familyId);

                            ReportHelper.reportAction(getPageName(), "delete_people");

                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                }
            }

            @Override
            public void onAddClick() {
                // The code returns asynchronously in showJoinQrcode.
                presenter.requestJoinQrcode(familyId);

                ReportHelper.reportAction(getPageName(), "add_people");
            }
        });
        mFamiliesRV.setAdapter(familiesAdapter);
    }

    /**
     * Puts children first, ordered by ascending add time. A child always sorts before an adult,
     * and two adults compare equal.
     */
    private static int compareMembers(FamilyMember fm, FamilyMember t1) {
        if (fm.isChild() && t1.isChild()) {
            return Long.compare(fm.getAddTime(), t1.getAddTime());
        } else if (fm.isChild()) {
            return -1;
        } else if (t1.isChild()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sets up a dialog with a red positive button and white text. The caller still has to attach
     * the positive listener and show it.
     */
    private RobotDialog createConfirmDialog(String title, String prompt, String positiveText) {
        RobotDialog dialog = RobotDialog.newInstance(title);
        dialog.setDesc(prompt);
        dialog.setPositiveText(positiveText);
        dialog.setPositiveBackground(R.drawable.selector_btn_positive_red);
        dialog.setPositiveTextColor(Color.WHITE);
        return dialog;
    }

    /**
     * When the current user is the admin, quit is hidden, transfer is shown and a suffix marks the
     * role label as the user's own. The avatar shows the role's placeholder until the URL loads,
     * and is then circle-cropped.
     */
    private void showAdminInfo(@NonNull FamilyMember member) {
        mQuitFamilyView.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
        mTransferAdminView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);

        mRelationText.setText(String.format("%s%s",
                FamilyRoles.getRoleLabel(member),
                isAdmin ? "(我)" : ""));
        mNicknameText.setText(member.getNickName());
        Glide.with(mAvatarView)
                .load(member.getAvatarUrl())
                .apply(RequestOptions.placeholderOf(FamilyRoles.fromMember(member).avatarRes))
                .apply(RequestOptions.circleCropTransform())
                .into(mAvatarView);
    }

    @Override
    public void showRobotList(@NonNull List<FamilyRobotSlot> slotList) {
        // An empty robot list closes the screen instead of showing an empty grid.
        if (slotList.isEmpty()) {
            finish();
            return;
        }

        // Robots are ordered by ascending bind time, so the earliest bound comes first.
        Collections.sort(slotList, (o1, o2) -> compareSlots(o1, o2));

        robotsAdapter = new FamilyRobotAdapter(slotList, isAdmin);
        robotsAdapter.setListener(new FamilyRobotAdapter.ItemListener() {
            @Override
            public void onRobotClick(@NonNull FamilyRobotSlot slot) {
                showRobotInfo(slot);
            }

            @Override
            public void onAddClick() {
                // From Android M on, scanning starts only if the permission check passes. Below M
                // the check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionChecker.getInstance().checkPermissions(FamiliesActivity.this)) {
                        return;
                    }
                }

                ScanShowActivity.start(FamiliesActivity.this);

                ReportHelper.reportAction(getPageName(), "add_device");
            }
        });
        mRobotsRV.setAdapter(robotsAdapter);
    }

    private static int compareSlots(FamilyRobotSlot o1, FamilyRobotSlot o2) {
        return Long.compare(o1.getBindTime(), o2.getBindTime());
    }

    private void showRobotInfo(@NonNull FamilyRobotSlot slot) {
        RobotInfoDialog dialog = RobotInfoDialog.newInstance();
        dialog.setRobotSlot(slot, isAdmin);
        dialog.setListener(new RobotInfoDialog.RobotActionListener() {
            @Override
            public void onConnect(FamilyRobotSlot slot) {
                // Makes this robot's family current, redraws the robot grid and posts SimpleEvent
                // for other subscribers. A failure while building the report JSON is only printed
                // and does not undo the switch.
                UserManager.getInstance().switchFamily(slot);
                robotsAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SimpleEvent());

                try {
                    JSONObject JSONObject = new JSONObject();
                    JSONObject.put("rsn", slot.getRsn());
                    ReportHelper.reportActionExtra(getPageName(),
                            getString(R.string.transfer_device), JSONObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDelete(FamilyRobotSlot slot) {
                confirmDeleteDevice(slot);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The positive button calls deleteDevice. Dismissing the dialog without confirming sends
     * nothing.
     */
    private void confirmDeleteDevice(@NonNull FamilyRobotSlot slot) {
        RobotDialog dialog = createConfirmDialog(
                "确定删除设备？",
                "1. 该设备所有数据将被删除 \n" +
                        "2. 您和您家庭里的其他成员（包括宝宝）将与该设备解绑  \n" +
                        "3. 您需要在豹豹龙设备上恢复出厂设置  \n" +
                        "4. 设备端恢复初始密码",
                "解除");
        dialog.setPositiveListener(view -> deleteDevice(dialog, slot, view));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void deleteDevice(RobotDialog dialog, FamilyRobotSlot slot, View view) {
        // The dialog is closed and the rsn reported before the request is sent. The outcome
        // arrives in onRobotDeleted or showDeleteError.
        dialog.dismiss();
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("rsn", slot.getRsn());
        ReportHelper.reportActionExtra(getPageName(),
                getString(R.string.delete_device), pageInfo.toString());
        presenter.deleteRobot(slot);
    }

    @Override
    public void onMonitorUpdated() {

    }

    @Override
    public void onMonitorUpdateFailed(@NonNull FamilyMember member, String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void onSettingUpdated() {

    }

    @Override
    public void showSettingError(@NonNull FamilyMember member, String error) {
        ToastUtil.showToast(error);
    }

    /**
     * Expects showMembers to have run, since families and familiesAdapter are used directly. The
     * transfer button is hidden once no other adult remains.
     */
    @Override
    public void onMemberNameUpdated(@NonNull FamilyMember member) {
        families.remove(member);
        familiesAdapter.removeMember(member);
        if (families.isEmpty()) {
            mTransferAdminView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMemberNameUpdateFailed(@NonNull FamilyMember member) {
        ToastUtil.showToast("删除失败");
    }

    @Override
    public void showCurrentRobot(@NonNull FamilyRobotSlot slot) {
        ToastUtil.showToast("退出家庭成功");
        // Runs after a successful quit. The current family is switched to the returned slot only
        // if the family left was the current one, and the screen closes either way.
        if (TextUtils.equals(familyId, PrefsProvider.getPrefs().currentFamilyId().get())) {
            UserManager.getInstance().switchFamily(slot);
        }
        finish();
    }

    @Override
    public void showQuitError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void onFamilyQuit() {
        // The current family id is cleared to an empty string before the bind tip screen opens.
        // This screen is not finished here.
        PrefsProvider.getPrefs().currentFamilyId().set("");
        BindTipActivity.start(this);
    }

    /**
     * If the deleted robot was the current one, this family's first remaining robot is chosen,
     * falling back to the first robot of another family. For example, deleting current R1 while R2
     * remains here switches to R2. If no robot exists anywhere, the user is sent through
     * onFamilyQuit.
     */
    @Override
    public void onRobotDeleted(FamilyRobotSlot slot) {
        robotsAdapter.removeRobot(slot);

        if (TextUtils.equals(slot.getRsn(), PrefsProvider.getPrefs().currentRsn().get())) {
            FamilyRobotSlot newSlot = robotsAdapter.getFirstRobotSlot();
            if (newSlot == null) {
                List<FamilyRobotSlot> otherRobots = presenter.getOtherRobotSlots();
                if (!otherRobots.isEmpty()) {
                    newSlot = otherRobots.get(0);
                }
            }

            if (newSlot != null) {
                // A replacement in a different family than the current one closes this screen
                // before switching.
                if (!TextUtils.equals(newSlot.getFid(), PrefsProvider.getPrefs().currentFamilyId().get())) {
                    finish();
                }
                UserManager.getInstance().switchFamily(newSlot);
            } else {
                onFamilyQuit();
            }
        } else if (robotsAdapter.isRobotListEmpty()) {
            finish();
        }
    }

    @Override
    public void showDeleteError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void showJoinQrcode(FamilyJoinQrcodeSlot slot) {
        FamilyShareDialog dialog = FamilyShareDialog.newInstance();
        dialog.setQrcodeSlot(slot);
        dialog.setListener(new FamilyShareDialog.ShareListener() {
            @Override
            public void shareBitmap(Bitmap bitmap, int channel) {
                onShareChannelChosen(bitmap, channel);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The helper is registered with the application context before the install check. If the app
     * is missing, a toast is shown and nothing is shared.
     */
    private void onShareChannelChosen(Bitmap bitmap, int channel) {
        // Channel 0 shares the image through WeChat
        if (channel == 0) {
            WXHelper.getInstance().regToWx(AppApplication.getApp());
            if (!WXHelper.getInstance().isWxAppInstalled()) {
                ToastUtil.showToast(R.string.please_install_wx_app);
                return;
            }
            WXHelper.getInstance().shareImage(bitmap);
        } else {
            shareBitmap(bitmap);
        }
    }

    public void shareBitmap(@NonNull Bitmap bitmap) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the EventBus registration removed before the base
        // teardown.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildInfoChange(FamilyMemberEvent event) {
        familiesAdapter.updateMember(event.member);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRsnChange(RobotChangedEvent event) {
        // Any robot change reloads members and robots through the presenter.
        presenter.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedFromFamily(StringEvent event) {
        // Closes only when the event names this screen's family.
        if (TextUtils.equals(familyId, event.value)) {
            finish();
        }
    }
}
