/*
 * Completes a GET_EXPOST_LIST request once the base callback hands an HttpRequest to onResponse,
 * which adds an intent built without slot data and executes it. Errors from either stage reach the
 * same JsonCallback, because onFailed passes the code and message through unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

class GetExpostListCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final JsonCallback callback;
  
  GetExpostListCallback(OrionClient client, JsonCallback callback)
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
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.GET_EXPOST_LIST));
    // The intent is added before execute so that the request carries it when it is sent. The
    // caller's JsonCallback is passed on and receives the final result.
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
