/*
 * Screen where the current user picks a family member and hands the family's admin role to them.
 * It reads the member list and family id from the launching intent and shows the members through
 * Adapter. On the confirm tap it passes the selected member and family id to the presenter. The
 * presenter reports back through the View methods. On success the screen returns RESULT_OK with
 * the new admin's uid, and back returns RESULT_CANCELED.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferAdminActivity extends BaseActivity implements TransferAdminContract.View {
    private static final String EXTRA_MEMBERS = "extra_members";
    private static final String EXTRA_FID = "extra_fid";

    private String fid;
    private TransferAdminContract.Presenter presenter;
    private Adapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.confirm)
    View mConfirmView;

    /**
     * Starts the screen for a result with request code 1; context must be an Activity and members
     * must be an ArrayList, since both are cast.
     */
    public static void start(Context context, List<FamilyMember> members, String fid) {
        Intent starter = new Intent(context, TransferAdminActivity.class);
        starter.putParcelableArrayListExtra(EXTRA_MEMBERS, (ArrayList<? extends Parcelable>) members);
        starter.putExtra(EXTRA_FID, fid);
        ((Activity) context).startActivityForResult(starter, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_admin;
    }

    @Override
    protected String getScreenTitle() {
        return "转让管理员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TransferAdminPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fid = getIntent().getStringExtra(EXTRA_FID);
        List<FamilyMember> members = getIntent().getParcelableArrayListExtra(EXTRA_MEMBERS);
        // With no members the adapter stays null and the confirm view keeps its layout visibility;
        // transferAdmin guards against the null adapter.
        if (members == null || members.isEmpty())
            return;
        adapter = new Adapter(members);
        // Confirm is hidden when every member already administers another family, since nothing
        // can be selected; it is not updated later because a selection, once made, is never
        // cleared.
        mConfirmView.setVisibility(adapter.getSelectedMember() == null ? View.GONE : View.VISIBLE);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick(R.id.confirm)
    void transferAdmin() {
        FamilyMember selectedMember = adapter == null ? null : adapter.getSelectedMember();
        if (selectedMember == null)
            return;
        presenter.transferAdmin(selectedMember, fid);
    }

    @Override
    public void showLoading() {
        super.showChildLoading();
    }

    @Override
    public void hideLoading() {
        // Delegates to the base class's showNoChild, the counterpart of showChildLoading in
        // showLoading.
        super.showNoChild();
    }

    @Override
    public void onTransferSuccess(String uid) {
        // The current user is no longer admin of the family that was handed over
        if (TextUtils.equals(fid, PrefsProvider.getPrefs().familyIdPref().get())) {
            PrefsProvider.getPrefs().adminPref().set(Boolean.FALSE);
        }
        ToastUtil.showToast("转让管理员成功");
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

}
