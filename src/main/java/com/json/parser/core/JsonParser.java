/*
 * Exposes one Gson instance under several method names; toJson and toJsonString produce the same
 * output, and fromJson(String, Class), parse and parseObject bind identically.
 */
package com.json.parser.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The SDK's JSON parser, on Gson.
 */
public class JsonParser {

    /**
     * Gson instances are thread-safe, so this one can be shared across calls and threads.
     */
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T parse(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T parseObject(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
