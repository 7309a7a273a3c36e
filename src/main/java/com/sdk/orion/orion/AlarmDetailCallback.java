/*
 * Requests the details of one alarm. Once the shared request is prepared, onResponse adds an
 * alarm-detail intent carrying alarmId and sends the request, and the caller's JsonCallback gets
 * the result. A failed preparation goes straight to that callback instead.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class AlarmDetailCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final int alarmId;
  final JsonCallback callback;
  
  AlarmDetailCallback(OrionClient client, int alarmId, JsonCallback callback)
  {
    this.client = client;
    this.alarmId = alarmId;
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
    // The intent is added before execute because the executor sends the request as it stands at
    // that call.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.ALARM_DETAIL, new Slots.AlarmDetail(alarmId)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
