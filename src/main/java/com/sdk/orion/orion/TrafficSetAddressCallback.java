/*
 * Sets the traffic address. onResponse wraps the stored TrafficInfo in a Slots.TrafficInfoBean,
 * puts it as the traffic set address intent and executes the request with the caller's
 * JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class TrafficSetAddressCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  /**
   * Held by reference and wrapped only when onResponse runs, so any changes made before then are
   * sent.
   */
  final TrafficInfo trafficInfo;
  final JsonCallback callback;
  
  TrafficSetAddressCallback(OrionClient client, TrafficInfo trafficInfo, JsonCallback callback)
  {
    this.client = client;
    this.trafficInfo = trafficInfo;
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
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.TRAFFIC_SET_ADDRESS, new Slots.TrafficInfoBean(trafficInfo)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
