/*
 * Turns a response body into T in two passes. First it parses the whole body into a JSON tree and
 * checks a top-level ret field, forwarding a failing code together with msg to the ErrorHandler.
 * Then it binds the same tree through the Gson adapter. Reporting an error does not stop
 * conversion, so callers still receive the parsed object.
 */
package com.qualefen.data.net.converter;

import android.text.TextUtils;

import com.qualefen.data.net.ErrorHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final ErrorHandler errorHandler;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, ErrorHandler errorHandler) {
        this.gson = gson;
        this.adapter = adapter;
        this.errorHandler = errorHandler;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            JsonElement element = new JsonParser().parse(gson.newJsonReader(value.charStream()));

            if (element instanceof JsonObject) {
                JsonElement ret = ((JsonObject) element).get("ret");
                JsonElement msg = ((JsonObject) element).get("msg");
                // a non-"0" string ret code is reported to the error handler before parsing
                if (ret instanceof JsonPrimitive && ((JsonPrimitive) ret).isString()) {
                    String retValue = ret.getAsString();
                    // Only string codes are checked. A numeric ret such as 1 is never reported,
                    // while the string "1" calls handleError with the msg text, or with null when
                    // msg is absent or JSON null.
                    if (!TextUtils.equals("0", retValue) && errorHandler != null) {
                        errorHandler.handleError(retValue,
                                msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    }
                }

            }
            return adapter.fromJsonTree(element);
        } catch (Exception e) {
            // Any parsing or binding failure is rethrown as an IOException that carries only the
            // message, so the original cause is dropped.
            throw new IOException(e.getMessage());
        } finally {
            // The body is closed in every case, including when parsing fails.
            value.close();
        }
    }
}
