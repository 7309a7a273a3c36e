/*
 * Deletes one alarm. onResponse puts a delete-alarm intent with an AlarmDelete slot for alarmId on
 * the prepared request and sends it. The caller's JsonCallback gets either the server reply or,
 * via onFailed, the preparation error.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class DeleteAlarmCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final int alarmId;
  final JsonCallback callback;
  
  DeleteAlarmCallback(OrionClient client, int alarmId, JsonCallback callback)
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
    // Same flow as AlarmDetailCallback; only the action and the slot class differ.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.DELETE_ALARM, new Slots.AlarmDelete(alarmId)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
