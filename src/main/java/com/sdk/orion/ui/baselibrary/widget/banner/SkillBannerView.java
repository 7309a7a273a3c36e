/*
 * Builds a looping image banner. Banners are sorted by id, bound to rounded images through a
 * BaseViewBinder inside a RecycleAdapter, and advanced every 3 seconds by a Handler message that
 * reschedules itself. A finger down stops the loop and a finger up restarts it. A click opens the
 * banner's link and reports it. getContentView must run first: startLoop and stopLoop do nothing
 * before then, and refresh uses the adapter without a null check.
 */
package com.sdk.orion.ui.baselibrary.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sdk.orion.bean.BannerListBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.infoc.BannerReport;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.utils.JumpUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 *     desc : 技能区域View(中间技能内容的广告页)
 * </pre>
 */

public class SkillBannerView {

    private static final String TAG = "SkillBannerView";

    private RecycleViewPager mViewPager;
    private RecycleAdapter<BannerListBean> mBannerRecycleAdapter;
    private List<BannerListBean> mBannerList;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so this
     * object must be created on a thread that has one, such as the main thread.
     */
    private ScrollHandler mHandler = new ScrollHandler(this);

    private static final int MSG_SCROLL = 0;
    // 默认轮播周期: 3s
    private static final long INTERVAL = 1000 * 3;

    /**
     * The caller's list is sorted in place and kept as mBannerList, so the caller sees the new
     * order. Sorting runs before initViewPager, which gives the adapter the sorted list.
     */
    public View getContentView(Context context, List<BannerListBean> bannerList) {
        View view = View.inflate(context, R.layout.skill_banner_pager, null);
        mViewPager = (RecycleViewPager) view.findViewById(R.id.vp);

        initViewpagerListener(view);

        mBannerList = bannerList;
        //进行数据排序
        Collections.sort(mBannerList, new Comparator<BannerListBean>() {
            @Override
            public int compare(BannerListBean o1, BannerListBean o2) {
                // Ascending by id; for example 2 - 5 = -3, so id 2 comes before id 5.
                return o1.getBanner_id() - o2.getBanner_id();
            }
        });

        initViewPager(context);

        return view;
    }

