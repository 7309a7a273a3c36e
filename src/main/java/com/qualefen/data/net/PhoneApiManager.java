/*
 * Singleton that owns the Retrofit client for a switchable host, attaching a
 * PhoneCommonInterceptor and a Gson converter tied to the error handler. init must run before
 * getService or the query-string helpers, because it creates both the Retrofit and the
 * interceptor. resetHost picks one of three hosts and rebuilds both, and getH5Url joins the
 * current host with query strings from the interceptor to build page links.
 */
package com.qualefen.data.net;

import android.support.annotation.Nullable;
import android.util.Log;

import com.qualefen.common.network.ApiClient;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.net.converter.GsonConverterFactory;

import retrofit2.Retrofit;

public class PhoneApiManager {
    private final String TAG = "PhoneApiManager";
    private static SingletonHolder<PhoneApiManager> singleton =
            new SingletonHolder<PhoneApiManager>() {
                @Override
                protected PhoneApiManager create() {
                    return new PhoneApiManager();
                }
            };

    /**
     * Default host, the same one resetHost picks for type 0.
     */
    private String mCurrentHost = "http://kid.example";
    private PhoneCommonInterceptor mCommonInterceptor;
    private ErrorHandler mErrorHandler;
    private Retrofit mVideoRetrofit;

    private PhoneApiManager() {

    }

    public static PhoneApiManager getInstance() {
        return singleton.get();
    }

    public Retrofit getRetrofitService() {
        return mVideoRetrofit;
    }

    public void init(@Nullable ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
        initRetrofitService();
    }

    private void initRetrofitService() {
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.setServer(mCurrentHost).setLogEnabled(true);
        mCommonInterceptor = new PhoneCommonInterceptor();
        // Registers the interceptor on the client; the same instance also serves the query-string
        // helpers below.
        builder.addInterceptor(mCommonInterceptor);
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
        // Unknown types, such as 7, fall back to the same host as type 0.
        switch (type) {
            case 0:
                mCurrentHost = "http://kid.example";
                break;
            case 1:
                mCurrentHost = "http://kid-test.example";
                break;
            case 2:
                mCurrentHost = "http://kid-dev.example";
                break;
            default:
                mCurrentHost = "http://kid.example";
                break;
        }
        Log.i("net", "resetHost\t" + type + "\t"
                + mCurrentHost + "\t" + AppContext.getContext().getPackageName());

        // Replaces both the Retrofit and the interceptor, so services created earlier keep using
        // the old host.
        initRetrofitService();
    }

    public String getHost(){
        return mCurrentHost;
    }

    public String getCommonQueryString(){
        return mCommonInterceptor.getCommonQueryString();
    }

    public String getQueryStringByJson(String json){
        return mCommonInterceptor.getQueryStringByJson(json);
    }

    /**
     * Reads through the singleton rather than this, then builds host + "/h5/grow/#/" + relativeUrl
     * + "?" + params. For example, relativeUrl "a" with withCommon false gives host/h5/grow/#/a?
     * followed by the JSON-derived query. The common and JSON strings are joined directly, so any
     * separator between them must come from their own output.
     */
    public String getH5Url(String relativeUrl, String jsonParam, boolean withCommon) {
        PhoneApiManager mgr = PhoneApiManager.getInstance();
        String param = withCommon? (mgr.getCommonQueryString() + mgr.getQueryStringByJson(jsonParam)):mgr.getQueryStringByJson(jsonParam);
        String url = String.format("%s/h5/grow/#/" + relativeUrl + "?%s", mgr.getCurrentHost(), param);
        Log.w(TAG,"Url: " + url);
        return url;
    }

    public String getCommonQueryJson() {
        return mCommonInterceptor.getCommonQueryJson();
    }
}
