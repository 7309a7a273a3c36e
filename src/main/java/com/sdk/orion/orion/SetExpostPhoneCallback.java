/*
 * Submits a phone number together with its check code. onResponse puts both values in a
 * Slots.ExpostPhoneParams, sets it as the set expost phone intent and executes the request with
 * the caller's JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class SetExpostPhoneCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String phoneNumber;
  final String checkCode;
  final JsonCallback callback;
  
  SetExpostPhoneCallback(OrionClient client, String phoneNumber, String checkCode, JsonCallback callback)
  {
    this.client = client;
    this.phoneNumber = phoneNumber;
    this.checkCode = checkCode;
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
    // Both values go into one slot, so they travel together in a single intent. Neither is checked
    // here for null or empty.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.SET_EXPOST_PHONE, new Slots.ExpostPhoneParams(phoneNumber, checkCode)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
