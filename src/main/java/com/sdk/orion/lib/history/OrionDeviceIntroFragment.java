/*
 * Shows a help screen: a ViewPager of four images taken from theme attributes, with a title
 * TextView above it that switches to the matching string whenever a page is selected. initView
 * fills mTitles and attaches the adapter and the page listener. The adapter builds a new ImageView
 * for each page as the pager asks for it and removes it from the container when the pager drops
 * it.
 */
package com.sdk.orion.lib.history;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

/**
 * 使用帮助页面
 */

public class OrionDeviceIntroFragment extends BaseFragment {

    /**
     * Indexed by page position, so it needs one entry for each element of mResIds; for example,
     * selecting position 2 shows mTitles[2], the third title string.
     */
    private String[] mTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_device_intro;
    }

    @Override
    protected void initView() {
        mTitles = new String[4];
        mTitles[0] = BaseApp.getAppContext().getString(R.string.orion_sdk_device_info_title_1);
        mTitles[1] = BaseApp.getAppContext().getString(R.string.orion_sdk_device_info_title_2);
        mTitles[2] = BaseApp.getAppContext().getString(R.string.orion_sdk_device_info_title_3);
        mTitles[3] = getString(R.string.orion_sdk_device_info_title_4);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        // The page listener fires only when the page changes, so the title for page 0 has to be
        // set by hand here.
        title.setText(mTitles[0]);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new DeviceIntroAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                title.setText(mTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class DeviceIntroAdapter extends PagerAdapter {

        /**
         * These are theme attributes, not drawable IDs; AttrUtils resolves each one against
         * mActivity's theme when its page is built.
         */
        private int[] mResIds = {R.attr.orion_sdk_history_note_control, R.attr.orion_sdk_history_note_light, R.attr.orion_sdk_history_note_sound, R.attr.orion_sdk_history_note_mic};

        @Override
        public int getCount() {
            return mResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setImageDrawable(AttrUtils.getDrawableAttr(mActivity, mResIds[position]));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The view has to be added to the container here; the pager does not add it.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing by identity is
            // enough.
            return view == object;
        }
    }
}
