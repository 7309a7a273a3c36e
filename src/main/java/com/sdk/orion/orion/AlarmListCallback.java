/*
 * Requests the alarm list. onResponse puts an alarm-list intent with an AlarmList slot on the
 * prepared request and sends it, reporting through the caller's JsonCallback. onFailed forwards
 * the error to that callback without sending anything.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AlarmListCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final JsonCallback callback;
  
  AlarmListCallback(OrionClient client, JsonCallback callback)
  {
    this.client = client;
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
    // An AlarmList slot is passed even though it takes no arguments, unlike CommandListCallback,
    // which calls getIntent with the action alone.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.ALARM_LIST, new Slots.AlarmList()));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
