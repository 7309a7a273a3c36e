/*
 * Places an order through OrderRepository and reports either the parsed order number and amount or
 * an error to the UseCase callback. executeAddOrder builds three JSON strings from AddOrderParams:
 * the client params, an intent list that embeds a slots list, and a signature computed over the
 * exact params text. These are sent to placeOrder together with a fresh random UUID. The raw JSON
 * reply is then read by isSuccess, parseOrder and parseError, each of which looks inside its
 * skillData object. A null or empty reply is reported as a network failure with code -1.
 */
package com.qualefen.order.usecase;

import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.Md5Utils;
import com.qualefen.common.util.PackageUtils;
import com.qualefen.family.repository.OrderRepository;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderCase extends UseCase<AddOrderCase.AddOrderParams, AddOrderCase.AddOrderResponse> {

    private OrderRepository orderRepository;

    public AddOrderCase(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    @Override
    protected void executeUseCase(AddOrderParams requestValues) {
        executeAddOrder(requestValues);
    }

    protected void executeAddOrder(AddOrderParams addOrderParams) {
        // The params text is built once and reused, because the sign must be computed over the
        // very text that is sent. Building it a second time could produce a different dt and break
        // the match.
        String params = buildParamsJson(addOrderParams);
        // A new random UUID is generated on every call, so retrying the use case sends a different
        // id each time.
        String json = orderRepository.placeOrder(UUID.randomUUID().toString(), "nonetext",
                buildIntentJson(addOrderParams), params, buildSign(params));
        // TextUtils.isEmpty treats both null and an empty reply as a failed request, so no parsing
        // is attempted on them.
        if (!TextUtils.isEmpty(json)) {
            if (isSuccess(json)) {
                getCallback().onSuccess(parseOrder(json));
            } else {
                ErrorResponse errorResponse = parseError(json);
                getCallback().onError(errorResponse);
            }
        } else {
            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setRet(-1);
            errorResponse.setMsg("网络请求失败");
            getCallback().onError(errorResponse);
        }

    }

    /**
     * Produces a one-element JSON array holding one intent object. The domain parameter is written
     * under both domain and english_domain.
     */
    private String buildIntentJson(AddOrderParams params) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("domain", params.getDomain());
        map.put("english_domain", params.getDomain());
        map.put("intent", "place_order");
        map.put("intent_type", "interface");
        // The slots text is parsed back into a JsonArray so that Gson embeds it as a nested array.
        // Putting the string itself would serialise it as one quoted, escaped value.
        map.put("slots", new JsonParser().parse(buildSlotsJson(params)).getAsJsonArray());
        list.add(map);
        String json = new com.google.gson.Gson().toJson(list);
        Log.d("AddOrderCase", "getIntent: " + json);
        return json;
    }

    /**
     * Builds a one-element array holding a single slot object with four fields taken from the
     * params.
     */
    private String buildSlotsJson(AddOrderParams params) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("sub_source", params.getSubSource());
        map.put("content_id", params.getContentId());
        map.put("track_id", params.getTrackId());
        map.put("album_id", params.getAlbumId());
        list.add(map);
        String json = new com.google.gson.Gson().toJson(list);
        Log.d("AddOrderCase", "getSlots: " + json);
        return json;
    }

    /**
     * Key order in the output follows HashMap iteration and is unspecified. dt is the current time
     * in whole seconds; for example, 1234567 ms gives "1234". lat and lng are always "0".
     */
    private String buildParamsJson(AddOrderParams params) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("union_access_token", params.getUnionAccessToken());
        map.put("lat", "0");
        map.put("lng", "0");
        map.put("deviceid", params.getDeviceId());
        map.put("version", PackageUtils.getVersionName(AppContext.getContext()));
        map.put("sdk_version", "");
        map.put("device_type", "1");
        map.put("os_type", "1");
        map.put("os_version", android.os.Build.VERSION.RELEASE);
        map.put("dt", String.valueOf(System.currentTimeMillis() / 1000));
        String json = new com.google.gson.Gson().toJson(map);
        Log.d("AddOrderCase", "getParams: " + json);
        return json;
    }

    // Sign: MD5 of the secret followed by the params, with all characters sorted
    private String buildSign(String params) {
        String secret = "YOUR_SIGN_SECRET";
        char[] chars = (secret + params).toCharArray();
        // Sorting makes the sign depend only on which characters occur and how often, not on their
        // order: "ab" and "ba" both become "ab". The unspecified key order of the params map
        // therefore cannot change the sign, while any changed value, including dt, does.
        Arrays.sort(chars);
        Log.d("AddOrderCase", "getSign: " + chars.toString());
        return Md5Utils.md5String(String.valueOf(chars));
    }

    /**
     * Success means that skillData.code reads as "200". If the reply is not JSON, or skillData or
     * code is missing, code stays empty and the result is false, which sends the reply to
     * parseError.
     */
    private boolean isSuccess(String json) {
        String code = "";
        try {
            code = new JSONObject(json).getJSONObject("skillData").getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code.equals("200");
    }

    /**
     * The ErrorResponse is created before any parsing, so the catch block can always fill it. A
     * reply without a readable code or desc ends as ret -1 with a parse-failure message, which
     * also overwrites a code that was read before desc failed.
     */
    private ErrorResponse parseError(String json) {
        ErrorResponse errorResponse = null;
        try {
            errorResponse = new ErrorResponse();
            JSONObject obj = new JSONObject(json).getJSONObject("skillData");
            errorResponse.setRet(obj.getInt("code"));
            errorResponse.setMsg(obj.getString("desc"));
        } catch (JSONException e) {
            e.printStackTrace();
            errorResponse.setRet(-1);
            errorResponse.setMsg("数据解析失败");
        }
        return errorResponse;
    }

    /**
     * Reads orderNo and amount from skillData.data and keeps the text of that data object as the
     * raw order JSON. If either field is missing, the JSONException is printed and null is
     * returned, and executeAddOrder passes that null to onSuccess.
     */
    private AddOrderResponse parseOrder(String json) {
        AddOrderResponse response = null;
        try {
            JSONObject obj = new JSONObject(json).getJSONObject("skillData").getJSONObject("data");
            String orderNo = obj.getString("orderNo");
            // The amount is multiplied by 100 and rounded rather than cast. For example, 19.9
            // times 100 comes out just under 1990 in double arithmetic; a cast would give 1989,
            // while Math.round gives 1990.
            int amountInCents = (int) Math.round(obj.getDouble("amount")*100);
            response = new AddOrderResponse(orderNo, amountInCents, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Holds seven strings fixed at construction. unionAccessToken and deviceId go into the params
     * JSON, domain goes into the intent, and the other four go into the slot.
     */
    public static final class AddOrderParams implements RequestValues {

        private String subSource;
        private String contentId;
        private String trackId;
        private String albumId;
        private String domain;
        private String unionAccessToken;
        private String deviceId;

        public String getUnionAccessToken() {
            return unionAccessToken;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public AddOrderParams(String subSource, String contentId, String trackId, String albumId, String domain, String unionAccessToken, String deviceId) {
            this.subSource = subSource;
            this.contentId = contentId;
            this.trackId = trackId;
            this.albumId = albumId;
            this.domain = domain;
            this.unionAccessToken = unionAccessToken;
            this.deviceId = deviceId;
        }

        public String getSubSource() {
            return subSource;
        }

        public String getContentId() {
            return contentId;
        }

        public String getTrackId() {
            return trackId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getDomain() {
            return domain;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * The getter names differ from the fields: getOrderId returns orderNo, getPayAmount returns
     * the amount in cents, and getOrderJson returns the text of skillData.data.
     */
    public static final class AddOrderResponse implements ResponseValues {
        private String orderNo;
        private int amountInCents;
        private String rawData;

        public AddOrderResponse(String orderNo, int amountInCents, String rawData) {
            this.orderNo = orderNo;
            this.amountInCents = amountInCents;
            this.rawData = rawData;
        }

        public String getOrderId() {
            return orderNo;
        }

        public int getPayAmount() {
            return amountInCents;
        }

        public String getOrderJson() {
            return rawData;
        }
    }

}
