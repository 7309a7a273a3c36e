/*
 * Sends GET_SKILL_EQ_ORDER_DETAIL for a type id paired with a product number. Both values are
 * fixed at construction. onResponse builds a two-argument SkillDetailView from them, adds the
 * intent and executes with the SkillDataCallBack, which also receives any failure from onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetSkillEqOrderDetailCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final int typeId;
  final String productNo;
  final SkillDataCallBack callback;
  
  GetSkillEqOrderDetailCallback(OrionClient client, int typeId, String productNo, SkillDataCallBack callback)
  {
    this.client = client;
    this.typeId = typeId;
    this.productNo = productNo;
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
    // Uses the two-argument SkillDetailView constructor. Unlike the one-argument form in
    // GetSkillEqDetailCallback, this form also carries productNo.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.GET_SKILL_EQ_ORDER_DETAIL, new Slots.SkillDetailView(typeId, productNo)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
