/*
 * Shows the family members screen as the view half of FamilyMembersContract. onCreate configures
 * the list and creates a FamilyMembersPresenter, and the presenter calls back into showMembers,
 * showEmpty, the error methods and the share and robot-switch handlers. Each showMembers call
 * builds a fresh Adapter and wires adapterListener to it. That listener sends toggles straight to
 * the presenter, but routes deleting and quitting through confirmation dialogs first. The adapter
 * field is null until the first showMembers call, and the member callbacks assume it exists.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.util.ContextUtils;
import com.qualefen.common.util.ShareUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyRobot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.AppPrefs;
import com.qualefen.data.user.UserManager;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.BindTipActivity;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.InviteMemberPopup;
import com.qualefen.robotkidmobile.widget.RobotDialog;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;
import com.qualefen.robotkidmobile.wxapi.WeChatHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyMembersActivity extends BaseActivity implements FamilyMembersContract.View,
        InviteMemberPopup.OnItemClickListener {

    /**
     * Filled by FamilyMembersActivity_ViewBinding. onCreate uses it right after super.onCreate, so
     * the binding must be in place by then.
     */
    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;
    /**
     * Created in onCreate and detached in onDestroy.
     */
    private FamilyMembersContract.Presenter presenter;
    private Adapter adapter;
    private InviteMemberPopup dialog;
    private Adapter.ActionListener adapterListener = new Adapter.ActionListener() {
        @Override
        public void onMonitorChanged(@NonNull FamilyMember member) {
            FamilyMembersActivity.this.presenter.toggleMonitor(member);
        }

        @Override
        public void onSettingChanged(@NonNull FamilyMember member) {
            FamilyMembersActivity.this.presenter.toggleSetting(member);
        }

        @Override
        public void onDelete(@NonNull FamilyMember member) {
            FamilyMembersActivity.this.confirmDelete(member);
        }

        @Override
        public void onQuit() {
            RobotDialog dialog = RobotDialog.newInstance("确定退出家庭？");
            // presenter.getRobotCount() is read once, when the dialog is built.
            dialog.setMessage("退出家庭的同时，你将解绑" + presenter.getRobotCount() + "个设备");
            dialog.setPositiveText("退出");
            dialog.setPositiveBackground(R.drawable.selector_btn_positive_red);
            dialog.setPositiveTextColor(Color.WHITE);
            // The family is left only from the positive button; closing the dialog any other way
            // does nothing.
            dialog.setOnPositiveClickListener(v -> {
                presenter.quitFamily();
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyMembersActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_members;
    }

    @Override
    protected String getRightButtonText() {
        return getString(R.string.ic_add);
    }

    @Override
    protected String getTitleText() {
        return "家庭成员";
    }

    @Override
    protected void onRightButtonClick() {
        showMoreMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The title divider state changes only on whether the list is scrolled to the very top.
        mRecyclerView.setOnScrollChangeListener((scrollY) -> setTitleDividerVisibility(scrollY == 0 ? 4 : 0));
        mRecyclerView.setOnRetryListener(() -> presenter.loadMembers());
        // The presenter is created after the recycler view is configured and then asked for the
        // first load; its callbacks land on this view.
        presenter = new FamilyMembersPresenter(this);
        presenter.loadMembers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with RESULT_OK and non-null data; any other result
        // leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            mRecyclerView.setViewState(3);
            presenter.loadMembers();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter first, before the base class tears the activity down.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onViewReady() {
        // DO NOTHING
    }

    @Override
    public void onDataRequested() {
        // DO NOTHING
    }

    @Override
    public void onShareDone() {
        // DO NOTHING
    }

    @Override
    public void showLoading() {
        super.showProgress();
    }

    @Override
    public void hideLoading() {
        super.hideProgress();
    }

    @Override
    public void showMembers(@NonNull List<FamilyMember> members) {
        mRecyclerView.setViewState(0);
        // Building a new Adapter each time recomputes currentUserAdmin from the freshly loaded
        // members. The listener is set right after, before any row can be clicked.
        adapter = new Adapter(members);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
    }

    @Override
    public void showEmpty() {
        mRecyclerView.setViewState(1);
    }

    @Override
    public void onMonitorError(@NonNull FamilyMember member, String msg) {
        // Rebinding the row resets its switch to member.canMonitor(), which undoes the user's
        // toggle unless the member object was changed.
        adapter.notifyMemberChanged(member);
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSettingError(@NonNull FamilyMember member, String msg) {
        adapter.notifyMemberChanged(member);
        ToastUtil.showToast(msg);
    }

    @Override
    public void removeMember(@NonNull FamilyMember member) {
        adapter.removeMember(member);
    }

    @Override
    public void onMemberUpdated(@NonNull FamilyMember member) {
        // DO NOTHING
    }

    @Override
    public void saveShareImage(@NonNull Bitmap image) {
        // The image is written to a fixed cache file that is overwritten on every share, then
        // inserted into MediaStore, and the returned string is passed on to ShareUtils. On
        // IOException the stack trace is printed and nothing is shared.
        File cache = new File(getCacheDir(), "ShareImage.png");
        try {
            writeBitmap(image, cache);
            String uri = MediaStore.Images.Media.insertImage(getContentResolver(), cache
                    .getAbsolutePath(), "", null);
            ShareUtils.shareImage(this, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRobotSwitched(@NonNull FamilyRobotSlot robot) {
        FamilyRobot fr = robot.getRobot();
        ToastUtil.showToast("已切换到" + fr.getRobot_name());
        AppPrefs.getInstance().familyId().set(fr.getFid());
        AppPrefs.getInstance().robotSn().set(fr.getRsn());
        AppPrefs.getInstance().timRobotSn().set(fr.getTim_rsn());
        UserManager.setCurrentUser(robot.getUser());
        EventBus.getDefault().post(new RobotChangedEvent());
        presenter.loadMembers();
    }

    @Override
    public void showError(String tips) {
        ToastUtil.showToast(tips);
    }

    @Override
    public void navigateToBind() {
        // Clears the stored family id before leaving for the bind tip screen.
        AppPrefs.getInstance().familyId().set("");
        BindTipActivity.start(this);
    }

    @Override
    public void onRefreshComplete() {
        mRecyclerView.completeRefresh();
    }

    private void writeBitmap(@NonNull Bitmap image, @NonNull File file) throws IOException {
        FileOutputStream outStream = new FileOutputStream(file);
        // finally closes the stream even when compress or flush throws, and the exception still
        // reaches saveShareImage.
        try {
            image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }
    }

    @Override
    public void shareToWeChat() {
        // WeChatHelper is initialised before the installed check. Without WeChat installed, the
        // presenter is never asked to share.
        WeChatHelper.getInstance().init(ContextUtils.getContext());
        if (!WeChatHelper.getInstance().isWeChatInstalled()) {
            ToastUtil.showToast("未安装微信");
            return;
        }
        presenter.shareToWeChat();
    }

    @Override
    public void retryShare() {
        presenter.generateShareImage();
    }

    private void showMoreMenu() {
        // The popup is built once and reused, and the isShowing check keeps a second tap from
        // showing it twice.
        if (dialog == null) {
            dialog = new InviteMemberPopup(this);
            dialog.setOnItemClickListener(this);
        }
        if (!dialog.isShowing()) {
            dialog.show(mRecyclerView.getRootView());
        }
    }

    private void confirmDelete(@NonNull FamilyMember member) {
        // Role labels longer than five characters are cut to five plus an ellipsis, so a
        // seven-character label becomes its first five characters followed by "...".
        String name = FamilyRoles.getRoleLabel(member);
        RobotDialog dialog = RobotDialog.newInstance(getString(R.string.confirm_delete_sb_tips, name
                .length() > 5 ? name.substring(0, 5) + "..." : name));
        dialog.setPositiveText(getString(R.string.btn_text_delete));
        dialog.setPositiveBackground(R.drawable.selector_btn_positive_red);
        dialog.setPositiveTextColor(Color.WHITE);
        // The presenter deletes only after confirmation. The row itself disappears later, when the
        // presenter calls removeMember.
        dialog.setOnPositiveClickListener(v -> {
            presenter.deleteMember(member);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
