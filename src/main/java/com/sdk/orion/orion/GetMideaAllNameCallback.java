/*
 * Sends the GET_MIDEA_ALLNAME action for one device type id. The id given to the constructor is
 * wrapped in a MideaReNameReq slot inside onResponse, which runs only after the base callback has
 * produced an HttpRequest. The request is then executed with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetMideaAllNameCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String deviceTypeId;
  final JsonCallback callback;
  
  GetMideaAllNameCallback(OrionClient client, String deviceTypeId, JsonCallback callback)
  {
    this.client = client;
    this.deviceTypeId = deviceTypeId;
    this.callback = callback;
  }
  
  @Override
  public void onFailed(int code, String message)
  {
    // Failures before the request exists go straight to the caller with the original code and
    // message.
    callback.onFailed(code, message);
  }
  
  @Override
  public void onResponse(HttpRequest params)
  {
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.GET_MIDEA_ALLNAME, new Slots.MideaReNameReq(deviceTypeId)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
