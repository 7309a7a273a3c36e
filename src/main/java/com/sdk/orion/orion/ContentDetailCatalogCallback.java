/*
 * Pages through the catalog of one content item. onResponse sends a new request to the content
 * URL's /detailCatalog path with content_id, current_page and page_size taken from the
 * constructor. The ContentCallBack gets the page or the preparation error.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.syratro.rest.TypedRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class ContentDetailCatalogCallback extends OrionRequestCallBack {
	final int contentId;
	/**
	 * Both paging values are sent unchanged: page 2 of size 20 goes out as current_page=2 and
	 * page_size=20.
	 */
	final int currentPage;
	final int pageSize;
	final ContentCallBack callback;

	ContentDetailCatalogCallback(final OrionClient client, int contentId, int currentPage, int pageSize,
			ContentCallBack callback) {
		super();
		this.contentId = contentId;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getContentUrl() + "/detailCatalog");
		((TypedRequest) request2.addParam("content_id", this.contentId)).addParam("current_page", this.currentPage).addParam("page_size", this.pageSize);
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