    private void initViewpagerListener(View view){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                int realPositin = mBannerRecycleAdapter.getRealPosition(i);
                // Skips positions beyond the list that the adapter maps to.
                if (mBannerList == null || realPositin > mBannerList.size()-1) {
                    return;
                }
                BannerListBean info = mBannerList.get(realPositin);

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mViewPager.setOnTouchPagerListener(new RecycleViewPager.OnTouchPagerListener() {
            @Override
            public void onScroll(boolean scrollability) {
                // A finger down cancels the pending tick and a finger up schedules a new one, so
                // the banner never advances while it is held.
                if (scrollability) {
                    startLoop();
                } else {
                    stopLoop();
                }
                // While a finger is down, parents are asked not to intercept, so a scrolling
                // container does not take over a horizontal drag.
                mViewPager.requestDisallowInterceptTouchEvent(!scrollability);
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(Context context) {
        initAndSetBannerRecycleAdapter(context, new BaseViewBinder<BannerListBean, SkillViewHolder>() {
            @Override
            public SkillViewHolder getViewHolder(View rootView) {
                return new SkillViewHolder(rootView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.skill_banner_item;
            }

            @Override
            public void initViewHolder(SkillViewHolder holder, Context context, final int position, final BannerListBean bannerBean, final OnPageClickListener onPageClickListener) {
                ImageLoader.loadCenterCropRoundImage(bannerBean.getPic(), 5, holder.iv);

                //轮播广告的点击事件  在 initAndSetBannerRecycleAdapter 方法中设置
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPageClickListener == null) {
                            return;
                        }
                        onPageClickListener.onPageClick(position, bannerBean);
                    }
                });
            }
        });
        // 开始轮播
        startLoop();
    }

    /**
     * 初始化并绑定适配器
     */
    private void initAndSetBannerRecycleAdapter(Context context, BaseViewBinder<BannerListBean, SkillViewHolder> baseViewBinder) {
        mBannerRecycleAdapter = new RecycleAdapter<>(context, baseViewBinder,new BaseViewBinder.OnPageClickListener<BannerListBean>() {
            @Override
            public void onPageClick(int position, BannerListBean bannerBean) {
                //中间技能的轮播广告的点击事件
                JumpUtil.goToWhere(bannerBean.getLink());
                //点击上报
                try {
                    // Reporting failures are caught and printed, so they never escape the click
                    // handler; navigation has already happened by this point.
                    BannerReport.report("1",bannerBean.getTitle(),String.valueOf(bannerBean.getBanner_id()),"2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBannerRecycleAdapter.setIsLoop(true);
        mBannerRecycleAdapter.setDataList(mBannerList);
        // setCurrentItem must follow setAdapter, because ViewPager ignores item changes while it
        // has no adapter.
        mViewPager.setAdapter(mBannerRecycleAdapter);
        mViewPager.setCurrentItem(mBannerRecycleAdapter.getFirstSelectedItem(1));
    }

    /**
     * 开始轮播
     */
    public void startLoop() {
        // Automatic transitions use factor 5, and stopLoop goes back to 1, so drags while a finger
        // is down use factor 1. Calling this twice queues two messages, but handleMessage removes
        // pending ones before it reposts, so they collapse into a single chain.
        if (mBannerRecycleAdapter != null && mBannerRecycleAdapter.isLoop()) {
            mViewPager.setScrollDurationFactor(5);
            mHandler.sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL);
        }
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        if (mBannerRecycleAdapter != null && mBannerRecycleAdapter.isLoop()) {
            mViewPager.setScrollDurationFactor(1);
            // The chain ends here because handleMessage is the only code that reposts the message.
            mHandler.removeMessages(MSG_SCROLL);
        }
    }

    /**
     * 刷新banner
     */
    public void refresh(List<BannerListBean> bannerList) {
        // The new list is neither sorted nor stored in mBannerList, so onPageSelected still checks
        // positions against the old list.
        mBannerRecycleAdapter.setDataList(bannerList);
    }

    private static class ScrollHandler extends Handler {
        /**
         * A weak reference stops queued messages from keeping the banner alive; once it is
         * collected, handleMessage returns without reposting, which ends the loop.
         */
        private WeakReference<SkillBannerView> mReference;

        private ScrollHandler(SkillBannerView controller) {
            mReference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SkillBannerView controller = mReference.get();
            if (controller == null) {
                return;
            }
            removeMessages(MSG_SCROLL);
            controller.handleScroll();
            sendEmptyMessageDelayed(MSG_SCROLL, INTERVAL);
        }
    }

    /**
     * 处理viewpager的自动滚动
     */
    private void handleScroll() {
        // Moves to the next page with animation. When the next index reaches the adapter count,
        // for example current 9 with count 10, it jumps back to getFirstSelectedItem(1).
        int total = mViewPager.getCurrentItem() + 1;
        if (total >= mBannerRecycleAdapter.getCount()) {
            total = mBannerRecycleAdapter.getFirstSelectedItem(1);
        }
        mViewPager.setCurrentItem(total, true);
    }

    // 技能Item页面的ViewHolder
    static class SkillViewHolder extends BaseViewBinder.RecyclerViewHolder {
        ImageView iv;
        public SkillViewHolder(View rootView) {
            super(rootView);
            iv = (ImageView) rootView.findViewById(R.id.iv);
            // Width is the screen width minus 50dp, and height is 3/8 of that width. For example,
            // on a 1080px screen at density 3, 50dp is 150px, so width is 930 and height is
            // 930*3/8 = 348 after integer division.
            int width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(25f + 25f);
            iv.getLayoutParams().width = width;
            iv.getLayoutParams().height = width * 3 / 8;
        }
    }
}
