/*
 * Creates an alarm. onResponse puts the stored Slots.AlarmSet into the request as the set alarm
 * intent and runs it through RequestExecutor with the caller's JsonCallback. onFailed forwards
 * errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class SetAlarmCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final Slots.AlarmSet alarmSet;
  final JsonCallback callback;
  
  SetAlarmCallback(OrionClient client, Slots.AlarmSet alarmSet, JsonCallback callback)
  {
    this.client = client;
    this.alarmSet = alarmSet;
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
    // The slot type matches the one ModifyAlarmCallback uses. Only the IntentActions value differs
    // between the two requests.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.SET_ALARM, alarmSet));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
