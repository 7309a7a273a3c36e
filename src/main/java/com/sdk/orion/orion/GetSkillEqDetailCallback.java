/*
 * Sends GET_SKILL_EQ_DETAIL for one integer type id and reports through a SkillDataCallBack
 * instead of a JsonCallback. onResponse wraps typeId in a one-argument SkillDetailView slot, adds
 * it as the intent and executes. onFailed forwards errors to the same callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetSkillEqDetailCallback
  extends OrionRequestCallBack
{
  final OrionClient client;
  final int typeId;
  final SkillDataCallBack callback;
  
  GetSkillEqDetailCallback(OrionClient client, int typeId, SkillDataCallBack callback)
  {
    this.client = client;
    this.typeId = typeId;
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
    // typeId is a primitive int, so it is always present. An unset value would arrive as 0, not
    // null.
    params.put("intent", CommonParamsUtil.getIntent(IntentActions.GET_SKILL_EQ_DETAIL, new Slots.SkillDetailView(typeId)));
    RequestExecutor.INSTANCE.execute(0, params, callback);
  }
}
