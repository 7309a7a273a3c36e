/*
 * Static JSON helpers that delegate to a single shared Gson instance. The instance lives in a
 * holder class, so it is built on first use. fromJsonArray describes the target as ArrayList of
 * the given element class, so Gson builds typed elements.
 */
package com.sdk.orion.ui.baselibrary.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Convert
 */
public class Convert {

  private static Gson create() {
    return GsonHolder.gson;
  }

  public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
    return create().fromJson(json, classOfT);
  }

  public static <T> T fromJson(String json, Type typeOfT) {
    return create().fromJson(json, typeOfT);
  }

  public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
    return create().fromJson(json, classOfT);
  }

  public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
    return create().fromJson(json, typeOfT);
  }

  public static String toJson(Object src) {
    return create().toJson(src);
  }

  public static String toJson(Object src, Type typeOfT) {
    return create().toJson(src, typeOfT);
  }

  /**
   * For example, a two-object JSON array with Foo.class yields an ArrayList holding two Foo
   * objects.
   */
  public static <T> List<T> fromJsonArray(String json, Class<T> classOfT) {
    return create().fromJson(json, new ListParameterizedType(classOfT));
  }

  /**
   * The JVM initializes this class only on first access to gson, which makes creation lazy and
   * done once.
   */
  private static class GsonHolder {
    private static Gson gson = new Gson();
  }

  /**
   * Minimal ParameterizedType for ArrayList<type>. The owner is null because ArrayList is a
   * top-level class.
   */
  private static class ListParameterizedType implements ParameterizedType {

    private Type type;

    private ListParameterizedType(Type type) {
      this.type = type;
    }

    @Override
    public Type[] getActualTypeArguments() {
      return new Type[]{type};
    }

    @Override
    public Type getRawType() {
      return ArrayList.class;
    }

    @Override
    public Type getOwnerType() {
      return null;
    }
  }
}
