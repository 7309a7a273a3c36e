/*
 * Requests deletion of the signed-in account's data with the stored access token and reports the
 * result to the CounterPresenter held in view; execute is the entry point. The body's ret code
 * decides the outcome: 0 calls showCountEmpty, any other code goes to showCount, and -4 is passed
 * when there is no body or the call fails. The public static isLogoutSuccess check also posts a
 * LogoutEvent on the default EventBus when ret is 100004.
 */
package com.qualefen.robotkidmobile.presenter;

import android.util.Log;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.event.LogoutEvent;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.api.family.APILogoutAccountInterface;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.CounterContract;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 退出登录
 */
public class LogoutPresenter implements CounterContract.CounterView {
    private final String TAG = "LogoutAccountPresenter";
    private CounterContract.CounterPresenter view;
    private APILogoutAccountInterface logoutApi;

    public LogoutPresenter(CounterContract.CounterPresenter view) {
        this.view = view;
        logoutApi = PhoneRetrofitAdapter.getAPILogoutAccountInterface();

    }

    @Override
    public void execute() {
        requestLogout();
    }

    private void requestLogout() {
        String accessToken = PrefsProvider.getPrefs().accessToken().get();
        logoutApi
                .deleteUserInformation(accessToken)
                .enqueue(new Callback<ProtocolBean>() {
                    @Override
                    public void onResponse(Call<ProtocolBean> call, Response<ProtocolBean> response) {
                        if (view == null) {
                            return;
                        }

                        ProtocolBean bean = response.body();
                        // bean is dereferenced in the log only after isLogoutSuccess returned
                        // true, which requires a non-null bean.
                        if (isLogoutSuccess(bean)) {
                            Log.e(TAG, " response is success::" + bean.getRet());
                            view.showCountEmpty();
                        } else {
                            Log.e(TAG,
                                    " response is ::" + (bean == null ? "null" : bean.getRet()));
                            // A null body and a transport failure both produce -4, so the view
                            // cannot tell them apart.
                            view.showCount(bean == null ? -4 : bean.getRet());
                        }

                    }

                    @Override
                    public void onFailure(Call<ProtocolBean> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        Log.e(TAG, "onFailure response is null");
                        view.showCount(-4);
                    }
                });
    }

    /**
     * For ret 100004 the event is posted and false is still returned, since only ret 0 counts as
     * success; a null bean returns false without posting. The check has a side effect, so every
     * call made on the same response can post the event again.
     */
    public static boolean isLogoutSuccess(ProtocolBean bean) {
        if (bean != null && bean.getRet() == 100004) {
            //发送退出登录事件
            EventBus.getDefault().post(new LogoutEvent());
        }
        return bean != null && bean.getRet() == 0;
    }
}
