/*
 * Places an order for content. onResponse builds an Action for the stored domain with the name
 * "place_order" and Action.SOURCE. It pairs that Action with a Slots.PlaceOrder holding the
 * sub-source, album, track and content ids, then executes the request with that intent through
 * RequestExecutor. Results and errors from onFailed both go to the caller's SkillDataCallBack.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.Action;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class PlaceOrderCallback extends OrionRequestCallBack {
	final String domain;
	final int subSource;
	final String albumId;
	final String trackId;
	final int contentId;
	final SkillDataCallBack callback;

	PlaceOrderCallback(final OrionClient client, String domain, int subSource, String albumId, String trackId,
			int contentId, SkillDataCallBack callback) {
		super();
		this.domain = domain;
		this.subSource = subSource;
		this.albumId = albumId;
		this.trackId = trackId;
		this.contentId = contentId;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		Action action = new Action(this.domain, "place_order", Action.SOURCE);
		// contentId becomes a string by concatenation with "", so 42 is sent as "42". The other
		// ids pass through unchanged.
		Slots.PlaceOrder slot = new Slots.PlaceOrder(this.subSource, this.albumId, this.trackId, this.contentId + "");
		request.addParam("intent", CommonParamsUtil.getIntent(action, slot));
		RequestExecutor.INSTANCE.execute(0, request, this.callback);
	}
}
