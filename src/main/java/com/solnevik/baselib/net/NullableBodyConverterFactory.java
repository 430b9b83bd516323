/*
 * Turns an empty response body into null instead of passing it to the next converter. Add it
 * before that converter, because nextResponseBodyConverter looks only at factories registered
 * after this one.
 */
package com.solnevik.baselib.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 拦截返回为null的异常情况
 */
public class NullableBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // A content length of -1, meaning unknown, does not count as empty and still goes
                // to the delegate.
                return body == null || body.contentLength() == 0 ? null : delegate.convert(body);
            }
        };
    }
}
