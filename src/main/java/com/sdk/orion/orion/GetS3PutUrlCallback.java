/*
 * Sends GET_S3_PUT_URl with the file name given at construction, wrapped in a GetS3PutUrl slot.
 * onResponse adds that intent to the HttpRequest supplied by the base callback and executes it.
 * onFailed forwards earlier errors to the same JsonCallback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class GetS3PutUrlCallback extends OrionRequestCallBack {
	final String fileName;
	final JsonCallback callback;

	/**
	 * Only fileName and callback are kept, since onResponse needs nothing else to build the
	 * request.
	 */
	GetS3PutUrlCallback(final OrionClient client, String fileName, JsonCallback callback) {
		super();
		this.fileName = fileName;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		// fileName goes into the slot unchanged, so whatever string the caller passed, including
		// null or empty, is what gets sent.
		request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.GET_S3_PUT_URl, new Slots.GetS3PutUrl(this.fileName)));
	    RequestExecutor.INSTANCE.execute(0, request, this.callback);
	}
}
