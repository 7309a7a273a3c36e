/*
 * Reports the outcome of request preparation to a RefreshTokenCallback. onResponse calls that
 * callback's no-argument onResponse and sends nothing further, while onFailed passes the code and
 * message through.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;

class CheckTokenCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final RefreshTokenCallback callback;
  
  CheckTokenCallback(OrionClient client, RefreshTokenCallback callback)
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
    callback.onResponse();
  }
}
