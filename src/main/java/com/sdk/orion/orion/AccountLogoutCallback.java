/*
 * Finishes a logout request: when the prepared HttpRequest arrives in onResponse, it adds an
 * ACCOUNT_LOGOUT intent naming the mobile and device ids and sends it. The caller's LogoutCallBack
 * receives both the server's result and any failure that comes before sending.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.LogoutCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AccountLogoutCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String mobileId;
  final String deviceId;
  final LogoutCallBack callback;
  
  AccountLogoutCallback(OrionClient client, String mobileId, String deviceId, LogoutCallBack callback)
  {
    this.client = client;
    this.mobileId = mobileId;
    this.deviceId = deviceId;
    this.callback = callback;
  }
  
  @Override
  public void onFailed(int code, String message)
  {
    callback.onFailed(code, message);
  }
  
  @Override
  public void onResponse(HttpRequest params)
  {
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_LOGOUT, new Slots.MobileDeviceId(mobileId, deviceId)));
    // The caller's callback goes to the executor as it is, so the answer reaches it without
    // passing back through this class.
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
