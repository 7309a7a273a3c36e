/*
 * Lists levels of graded English content in a RobotRecyclerView and opens BookAlbumDetailActivity
 * for a tapped level. CheckpointPresenter loads the levels on create and again on retry, then
 * reports back through the show callbacks, which switch the list's view state. Scrolling away from
 * the top shows the base activity's shadow. The adapter is made on the first result and reused
 * afterwards.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.BookEnrep;
import com.qualefen.data.entity.BookEnrepExtend;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.EnglishLevelAdapter;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.BookEnrepExtendContract;
import com.qualefen.robotkidmobile.presenter.CheckpointPresenter;
import com.qualefen.robotkidmobile.util.ActivityLauncher;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.List;

public class EnglishLevelActivity extends BaseActivity implements BookEnrepExtendContract.BookEnrepExtendPresenter, EnglishLevelAdapter.ItemClickListener {
    @BindView(R.id.recycler_level_list)
    RobotRecyclerView mRecyclerView;

    private EnglishLevelAdapter adapter;

    private CheckpointPresenter presenter;

    public static void start(Context context) {
        ActivityLauncher.startActivity(context, EnglishLevelActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the listeners are set so onRetry always has one to call.
        presenter = new CheckpointPresenter(this);
        presenter.loadCheckpointLevel();
        mRecyclerView.setOnScrollChangeListener( (scrollY) -> this.onScrollChanged(scrollY) );
        mRecyclerView.setOnRetryListener( () -> this.onRetry() );
    }

    private void onScrollChanged(int scrollY) {
        // Example: scrollY 0 hides the shadow, and any other value, such as 12, shows it.
        setShadowVisibility( scrollY == 0 ? View.INVISIBLE : View.VISIBLE );
    }

    private void onRetry() {
        presenter.loadCheckpointLevel();
    }

    @Override
    public void showExtendLoading() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void showExtendEmpty() {
        mRecyclerView.setViewState(1);
    }

    @Override
    public void showExtendError() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void showBookEnrepExtend(BookEnrepExtend extend) {
        mRecyclerView.setViewState(0);
        List<BookEnrepExtend.BookEnrepWrapper> list = extend.getBookEnrepWrappers();
        // The first result creates the adapter and attaches it with this activity as item click
        // listener; later results only replace its items in the same adapter.
        if ( adapter == null ) {
            adapter = new EnglishLevelAdapter(list);
            adapter.setLoadMoreClickListener(this);
            mRecyclerView.setAdapter( adapter );
        } else {
            adapter.replaceItems(list);
        }
    }

    @Override
    protected String getScreenTitle() {
        return "阶梯英语";
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_jietiyingyu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_level;
    }

    @Override
    public void onItemClick(BookEnrep bookEnrep) {
        // Only the level id is passed on, and the detail screen closes itself if it is empty.
        BookAlbumDetailActivity.start(this,bookEnrep.getLevelId());
        // The report label is the level id.
        ReportHelper.reportAction(getPageName(),bookEnrep.getLevelId());
    }
}
