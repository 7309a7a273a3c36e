/*
 * Shows four H5 report pages stacked in one ScrollView, each in a RobotWebView wrapped by a
 * MultiStateView. onCreateView binds the views, creates one JS bridge that all four pages share
 * under the name "app", and loads each page from PhoneApiManager by its route string. The pages
 * call back through the bridge to report an empty or content state and their own size, each tagged
 * with a route, and setContainerVisible and refreshContainerHeight map that route back to the
 * matching container. When the fragment is shown again, each page is asked to run updateData();
 * any SimpleEvent on the default EventBus reloads all four URLs.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ScreenUtils;
import com.qualefen.common.util.TaskRunner;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.event.SimpleEvent;
import com.qualefen.robotkidmobile.feature.calendar.add.ChooseLessonActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.ui.activity.BookAlbumDetailActivity;
import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报告
 */

public class GrowthManagementFragment extends BaseFragment {
    private final String tag = "GrowthManagementFragment";
    /**
     * These strings pick the page in getH5Url and are also the case labels in setContainerVisible
     * and refreshContainerHeight, so a page must send back one of these exact strings to reach its
     * container. They are usable as case labels only because they are final and set from literals.
     */
    private final String reportRoute = "report";
    private final String chartsRoute = "charts";
    private final String vocabRoute = "vocab";
    private final String recordRoute = "record";
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.shadow)
    View mShadowView;
    @BindView(R.id.web_english)
    RobotWebView mEnglishWeb;
    @BindView(R.id.web_english_container)
    MultiStateView mWebEnglishContainer;

    @BindView(R.id.time_web_container)
    MultiStateView mTimeWebContainer;
    @BindView(R.id.web_time)
    RobotWebView mTimeWeb;

    @BindView(R.id.web_scene_word)
    RobotWebView mSceneWordWeb;
    @BindView(R.id.web_scene_word_container)
    MultiStateView mSceneWordContainer;

    @BindView(R.id.web_baby_dynamics)
    RobotWebView mBabyDynamicsWeb;
    @BindView(R.id.web_baby_dynamics_container)
    MultiStateView mWebBabyDynamicsContainer;

    /**
     * One bridge instance is shared by all four web views; it has to exist before loadWebPages,
     * because setupWebView registers it.
     */
    private GrowthJsBridge jsBridge;


    public static GrowthManagementFragment newInstance() {
        return new GrowthManagementFragment();
    }

    @Override
    public String getPageName() {
        return getString(R.string.page_report);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_growth_management, container, false);
        // Fills the @BindView fields from the inflated layout, so it must run before anything
        // reads them.
        ButterKnife.bind(this, rootView);

        jsBridge = new GrowthJsBridge();

        loadWebPages();
        // Re-evaluates the shadow and shade on every scroll change of the ScrollView.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateScrollState());

        // acceptDataChange receives events only from here on; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Shows this fragment's shadow once the list is scrolled away from the top, and asks the host
     * activity to show its shade only at the top. For example, scrollY 0 hides the shadow and
     * shows the shade, and scrollY 40 does the reverse. The cast requires the host to be
     * MainActivity.
     */
    private void updateScrollState() {
        final int scrollY = mScrollView.getScrollY();
        mShadowView.setVisibility(scrollY != 0 ? View.VISIBLE : View.INVISIBLE);
        ((MainActivity) getActivity()).setShadeVisible(scrollY == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each page gets its URL from its own route; the other getH5Url arguments are the same for all
     * four.
     */
    private void loadWebPages() {
        setupWebView(mTimeWeb, mTimeWebContainer, PhoneApiManager.getInstance().getH5Url(chartsRoute, null, true));
        setupWebView(mEnglishWeb, mWebEnglishContainer, PhoneApiManager.getInstance().getH5Url(reportRoute, null, true));
        setupWebView(mSceneWordWeb, mSceneWordContainer, PhoneApiManager.getInstance().getH5Url(vocabRoute, null, true));
        setupWebView(mBabyDynamicsWeb, mWebBabyDynamicsContainer, PhoneApiManager.getInstance().getH5Url(recordRoute, null, true));
    }

    /**
     * Shows both views, clears the cache and back history so the page is fetched fresh, then loads
     * the URL and registers the shared bridge as "app". Load results drive the container state:
     * content on success, error on failure. Tapping the container triggers retryLoad.
     */
    private void setupWebView(RobotWebView webView, MultiStateView multiStateView, String url) {
        ViewUtils.showView(webView);
        ViewUtils.showView(multiStateView);
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
        webView.addJavascriptInterface(jsBridge, "app");
        webView.setWebViewListener(new RobotWebView.WebViewListener() {
            @Override
            public void onPageLoaded() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onPageError() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
        multiStateView.setOnClickListener(view -> retryLoad(webView, multiStateView, view));
    }

    /**
     * Reloads the current page and shows the loading state; the listener installed in setupWebView
     * later moves the container to content or error.
     */
    private static void retryLoad(RobotWebView webView, MultiStateView multiStateView, View view) {
        webView.reload();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * Fires when the fragment is shown or hidden through a fragment transaction. Becoming visible
     * refreshes the data inside the already loaded pages rather than reloading them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(tag, "onHiddenChanged() called with: hidden = [" + hidden + "]");
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshWebViews();
        }
    }

    private void refreshWebViews() {
        refreshWebData(mEnglishWeb);
        refreshWebData(mTimeWeb);
        refreshWebData(mSceneWordWeb);
        refreshWebData(mBabyDynamicsWeb);
    }

    /**
     * Calls the page's global updateData() function; the null callback means any return value is
     * dropped.
     */
    private void refreshWebData(WebView webView) {
        webView.evaluateJavascript("updateData();", null);
    }

    /**
     * A full refresh: each page is reloaded from its URL with the cache cleared, and then every
     * page is also asked to run updateData().
     */
    private void reloadWebPages() {
        loadUrlWithCache(mEnglishWeb, PhoneApiManager.getInstance().getH5Url(reportRoute, null, true));
        loadUrlWithCache(mSceneWordWeb, PhoneApiManager.getInstance().getH5Url(vocabRoute, null, true));
        loadUrlWithCache(mBabyDynamicsWeb, PhoneApiManager.getInstance().getH5Url(recordRoute, null, true));
        loadUrlWithCache(mTimeWeb, PhoneApiManager.getInstance().getH5Url(chartsRoute, null, true));
        refreshWebViews();
    }

    /**
     * Clears the cache, including disk files as the true argument requests, and the back history,
     * then loads url.
     */
    private void loadUrlWithCache(WebView webView, String url) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
    }

    /**
     * Every SimpleEvent posted to the default bus triggers a full reload, whatever its content.
     */
    @Subscribe
    public void acceptDataChange(SimpleEvent event) {
        reloadWebPages();
    }

    private class GrowthJsBridge extends ReportJsBridge {

        @Override
        @JavascriptInterface
        public void goShareWebPage(String title, String description, String webpageUrl, String imageUrl, String s) {
            LogUtil.d("JsBridge", "title:" + title
                    + "description:" + description
                    + "webpageUrl:" + webpageUrl
                    + "imageUrl:" + imageUrl
                    + "param:" + s);
            super.goShareWebPage(title, description, webpageUrl, imageUrl, s);
        }

        @Override
        @JavascriptInterface
        public void goEnglishReport(String url, String title, String s) {
            LogUtil.d("JsBridge", "goEnglishReport" + url + "  title::" + title + "  param" + s);
            super.goEnglishReport(url, title, s);
        }

        @Override
        @JavascriptInterface
        public void goReportDetail(String url, String s) {
            LogUtil.d("JsBridge", "goReportDetail" + url + "  param" + s);
            super.goReportDetail(url, s);
        }

        /**
         * Starts MainActivity with the fragment's context.
         */
        @JavascriptInterface
        public void goContentPage() {
            LogUtil.d("JsBridge", "goContentPage() called");
            MainActivity.start(GrowthManagementFragment.this.getContext());
        }

        /**
         * view carries a route string; on the UI thread the matching container is set to the empty
         * state and hidden. An unknown route changes nothing.
         */
        @JavascriptInterface
        public void onEmptyState(final String view) {
            LogUtil.d("JsBridge", "onEmptyState() called with: type = [" + view + "]");
            TaskRunner.runOnUiThread(() -> handleEmptyState(view));
        }

        private void handleEmptyState(final String view) {
            setContainerVisible(view, false);
        }

        /**
         * Counterpart of onEmptyState: on the UI thread the container for the route is set to the
         * content state and shown.
         */
        @JavascriptInterface
        public void onContentState(final String view) {
            LogUtil.d("JsBridge", "onContentState() called with: type = [" + view + "]");
            TaskRunner.runOnUiThread(() -> handleContentState(view));
        }

        private void handleContentState(final String view) {
            setContainerVisible(view, true);
        }

        /**
         * Records type as an action event under this page's name.
         */
        @JavascriptInterface
        public void reportSwipe(int type) {
            ReportHelper.reportActionEvent(GrowthManagementFragment.this.getPageName(), type);
        }

        @JavascriptInterface
        public void goBookAlbumDetail(String contentId) {
            Log.i(tag, "goBookAlbumDetail:" + contentId);
            BookAlbumDetailActivity.start(GrowthManagementFragment.this.getContext(), contentId);
        }

        /**
         * The page reports its size as strings. The third argument, weight, becomes the divisor
         * width, and height stays the height. A non-numeric value, a zero weight or a null route
         * throws inside the try, and the exception is only printed, so the container keeps its
         * size.
         */
        @JavascriptInterface
        public void refreshHeight(String route, String height, String weight) {
            Log.i(tag, "refreshHeight:rout:" + route + "height:" + height + "weight:" + weight);
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshContainerHeight(Integer.parseInt(weight), Integer.parseInt(height), route);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Opens ChooseLessonActivity from the fragment, using the fragment's activity as the
         * context.
         */
        @JavascriptInterface
        public void goChooseLesson() {
            Log.i(tag, "goChooseLesson:");
            GrowthManagementFragment fragment = GrowthManagementFragment.this;
            fragment.startActivity(new Intent(fragment.getActivity(), ChooseLessonActivity.class));
        }
    }

    /**
     * Maps a route to its container; any route not listed falls through without effect. It changes
     * views, so callers run it on the UI thread.
     */
    private void setContainerVisible(String route, boolean isVisible) {
        switch (route) {
            case chartsRoute:
                updateContainerState(mTimeWebContainer, isVisible);
                break;
            case reportRoute:
                updateContainerState(mWebEnglishContainer, isVisible);
                break;
            case vocabRoute:
                updateContainerState(mSceneWordContainer, isVisible);
                break;
            case recordRoute:
                updateContainerState(mWebBabyDynamicsContainer, isVisible);
                break;
        }
    }

    // Scales the page height reported by H5 to the screen width
    private void refreshContainerHeight(int wight, int height, String route) {
        // Integer arithmetic keeps the page's aspect ratio at full screen width. For example, a
        // screen width of 1080, height 600 and wight 375 give 1080*600/375 = 1728. Multiplying
        // before dividing keeps precision. A result of 0, such as from height 0, leaves the layout
        // unchanged.
        int dHeight = ScreenUtils.getScreenWidth(AppContext.getContext()) * height / wight;
        LogUtil.print(tag, "wight::" + wight + "height::" + dHeight + "routing::" + route);
        switch (route) {
            case chartsRoute:
                if (dHeight != 0) {
                    // Fresh LinearLayout params replace the old ones, so any margins the container
                    // had are not carried over.
                    mTimeWebContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dHeight));
                }
                break;
            case reportRoute:
                if (dHeight != 0) {
                    mWebEnglishContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dHeight));
                }
                break;
            case vocabRoute:
                if (dHeight != 0) {
                    mSceneWordContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dHeight));
                }
                break;
            case recordRoute:
                if (dHeight != 0) {
                    mWebBabyDynamicsContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dHeight));
                }
                break;
        }
    }

    /**
     * Keeps the state and the visibility in step: visible means the content state and shown,
     * otherwise the empty state and hidden.
     */
    private void updateContainerState(MultiStateView multiStateView, boolean isVisible) {
        multiStateView.setViewState(isVisible ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_EMPTY);
        if (isVisible) {
            ViewUtils.showView(multiStateView);
        } else {
            ViewUtils.hideView(multiStateView);
        }
        LogUtil.print("JsBridge::::", "JsBridge:" + isVisible);
    }

}
