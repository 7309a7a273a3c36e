/*
 * Requests the parcel list from OrionClient asynchronously and unwraps the nested JSON reply. It
 * then tells the view which state to show: the retry view on failure, the empty view when nothing
 * usable arrives, or the list with its items.
 */
package com.sdk.orion.lib.expost.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.expost.OrionExpostItem;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.utils.Convert;

import java.util.List;
import java.util.Map;

public class OrionExpostPresenter extends OrionExpostContract.AbstractExpostPresenter {

    public OrionExpostPresenter(@NonNull OrionExpostContract.AbstractExpostView view) {
        super(view);
    }

    @Override
    public void loadData() {
        OrionClient.getInstance().getExpostList(new JsonCallback<String>() {
            @Override
            public void onSucceed(String data) {
                onRecevicedData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Only the retry state is shown here; the error code and message are not passed
                // on.
                getView().showRetryView();
            }
        });
    }

    /**
     * Expects an object whose "data_list" field is itself an object holding another "data_list"
     * array. For example, {"data_list":{"data_list":[{...},{...}]}} yields two items. A missing
     * outer key, an empty inner object, or an empty or JSON-null array all lead to the empty view.
     */
    private void onRecevicedData(String data) {
        // Any successful reply first switches to the content state; the list or empty view is then
        // chosen below.
        getView().showContentView();
        if (!TextUtils.isEmpty(data)) {
            JsonParser jsonParser = new JsonParser();
            JsonArray rarrayGoods = null;
            // Parsing assumes the reply is a JSON object; a top-level array or primitive makes
            // getAsJsonObject throw.
            JsonElement outerList = jsonParser.parse(data).getAsJsonObject().get("data_list");
            if (outerList == null) {
                getView().showEmptyView();
                return;
            }
            // The inner object is converted into a Map so that its own "data_list" entry can be
            // read and serialized back to JSON.
            Map<String, Object> dataMap = Convert.fromJson(outerList.toString(),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            if (dataMap == null || dataMap.size() <= 0) {
                getView().showEmptyView();
                return;
            }

            String dataList = Convert.toJson(dataMap.get("data_list"));
            JsonElement parsedList = jsonParser.parse(dataList);
            // A JSON null value is treated as having no array.
            rarrayGoods = parsedList.isJsonNull() ? null : parsedList.getAsJsonArray();
            if (rarrayGoods != null && rarrayGoods.size() > 0) {
                List<OrionExpostItem> expostList = Convert.fromJsonArray(rarrayGoods.toString(), OrionExpostItem.class);
                if (expostList == null || expostList.isEmpty()) {
                    getView().showEmptyView();
                } else {
                    getView().showListView();
                    getView().onLoadData(expostList);
                }
            } else {
                getView().showEmptyView();
            }
        } else {
            getView().showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {

    }
}
