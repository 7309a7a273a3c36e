/*
 * Single shared QQ login handler that is also its own SDK listener. login creates the Tencent
 * client and starts authorization. The host activity must pass its activity result to
 * handleActivityResult, which feeds the login data back into onComplete, onError or onCancel.
 * onComplete sends the access token, openid and expiry to the server; on success it marks the
 * stored family member as QQ-logged-in and shows a toast. The optional callback is told only about
 * errors and cancellation.
 */
package com.qualefen.thirdpart.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QQLoginHelper implements IUiListener {
    /**
     * The holder supplies the one shared instance built by create.
     */
    private static SingletonHolder<QQLoginHelper> holder = new SingletonHolder<QQLoginHelper>() {
        @Override
        protected QQLoginHelper create() {
            return new QQLoginHelper();
        }
    };

    private Tencent tencent;
    private QQLoginCallback callback;
    private QQLoginHelper() {

    }
    public static QQLoginHelper getInstance() {
        return holder.get();
    }

    public void login(Activity context) {
        // A new client is created on every login call, replacing any created by isQqInstalled.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext());
        // With a still-valid session nothing starts and no listener method is called.
        if (!tencent.isSessionValid()) {
            tencent.login(context, "get_user_info", this);
        }
    }

    @Override
    public void onComplete(Object o) {
        Log.d("QQLoginHelper", "onComplete() called");
        if (o instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) o;
            try {
                // getString throws JSONException if any of the three keys is missing, and the
                // request is then not sent.
                String accessToken = jsonObject.getString("access_token");
                String uid = jsonObject.getString("openid");
                String expireTime = jsonObject.getString("expires_in");
                // The last argument is sent as an empty string.
                PhoneRetrofitAdapter.getQQInterface().postQQInfo(accessToken,
                        expireTime, uid, "").enqueue(new Callback<Resp>() {
                    @Override
                    public void onResponse(@NonNull Call<Resp> call,
                                           @NonNull Response<Resp> response) {
                        // Both the HTTP status and the body's own success flag must pass. Anything
                        // else, or a network failure, leaves the stored member unchanged and shows
                        // no message.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().isSuccessful()) {
                            FamilyMember member = FamilyHelper.loadFamilyMember();
                            // With no stored member, only the toast is shown.
                            if (member != null) {
                                member.setQQLogined(true);
                                FamilyHelper.saveFamilyMember(member);
                            }
                            ToastUtils.showToast("登录成功");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallback(QQLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(UiError uiError) {
        if (callback != null) {
            callback.onFinished();
        }
        Log.i("QQLoginHelper", "onError() called with: o = [" + uiError + "]");
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onFinished();
        }
        Log.i("QQLoginHelper", "onCancel() called with: o = []");
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for the login request code whatever the result, so the caller treats it as
        // handled. Only RESULT_OK data reaches the SDK, which needs tencent already set by login
        // or isQqInstalled.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                tencent.handleLoginData(data, this);
            }
            return true;
        }
        return false;
    }

    public boolean isQqInstalled(Context context) {
        // Creates the client on demand so this check works before login has been called.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext());
        }
        return tencent.isQQInstalled(context);
    }

    /**
     * onFinished is invoked from onError and onCancel only.
     */
    public interface QQLoginCallback {
        void onFinished();
    }
}
