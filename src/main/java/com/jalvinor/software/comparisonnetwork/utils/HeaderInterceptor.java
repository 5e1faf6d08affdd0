/*
 * An OkHttp interceptor that rebuilds each outgoing request with a device header and, when a token
 * is present, a token header.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import com.jalvinor.software.comparisonnetwork.constant.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device kind and the signed-in token to every request's headers.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("device", "device_android");
        // Constants.token is read on every request, so a changed token applies to the next call.
        // An empty or "null" token sends no token header.
        if (MySutls.isNotEmpty(Constants.token)) {
            builder.header("token", Constants.token);
        }
        return chain.proceed(builder.build());
    }
}
