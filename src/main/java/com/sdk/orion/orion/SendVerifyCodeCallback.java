/*
 * Sends a verify code request for a phone number. onResponse wraps the stored number in
 * Slots.MobileVerifyCodeParams, puts it as the send verify code intent and executes the request
 * with the caller's JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class SendVerifyCodeCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String phoneNumber;
  final JsonCallback callback;
  
  SendVerifyCodeCallback(OrionClient client, String phoneNumber, JsonCallback callback)
  {
    this.client = client;
    this.phoneNumber = phoneNumber;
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
    // The phone number is passed exactly as given, with no format or empty check before it is
    // sent.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.SEND_VERIFY_CODE, new Slots.MobileVerifyCodeParams(phoneNumber)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
