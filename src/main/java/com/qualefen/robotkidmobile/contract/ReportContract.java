/*
 * Pairs a bare Callback2 view type with callbacks that start and stop loading and that show an
 * empty report.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;

public class ReportContract {

    public interface ReportView extends Callback2 {
    }


    public interface ReportPresenter {
        void showReportLoading();

        void hideReportLoading();

        void showReportEmpty();
    }
}
