/*
 * Lists one level's books: it asks BookAlbumListPresenter for the level's albums, pages them into
 * an EnglishLevelAlbumAdapter, plays a tapped book through PlayVodPresenter, and can send the
 * level to MainActivity's tab 1. The list presenter reports back through showBooks, showBookEmpty,
 * showBookLoading and hideBookLoading. The play presenter reports through onRequestStarted,
 * onPlaybackFinished and showMessage. pendingBook ties one play request to those callbacks until
 * it ends. setHideAddLesson and setBookEnrep need to be called before onViewCreated, since
 * setupViews reads both only once.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.BookBean;
import com.qualefen.data.entity.BookBeanWrapper;
import com.qualefen.data.entity.BookEnrep;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.adapter.EnglishLevelAlbumAdapter;
import com.qualefen.robotkidmobile.contract.BookListContract;
import com.qualefen.robotkidmobile.event.VodContentEvent;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.content.album.EnglishDetailActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyUpdateEvent;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.presenter.BookAlbumListPresenter;
import com.qualefen.robotkidmobile.ui.activity.BookAlbumDetailActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnglishAlbumListFragment extends BaseFragment implements BookListContract.BookListPresenter, EnglishLevelAlbumAdapter.OnBookActionListener, ContentContract.PlaybackListener {
    private final String logTag = "AlbumListFragment";
    /**
     * Read from the arguments in onCreate and passed to every loadAlbumList call and to
     * getPageName.
     */
    private String levelId;
    @BindView(R.id.btn_buy)
    Button mBuyBt;
    @BindView(R.id.tv_episode)
    TextView mEpisodeText;
    @BindView(R.id.recycler_view)
    RobotRecyclerView mRecyclerView;
    @BindView(R.id.tv_cost)
    TextView mTvCost;

    @BindView(R.id.add_calendar)
    View mMtvAddLesson;
    private EnglishLevelAlbumAdapter albumAdapter;

    private BookAlbumListPresenter presenter;
    private PlayVodPresenter broadcastPresenter;
    /**
     * The book whose play request is outstanding: onPlay sets it, onRequestStarted flags its row,
     * and clearPendingBook unflags it and drops it.
     */
    private BookBean pendingBook;
    /**
     * Read by setupViews for the add-lesson view, by showBooks when it builds the adapter, and by
     * onItemClick at tap time, so a later change reaches only new adapters and detail screens.
     */
    private boolean hideAddLesson;
    private BookEnrep bookEnrep;


    /**
     * levelId travels in the arguments Bundle, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static EnglishAlbumListFragment newInstance(String levelId) {
        EnglishAlbumListFragment fragment = new EnglishAlbumListFragment();
        Bundle args = new Bundle();
        args.putString("levelId", levelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        assert arguments != null;
        levelId = arguments.getString("levelId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_album_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        presenter = new BookAlbumListPresenter(this);
        broadcastPresenter = new PlayVodPresenter(this);
        // Dropping any adapter left from an earlier view makes the next showBooks build and
        // install a fresh one instead of appending to rows that are no longer shown.
        albumAdapter = null;

        presenter.loadAlbumList(levelId);

        mMtvAddLesson.setVisibility(hideAddLesson ? View.GONE : View.VISIBLE);

        mRecyclerView.setOnRetryListener(() -> reloadData());
        mRecyclerView.setOnLoadMoreListener(() -> loadMore());
        // %s takes either the count string or the integer 0, so a missing bookEnrep or an empty
        // count still yields a label, with 0 in place of the count.
        mEpisodeText.setText(String.format("共%s集", bookEnrep != null && !TextUtils.isEmpty(bookEnrep.getBookCount()) ? bookEnrep.getBookCount() : 0));
    }


    /**
     * Retry and load-more issue the same call. Whether the result replaces or extends the list is
     * decided in showBooks, which appends whenever an adapter already exists.
     */
    private void reloadData() {
        presenter.loadAlbumList(levelId);
    }


    private void loadMore() {
        presenter.loadAlbumList(levelId);
    }

    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
        clearPendingBook();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
        clearPendingBook();
    }

    /**
     * Expects pendingBook to have been set by onPlay and albumAdapter to have been built by
     * showBooks. The flag makes the adapter redraw that book's row as pending.
     */
    @Override
    public void onRequestStarted() {
        pendingBook.pendingPlay = true;
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when no request is pending, so both the playback-finished and message paths can
     * call it. The adapter check covers a message that arrives before any list was shown.
     */
    private void clearPendingBook() {
        if (pendingBook != null) {
            pendingBook.pendingPlay = false;
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
            pendingBook = null;
        }
    }

    /**
     * Clicks are ignored unless bookEnrep has a non-empty cid and level name. The events are
     * posted sticky so that subscribers registering later in the opened tab still receive the
     * content and the study update.
     */
    @OnClick(R.id.add_calendar)
    public void onViewClicked() {
        if (bookEnrep == null) {
            return;
        }
        String cid = bookEnrep.getCid();
        String name = bookEnrep.getLevelName();
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(name)) {
            return;
        }
        MainActivity.startWithTab(getContext(), 1);
        Vod.Content content = new Vod.Content();
        content.setTitle(name);
        content.setCid(cid);
        EventBus.getDefault().postSticky(new VodContentEvent(content));
        EventBus.getDefault().postSticky(new StudyUpdateEvent());
    }

    @Override
    public void showBookEmpty() {
        mRecyclerView.finishLoadMore();
    }

    /**
     * The first batch creates the adapter with hideAddLesson and installs it. Each later batch is
     * appended and ends the load-more state.
     */
    @Override
    public void showBooks(List<BookBeanWrapper> books) {
        mRecyclerView.setViewState(0);

        if (albumAdapter == null) {
            albumAdapter = new EnglishLevelAlbumAdapter(books,hideAddLesson);
            albumAdapter.setLoadMoreClickListener(this);
            mRecyclerView.setAdapter(albumAdapter);
        } else {
            albumAdapter.addBooks(books);
            mRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void showBookLoading() {
        mRecyclerView.markNoMoreData();
    }

    @Override
    public void hideBookLoading() {
        mRecyclerView.setViewState(1);
    }

    /**
     * playBooks takes a list, so the single book is wrapped in one. It is recorded as pending
     * first, so onRequestStarted can flag its row. The report carries the book id under this
     * page's name.
     */
    @Override
    public void onPlay(@NonNull BookBean book) {
        pendingBook = book;
        ArrayList<BookBean> books = new ArrayList<>();
        books.add(book);
        broadcastPresenter.playBooks(books);
        ReportHelper.reportActionExtra(getPageName(), AppContext.getContext().getString(R.string.broadcast), book.getBookId());
    }

    /**
     * Inside BookAlbumDetailActivity the name embeds levelId: for levelId "3" it is "page_level3"
     * followed by the fixed suffix. Any other host gets the class name.
     */
    @Override
    public String getPageName() {
        if (getActivity() instanceof BookAlbumDetailActivity) {
            return "page_level" + levelId + "阶梯英语";
        }
        return "EnglishAlbumListFragment";
    }


    @Override
    public void onItemClick(@NonNull BookBean book) {
        // Passes the current hideAddLesson value so the detail screen shows or hides its
        // add-lesson entry to match this list.
        EnglishDetailActivity.start(getActivity(),book.getBookId(),hideAddLesson);
    }

    public void setHideAddLesson(boolean hideAddLesson) {
        this.hideAddLesson = hideAddLesson;
    }

    public void setBookEnrep(BookEnrep bookEnrep) {
        this.bookEnrep = bookEnrep;
    }

}
