/*
 * Attaches to the list activity's widgets and puts a vertical recycler with the parcel adapter in
 * place. It switches between the list and the empty layout on the presenter's calls. It also wires
 * the back arrow to close the screen and another button to open a web page.
 */
package com.sdk.orion.lib.expost.mvp;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.lib.expost.OrionExpostItem;
import com.sdk.orion.lib.expost.OrionExpostListActivity;
import com.sdk.orion.lib.expost.R;
import com.sdk.orion.lib.expost.adapter.OrionExpostAdapter;
import com.sdk.orion.ui.baselibrary.widget.RecyclerTouchListener;

import java.util.List;

public class OrionExpostView extends OrionExpostContract.AbstractExpostView {

    private OrionExpostListActivity mActivity;
    private RecyclerView mRecyclerView;
    private OrionExpostAdapter mAdapter;
    private TextView mTitle;
    private LinearLayout mEmptyLayout;

    /**
     * The activity must be stored before initView reads widgets from it. The loading helper is set
     * up afterwards, once mRecyclerView is assigned.
     */
    @Override
    public void init(OrionExpostListActivity activity) {
        mActivity = activity;
        initView();
        initLoadingHelper(mRecyclerView);
    }

    @Override
    public void onLoadData(List<OrionExpostItem> data) {
        // A null list leaves the rows already shown in place.
        if (data == null) {
            return;
        }

        mAdapter.setData(data);
    }

    /**
     * Only the recycler and the empty layout are toggled; other widgets on the screen stay
     * visible.
     */
    @Override
    public void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    private RecyclerTouchListener mRecyclerTouchListener;

    private void initView() {
        mEmptyLayout = mActivity.findViewById(R.id.expost_list_empty);
        mRecyclerView = mActivity.findViewById(R.id.recycler_view);

        // The adapter takes the presenter already attached to this view, so a presenter must exist
        // before init runs.
        mAdapter = new OrionExpostAdapter(getPresenter());

        //设置adapter
        mRecyclerView.setAdapter(mAdapter);

        // A LinearLayoutManager lays the rows out in a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        mActivity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        mTitle = mActivity.findViewById(R.id.tv_title);
        mTitle.setText(R.string.orion_sdk_myexpost);

        // Tapping this button fires an ACTION_VIEW intent for a fixed web address, which the
        // system hands to whichever app handles that link.
        mActivity.findViewById(R.id.cainiao_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://m.guoguo-app.com/?source=10016025&from=alipay"));
                mActivity.startActivity(intent);
            }
        });
    }
}
