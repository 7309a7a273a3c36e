/*
 * Removes items from a collection. onResponse puts a del-collection intent on the prepared
 * request, with a DelCollection slot that holds the type and ids strings, and sends it. The
 * caller's JsonCallback gets the reply or the preparation failure.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class DelCollectionCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String type;
  /**
   * A single string, passed through as is; this class does no splitting or checking on it.
   */
  final String ids;
  final JsonCallback callback;
  
  DelCollectionCallback(OrionClient client, String type, String ids, JsonCallback callback)
  {
    this.client = client;
    this.type = type;
    this.ids = ids;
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
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.DEL_COLLECTION, new Slots.DelCollection(type, ids)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
