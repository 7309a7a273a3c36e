/*
 * Sets the cellphone number. onResponse wraps the stored number in a Slots.CellphoneBean, puts it
 * as the set cellphone number intent and executes the request, reporting through the caller's
 * VoidCallBack. onFailed also sends errors to that VoidCallBack.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class SetCellphoneNumberCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final String phoneNumber;
  final VoidCallBack callback;
  
  SetCellphoneNumberCallback(OrionClient client, String phoneNumber, VoidCallBack callback)
  {
    this.client = client;
    this.phoneNumber = phoneNumber;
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
    // The number is sent as stored, without any format or null check here.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.SET_CELLPHONE_NUMBER, new Slots.CellphoneBean(phoneNumber)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
