/*
 * Shows one family member in a full-screen dialog with a role label, nickname, avatar and two
 * access switches, and reports deletes and switch changes to a MemberActionListener. Callers set
 * the member and listener before the view is created. onViewCreated reads the member to fill the
 * views; with no member, only the close button gets a handler. Switch taps only send an analytics
 * event, and the dialog does not save the new state itself. On dismiss it compares each switch
 * with the member's stored flag and passes the two results to the listener.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class FamilyMemberDialog extends DialogFragment {

    @BindView(R.id.iv_avatar)
    ImageView mAvatarImage;
    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.desc)
    TextView mDescText;
    @BindView(R.id.fv_close) View mCloseView;
    @BindView(R.id.switch_monitor) SwitchCompat mMonitorSwitch;
    @BindView(R.id.switch_parent_setting) SwitchCompat mSettingSwitch;
    @BindView(R.id.btn_delete) TextView mDeleteView;

    /**
     * Kept only in memory through setMember, not in the arguments bundle. If it is null, the views
     * stay unfilled and onDismiss sends nothing.
     */
    private FamilyMember member;
    private MemberActionListener listener;



    public static FamilyMemberDialog newInstance() {
        Bundle args = new Bundle();
        FamilyMemberDialog fragment = new FamilyMemberDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MemberActionListener memberActionListener) {
        this.listener = memberActionListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window can be made transparent and stretched to full
        // screen. The layout then draws its own background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_family_member, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        mCloseView.setOnClickListener(this::onCloseClick);
        // Every member-dependent view and handler is set only inside this check.
        if (member != null) {
            mTitleText.setText(FamilyRoles.getRoleLabel(member));
            mDescText.setText(member.getNickName());

            Glide.with(mAvatarImage)
                    .load(member.getAvatarUrl())
                    .apply(RequestOptions.placeholderOf(FamilyRoles.fromMember(member).avatarRes))
                    .apply(RequestOptions.circleCropTransform())
                    .into(mAvatarImage);
            mMonitorSwitch.setChecked(member.canMonitor());
            // These handlers only report the tap. The switch changes its own checked state, which
            // onDismiss reads back later.
            mMonitorSwitch.setOnClickListener(FamilyMemberDialog::onVideoMonitorClick);
            mSettingSwitch.setChecked(member.hasAccessToRobotSettings());
            mSettingSwitch.setOnClickListener(FamilyMemberDialog::onParentControlClick);
            mDeleteView.setOnClickListener(this::onDeleteClick);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private static void onVideoMonitorClick(View v) {
        ReportHelper.reportAction("page_family_detail", "video_monitor");
    }

    private static void onParentControlClick(View v) {
        ReportHelper.reportAction("page_family_detail", "parent_control");
    }

    /**
     * Closes the dialog and hands the current member to the listener for deletion.
     */
    private void onDeleteClick(View v) {
        dismiss();
        listener.onMemberDelete(member);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (member != null){
            // Each flag is true when the switch differs from the member's stored value. Example:
            // canMonitor false and the monitor switch checked gives monitorChanged true. The
            // listener gets only these two booleans, not the member.
            boolean monitorChanged = mMonitorSwitch.isChecked() != member.canMonitor();
            boolean settingsChanged = mSettingSwitch.isChecked() != member.hasAccessToRobotSettings();
            listener.onMemberChanged(monitorChanged, settingsChanged);
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads the member only once.
     */
    public void setMember(@NonNull FamilyMember member) {
        this.member = member;
    }

    interface MemberActionListener{
        void onMemberDelete(@NonNull FamilyMember member);
        void onMemberChanged(boolean monitorAccess, boolean settingAccess);
    }
}
