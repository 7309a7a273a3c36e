package com.qualefen.common.base;

import android.support.v4.app.Fragment;

import com.qualefen.common.report.ReportHelper;

/**
 * Fragment that reports its page: onPageStart reports the page shown, onPageEnd the time since.
 * A tab host calls onPageShow/onPageHide when it switches tabs.
 */
public class BaseFragment extends Fragment {

    private long startTime = -1;

    public void onPageStart() {
        ReportHelper.reportPageShow(getPageName(), 0);
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports nothing unless onPageStart ran since the last end.
     */
    public void onPageEnd() {
        if (startTime > 0) {
            ReportHelper.reportPageDuration(getPageName(), System.currentTimeMillis() - startTime, 0);
            startTime = -1;
        }
    }

    public void onPageShow() {
        onPageStart();
    }

    public void onPageHide() {
        onPageEnd();
    }

    protected String getPageName() {
        return getClass().getName();
    }
}
