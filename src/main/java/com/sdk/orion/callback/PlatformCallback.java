/*
 * Builds a PlatformResponseBean from a response, reading its fields with org.json rather than
 * JsonParser. The code and desc are always copied. Only on code 200 is the data object inspected:
 * bind 1 copies the third-party tokens, uid and type, bind 0 records just the flag, and any other
 * bind leaves data unset. Every exception, including malformed JSON, becomes a null result.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;
import android.util.Log;

import com.http.request.BaseRequestCallback;
import com.syratro.rest.Response2;
import com.sdk.orion.bean.PlatformResponseBean;

import org.json.JSONObject;

public abstract class PlatformCallback<T extends Object> extends BaseRequestCallback<T> {
    private static final int SUCCESS_CODE = 200;

    @Override
    public T parseNetworkResponse(Response2 response) {
        try {
            String responseData = response.getContent().toString();
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }
            PlatformResponseBean platformResponseBean = new PlatformResponseBean();
            JSONObject jsonObject = new JSONObject(responseData);
            // optInt gives 0 when code is missing, so such a body takes the non-success path;
            // optString gives an empty desc when desc is missing.
            int responsoCode = jsonObject.optInt("code");
            String responseMsg = jsonObject.optString("desc");
            platformResponseBean.setCode(responsoCode);
            platformResponseBean.setDesc(responseMsg);
            if (responsoCode == SUCCESS_CODE) {
                // If the reply has no data object this is null, the optInt call below throws, and
                // the catch returns null.
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                PlatformResponseBean.DataBean dataBean = new PlatformResponseBean.DataBean();
                // A missing bind falls back to -1, which matches no case, so data stays unset.
                int bind = jsonObjectData.optInt("bind", -1);
                Log.d("test_platform", "bind : " + bind);
                switch (bind) {
                    case 1:
                        dataBean.setBind(1);
                        dataBean.setThird_access_token(jsonObjectData.optString("third_access_token"));
                        dataBean.setThird_refresh_token(jsonObjectData.optString("third_refresh_token"));
                        dataBean.setThird_uid(jsonObjectData.optString("third_uid"));
                        dataBean.setType(jsonObjectData.optString("type"));
                        platformResponseBean.setData(dataBean);
                        break;
                    case 0:
                        dataBean.setBind(0);
                        platformResponseBean.setData(dataBean);
                        break;
                }
            }
            // The unchecked cast expects T to be PlatformResponseBean; a non-200 code still
            // returns a bean, with data unset.
            return (T) platformResponseBean;
        } catch (Exception e) {
            return null;
        }
    }
}
