/*
 * Loads one page of a collection. onResponse wraps the page and type strings in a Collection slot,
 * puts it under the get-collection intent on the prepared request and sends it. The caller's
 * JsonCallback gets the page or the preparation error.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetCollectionCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  /**
   * The page is kept as a string and passed through unchanged.
   */
  final String page;
  final String type;
  final JsonCallback callback;
  
  GetCollectionCallback(OrionClient client, String page, String type, JsonCallback callback)
  {
    this.client = client;
    this.page = page;
    this.type = type;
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
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.GET_COLLECTION, new Slots.Collection(page, type)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
