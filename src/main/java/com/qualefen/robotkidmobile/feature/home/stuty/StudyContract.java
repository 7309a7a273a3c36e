/*
 * Pairs the study screen's presenter, started through execute from Callback2, with the view
 * callbacks it reports results to.
 */
package com.qualefen.robotkidmobile.feature.home.stuty;

import com.qualefen.common.callback.Callback2;

interface StudyContract {

  interface StudyPresenter extends Callback2 {
  }

  interface StudyView {
    void onStudyStatus(boolean hasCalendar);

    void showError();
  }
}
