/*
 * Sends add, edit and delete requests for calendar clocks and lessons, and reports each outcome to
 * the LoginPresenter held in view. Every public method follows the same sequence: showChildLoading
 * before enqueueing, then showNoChild first in either callback once view is non-null, so the
 * loading state is cleared on every path that reaches the view. A 2xx response with a body is
 * judged by checkResult on its ret code; a non-2xx status or missing body toasts the HTTP reason
 * phrase, and a transport failure toasts the exception message or a per-action fallback. Clock
 * operations report success through showLoginError, lesson operations through login.
 */
package com.qualefen.robotkidmobile.presenter;

import android.text.TextUtils;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.entity.CalendarModifyCallback;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.calendar.APICalendarInterface;
import com.qualefen.robotkidmobile.contract.LoginContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarPresenter implements LoginContract.LoginView {

    private LoginContract.LoginPresenter view;
    private APICalendarInterface calendarApi;

    public CalendarPresenter(LoginContract.LoginPresenter view) {
        this.view = view;
        calendarApi = PhoneRetrofitAdapter.getAPICalendarInterface();
    }

    /**
     * Returns true only for ret 0. Every other code shows exactly one toast and returns false, so
     * callers need not toast again. Codes 267001 to 267004 map to fixed messages (add failed,
     * delete failed, edit failed, time clash with another lesson). For any other code the server's
     * msg is shown, or a generic retry message when msg is null or empty. For example, ret 267004
     * toasts the clash message whatever msg holds.
     */
    private boolean checkResult(int ret, String msg) {
        if (ret == 0) return true;
        if (ret == 267001) {
            ToastUtil.showToast("添加失败");
        } else if (ret == 267002) {
            ToastUtil.showToast("删除失败");
        } else if (ret == 267003) {
            ToastUtil.showToast("修改失败");
        } else if (ret == 267004) {
            ToastUtil.showToast("与其他课程时间冲突");
        } else {
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("操作失败，请重试");
            } else {
                ToastUtil.showToast(msg);
            }
        }
        return false;
    }

    @Override
    public void execute() {

    }

    /**
     * Adds a clock for the given days and time with a media type and payload. On ret 0
     * showLoginError is called; on any other ret checkResult has already toasted the reason.
     */
    public void addClock(String days, String time, String mediaType, String mediaStr) {
        view.showChildLoading();
        calendarApi.addCalenderClock(days, time, mediaType, mediaStr)
                .enqueue(new Callback<Resp<ProtocolBean>>() {
                    @Override
                    public void onResponse(Call<Resp<ProtocolBean>> call,
                                           Response<Resp<ProtocolBean>> response) {
                        if (view == null) {
                            return;
                        }
                        // Cleared before the body is inspected, so the loading state goes away
                        // even when the body is null or the ret code is an error.
                        view.showNoChild();
                        Resp<ProtocolBean> listResp = response.body();
                        if (response.isSuccessful() && listResp != null) {
                            // A false result needs no further handling here because checkResult
                            // has already shown the toast.
                            boolean result = checkResult(listResp.getRet(), listResp.getMsg());
                            if (result) {
                                view.showLoginError();
                            }
                        } else {
                            // Reached for non-2xx codes and also for a 2xx response with no body.
                            // Retrofit's message() is the HTTP reason phrase, and when it is empty
                            // nothing is shown.
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<ProtocolBean>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        // A throwable's message can be null, in which case the add-specific
                        // fallback toast is shown instead.
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("添加失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Edits the clock identified by planId, forwarding status unchanged. Handling matches addClock
     * except for the edit fallback toast on transport failure.
     */
    public void modifyClock(String planId, String days, String time, String mediaType, String mediaStr,
                            String status) {
        view.showChildLoading();
        calendarApi.modifyCalenderClock(planId, days, time, mediaType, mediaStr, status)
                .enqueue(new Callback<Resp<ProtocolBean>>() {
                    @Override
                    public void onResponse(Call<Resp<ProtocolBean>> call,
                                           Response<Resp<ProtocolBean>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<ProtocolBean> listResp = response.body();
                        if (response.isSuccessful() && listResp != null) {
                            boolean result = checkResult(listResp.getRet(), listResp.getMsg());
                            if (result) {
                                view.showLoginError();
                            }
                        } else {
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<ProtocolBean>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("编辑失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Deletes the clock planId for the given days, with the same handling as addClock and a delete
     * fallback toast.
     */
    public void deleteClock(String planId, String days) {
        view.showChildLoading();
        calendarApi.deleteCalenderClock(planId, days)
                .enqueue(new Callback<Resp<ProtocolBean>>() {
                    @Override
                    public void onResponse(Call<Resp<ProtocolBean>> call,
                                           Response<Resp<ProtocolBean>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<ProtocolBean> listResp = response.body();
                        if (response.isSuccessful() && listResp != null) {
                            boolean result = checkResult(listResp.getRet(), listResp.getMsg());
                            if (result) {
                                view.showLoginError();
                            }
                        } else {
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<ProtocolBean>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("删除失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Adds a lesson. On ret 0 it calls login with the server's skip-today value and the endTime
     * argument of this call, which the callback captures.
     */
    public void addLesson(String lessonId, String days, String startTime,
                          String endTime, String status) {
        view.showChildLoading();
        calendarApi.addCalenderLesson(lessonId, days, startTime, endTime, status)
                .enqueue(new Callback<Resp<CalendarModifyCallback>>() {
                    @Override
                    public void onResponse(Call<Resp<CalendarModifyCallback>> call,
                                           Response<Resp<CalendarModifyCallback>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<CalendarModifyCallback> resp = response.body();
                        if (response.isSuccessful() && resp != null) {
                            boolean result = checkResult(resp.getRet(), resp.getMsg());
                            if (result) {
                                // data may be null even on ret 0; extractSkipToday turns that into
                                // a null first argument instead of throwing.
                                CalendarModifyCallback data = resp.getData();
                                String skipTodayDate = extractSkipToday(data);
                                view.login(skipTodayDate, endTime);
                            }
                        } else {
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<CalendarModifyCallback>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("添加失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Null-safe read of getSkipToday that returns null when the response carried no data.
     */
    private String extractSkipToday(CalendarModifyCallback data) {
        if (data == null) {
            return null;
        }
        return data.getSkipToday();
    }

    /**
     * Edits a lesson. Unlike addLesson, success passes planId rather than endTime as login's
     * second argument, so the view receives different values depending on which call succeeded.
     */
    public void modifyLesson(String courseId, String days, String startTime,
                             String endTime, String status, String planId, String title) {
        view.showChildLoading();
        calendarApi.modifyCalenderLesson(courseId, days, startTime, endTime, status, planId, title)
                .enqueue(new Callback<Resp<CalendarModifyCallback>>() {
                    @Override
                    public void onResponse(Call<Resp<CalendarModifyCallback>> call,
                                           Response<Resp<CalendarModifyCallback>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<CalendarModifyCallback> resp = response.body();
                        if (response.isSuccessful() && resp != null) {
                            boolean result = checkResult(resp.getRet(), resp.getMsg());
                            if (result) {
                                CalendarModifyCallback data = resp.getData();
                                String skipTodayDate = extractSkipToday(data);
                                view.login(skipTodayDate, planId);
                            }
                        } else {
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<CalendarModifyCallback>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("编辑失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Deletes a lesson. Success calls login(null, null) without reading the response data.
     */
    public void deleteLesson(String courseId, String days) {
        view.showChildLoading();
        calendarApi.deleteCalenderLesson(courseId, days)
                .enqueue(new Callback<Resp<CalendarModifyCallback>>() {
                    @Override
                    public void onResponse(Call<Resp<CalendarModifyCallback>> call,
                                           Response<Resp<CalendarModifyCallback>> response) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        Resp<CalendarModifyCallback> resp = response.body();
                        if (response.isSuccessful() && resp != null) {
                            boolean result = checkResult(resp.getRet(), resp.getMsg());
                            if (result) {
                                view.login(null, null);
                            }
                        } else {
                            String message = response.message();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<CalendarModifyCallback>> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.showNoChild();
                        String message = t.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("删除失败，请重试!");
                        }
                    }
                });
    }
}
