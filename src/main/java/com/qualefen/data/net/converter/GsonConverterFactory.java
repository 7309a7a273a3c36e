/*
 * Plugs Gson into Retrofit as a converter factory. For each response type it builds a response
 * converter that also receives the ErrorHandler, and for each request type it builds a request
 * body converter. Both look up a Gson TypeAdapter for the declared type each time Retrofit asks
 * the factory.
 */
package com.qualefen.data.net.converter;

import com.qualefen.data.net.ErrorHandler;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Uses a default Gson. The errorHandler may be null, because the response converter checks it
     * before using it.
     */
    public static GsonConverterFactory create(ErrorHandler errorHandler) {
        return create(new Gson(), errorHandler);
    }

    public static GsonConverterFactory create(Gson gson, ErrorHandler errorHandler) {
        // A null Gson fails here, when the factory is built, rather than later inside a converter.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson, errorHandler);
    }

    private final Gson gson;
    private final ErrorHandler errorHandler;

    private GsonConverterFactory(Gson gson, ErrorHandler errorHandler) {
        this.gson = gson;
        this.errorHandler = errorHandler;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, errorHandler);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
