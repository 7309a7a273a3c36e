/*
 * Shows the members and order slots of the family whose id arrives in the "fid" extra, and lets
 * the user recover or delete it. onCreate builds a FamilyDataPresenter for that id, sets up a
 * four-column member grid, a vertical cost list and a confirm dialog, and hides the content. The
 * FamilyMemberView callbacks then fill the lists, counts and labels, or toast errors. Recovery
 * opens AddBabyActivity. Delete opens the dialog, whose confirm passes the same fid to
 * AdoptProtocolActivity.
 */
package com.qualefen.robotkidmobile.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.OrderSlot;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.CostAdapter;
import com.qualefen.robotkidmobile.adapter.FamilyMemberAdapter;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.FamilyMemberContract;
import com.qualefen.robotkidmobile.presenter.FamilyDataPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.PromptDialog;

import java.util.List;

public class OriginalFamilyActivity extends BaseActivity implements
        FamilyMemberContract.FamilyMemberView, PromptDialog.PromptDialogListener {

    @BindView(R.id.tv_member_count)
    TextView mTvMemberCount;
    @BindView(R.id.tv_cost_count)
    TextView mTvCostCount;
    @BindView(R.id.recycler_view_member)
    RecyclerView mRecyclerViewMember;
    @BindView(R.id.recycler_view_cost)
    RecyclerView mRecyclerViewCost;
    @BindView(R.id.btn_recovery)
    Button mBtnRecovery;
    @BindView(R.id.btn_delete)
    Button mBtnDeleteNew;
    @BindView(R.id.container)
    LinearLayout mLayoutContainer;

    /**
     * One dialog serves both delete cases. showOrderSlots sets its title according to whether
     * slots exist, and onConfirm and onCancel both dismiss it.
     */
    private PromptDialog confirmDialog;

    /**
     * Stays null when the fid extra is missing or empty.
     */
    private FamilyMemberContract.FamilyMemberPresenter presenter;

    public static void start(Context context, String fid) {
        Intent intent = new Intent(context, OriginalFamilyActivity.class);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing fid and an empty fid both end the screen. finish does not return from
        // onCreate, so the layout managers and dialog below are still set up, with presenter left
        // null.
        if (intent != null && intent.hasExtra("fid")) {
            String fid = intent.getStringExtra("fid");
            if (!TextUtils.isEmpty(fid)) {
                presenter = new FamilyDataPresenter(this, fid);
            } else {
                Log.d("OriginalFamilyActivity", "onCreate: fid is empty");
                finish();
            }
        } else {
            Log.d("OriginalFamilyActivity", "onCreate: fid is empty");
            finish();
        }
        // Members are laid out four per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerViewMember.setLayoutManager(gridLayoutManager);
        mRecyclerViewCost.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        confirmDialog = new PromptDialog(this);
        confirmDialog.setListener(this);
        confirmDialog.setConfirmText(getString(R.string.confirm));
        // Hides the content container; it stays hidden until showNoChild makes it visible.
        showChildLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.loadMembers();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original_family;
    }

    @OnClick(R.id.btn_recovery)
    public void recoveryClick() {
        AddBabyActivity.start(this, false);
    }

    @OnClick(R.id.btn_delete)
    public void deleteClick() {
        confirmDialog.show();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.text_origin_family);
    }

    @Override
    public void showMembers(List<FamilyMember> members) {
        mRecyclerViewMember.setAdapter(new FamilyMemberAdapter(members));
        // Only a positive count is written; three members, for example, put 3 into
        // text_family_member. An empty list leaves the text the view already shows.
        int familyMemeberCount = members.size();
        if (familyMemeberCount>0){
            mTvMemberCount.setText(String.format(getString(R.string.text_family_member
                    ), familyMemeberCount));
        }
    }

    @Override
    public void showOrderSlots(List<OrderSlot> orderSlots) {
        // Null and empty lists are treated alike: the recovery button offers the family alone, and
        // the dialog asks to delete the family. Otherwise, with 2 slots for example, the count
        // text shows 2, the cost list gets a CostAdapter, and both the button and the dialog title
        // name family and costs.
        if (orderSlots == null || orderSlots.isEmpty()) {
            mBtnRecovery.setText(R.string.text_recovery_family);
            confirmDialog.setTitle(getString(R.string.text_delete_family));
        } else {
            mTvCostCount.setText(String.format(getString(R.string.text_cost_count),
                    orderSlots.size()));
            mBtnRecovery.setText(R.string.text_recovery_family_and_cost);
            CostAdapter costAdapter = new CostAdapter(orderSlots);
            mRecyclerViewCost.setAdapter(costAdapter);
            confirmDialog.setTitle(getString(R.string.text_delete_family_and_cost));
        }
    }

    @Override
    public void showChildLoading() {
        super.showChildLoading();
        mLayoutContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoChild() {
        super.showNoChild();
        mLayoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(ErrorResponse response) {
        // The toast shows the error code and message separated by two spaces.
        ToastUtil.showToast(response.getRet() + "  " + response.getMsg());
    }

    @Override
    public void onConfirm() {
        // Reads fid from the launching intent again rather than from a field, then closes the
        // dialog.
        AdoptProtocolActivity.start(this, false,
                getIntent().getStringExtra("fid"), true);
        confirmDialog.dismiss();
    }

    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }
}
