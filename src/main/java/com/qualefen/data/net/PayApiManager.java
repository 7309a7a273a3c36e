/*
 * Singleton, reached through a SingletonHolder, that owns one Retrofit client for a switchable
 * host. init stores the error handler and builds the client, so getService and
 * getCommonQueryString need init to have run first. resetHost notifies an optional callback,
 * switches host and rebuilds the client.
 */
package com.qualefen.data.net;

import android.support.annotation.Nullable;
import android.util.Log;

import com.qualefen.common.network.ApiClient;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.net.converter.GsonConverterFactory;

import retrofit2.Retrofit;

public class PayApiManager {

    private static SingletonHolder<PayApiManager> singleton =
            new SingletonHolder<PayApiManager>() {
                @Override
                protected PayApiManager create() {
                    return new PayApiManager();
                }
            };

    /**
     * Starting host, used by init until resetHost replaces it.
     */
    private String mCurrentHost = "http://kid.example";
    private PhoneCommonInterceptor mCommonInterceptor;
    private ErrorHandler mErrorHandler;
    private Retrofit mVideoRetrofit;
    private ResetHostCallBack mResetHostCallBack;

    private PayApiManager() {

    }

    public static PayApiManager getInstance() {
        return singleton.get();
    }

    public Retrofit getRetrofitService() {
        return mVideoRetrofit;
    }

    public void init(@Nullable ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
        initRetrofitService();
    }

    public void setResetHostCallBack(ResetHostCallBack resetHostCallBack) {
        mResetHostCallBack = resetHostCallBack;
    }

    private void initRetrofitService() {
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.setServer(mCurrentHost).setLogEnabled(true);
        mCommonInterceptor = new PhoneCommonInterceptor();
        // init sets mErrorHandler before calling this, so the converter is built with the current
        // handler.
        builder.setConverterFactory(GsonConverterFactory.create(mErrorHandler));
        ApiClient client = builder.build();
        mVideoRetrofit = client.getRetrofit();
    }

    public <T> T getService(Class<T> clazz) {
        return getRetrofitService().create(clazz);
    }

    public String getCurrentHost() {
        return mCurrentHost;
    }

    /**
     * 0 - online  1 - test   2 - dev
     */
    public void resetHost(int type) {
        // The callback runs before the host changes, so during it getCurrentHost still returns the
        // old value.
        if (mResetHostCallBack != null) {
            mResetHostCallBack.resetHost(type);
        }
        // Types 1 and 2 share the port-8091 host; 0 and every other value, such as 5, select the
        // HTTPS host on port 443.
        switch (type) {
            case 1:
            case 2:
                mCurrentHost = "http://ovstest.example:8091";
                break;
            case 0:
            default:
                mCurrentHost = "https://ovs.example:443";
                break;
        }
        Log.i("net", "resetHost\t" + type + "\t"
                + mCurrentHost + "\t" + AppContext.getContext().getPackageName());

        // Rebuilding replaces mVideoRetrofit and mCommonInterceptor; services from getService
        // created before this call still target the previous host.
        initRetrofitService();
    }

    /**
     * Needs init first, because the interceptor is created only in initRetrofitService.
     */
    public String getCommonQueryString() {
        return mCommonInterceptor.getCommonQueryString();
    }

    public interface ResetHostCallBack {
        void resetHost(int type);
    }
}
