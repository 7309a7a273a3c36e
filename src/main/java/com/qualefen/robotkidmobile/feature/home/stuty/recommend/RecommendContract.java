/*
 * Contract between the recommended-calendar screen and its presenter. The presenter loads
 * recommendations and adds chosen courses, and the view shows the list, loading state and each
 * course's add result.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.Vod;

import java.util.List;

interface RecommendContract {

  interface RecommendPresenter extends Callback2 {

    void detach();

    void addCalendarItem(String groupId, String classId, String title, int i);
  }

  interface RecommendView {

    void showLoading();

    void hideLoading();

    void showRecommendList(String groupId, String year, @NonNull List<Vod> vodList);

    void onCalendarAdded(String title);

    void onCalendarAddFailed(String title, String err);
  }
}
