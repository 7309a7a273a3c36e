/*
 * Turns a prepared HttpRequest into the hi recommand request. onResponse sets its intent with a
 * no-argument Slots.SpeakerHiRecommands slot and executes it through RequestExecutor, delivering
 * results to the caller's JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HiRecommandCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final JsonCallback callback;
  
  HiRecommandCallback(OrionClient client, JsonCallback callback)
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
    // put is applied to the request received here, so the intent joins the parameters already in
    // it rather than going into a new request.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.HI_RECOMMAND, new Slots.SpeakerHiRecommands()));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
