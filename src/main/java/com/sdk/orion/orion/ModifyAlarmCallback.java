/*
 * Sends an alarm modification. onResponse puts the stored Slots.AlarmSet into the HttpRequest as
 * the modify alarm intent and executes it with the caller's JsonCallback. onFailed forwards errors
 * to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class ModifyAlarmCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  /**
   * Held by reference and read only when onResponse runs, so changes made to it before then are
   * what gets sent.
   */
  final Slots.AlarmSet alarmSet;
  final JsonCallback callback;
  
  ModifyAlarmCallback(OrionClient client, Slots.AlarmSet alarmSet, JsonCallback callback)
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
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.MODIFY_ALARM, alarmSet));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
