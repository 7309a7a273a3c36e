/*
 * Checks whether the user already has a calendar by running GetCalendarSummary through
 * UseCaseHandler and passing a yes/no answer or an error to the StudyView. Each execute builds a
 * fresh use case with a new CalendarRepository, so a retry repeats the whole request.
 */
package com.qualefen.robotkidmobile.feature.home.stuty;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.domain.calendar.CalendarRepository;
import com.qualefen.domain.calendar.GetCalendarSummary;

class StudyPresenterImpl implements StudyContract.StudyPresenter {

  private StudyContract.StudyView view;

  StudyPresenterImpl(StudyContract.StudyView view) {
    this.view = view;
  }

  @Override
  public void execute() {
    checkCalendarStatus();
  }

  private void checkCalendarStatus() {
    GetCalendarSummary useCase = new GetCalendarSummary(new CalendarRepository());
    GetCalendarSummary.Request request = new GetCalendarSummary.Request();
    UseCaseHandler.getInstance().execute(useCase, request, new UseCase.UseCaseCallback<GetCalendarSummary.Response>() {
      @Override
      public void onSuccess(GetCalendarSummary.Response response) {
        // The class count comes back as a string and only the exact value "0" means no calendar.
        // For example, "0" gives false and "5" gives true.
        boolean hasCalendar = !TextUtils.equals(response.getCalendarInfo().getIcal_summary().getClass_countX(), "0");
        view.onStudyStatus(hasCalendar);
      }

      @Override
      public void onError(ErrorResponse error) {
        // Every failure ends in the same error state, and the error details are not passed on.
        view.showError();
      }
    });
  }
}
