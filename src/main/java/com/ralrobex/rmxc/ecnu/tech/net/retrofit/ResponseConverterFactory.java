package com.ralrobex.rmxc.ecnu.tech.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses the news API's JSON envelopes with Gson. An envelope with a non-success code becomes an
 * ApiException, so it reaches the observer's onError and never its success callback.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                Object result = adapter.fromJson(body.charStream());
                if (result instanceof HttpResult && !((HttpResult<?>) result).isSuccess()) {
                    throw new ApiException(((HttpResult<?>) result).getCode(), ((HttpResult<?>) result).getMsg());
                }
                return result;
            } finally {
                body.close();
            }
        };
    }

    /**
     * A business error: the envelope's code and msg.
     */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
