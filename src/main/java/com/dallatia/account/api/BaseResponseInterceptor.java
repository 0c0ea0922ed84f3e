/*
 * Reads each response body as text without consuming it and hands it to a subclass, which may
 * throw or return a response for the chain to continue with. The body is buffered in full,
 * gunzipped when the response is still marked gzip, and decoded with the declared charset or
 * UTF-8. A response with no body object, or with a declared length of 0, skips the subclass.
 */
package com.dallatia.account.api;

import androidx.annotation.NonNull;

import com.dallatia.account.exception.AccountException;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseResponseInterceptor implements Interceptor {

    @NonNull
    @Override
    final public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        ResponseBody responseBody = originalResponse.body();
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer; since every later read works on a
            // clone, the buffered bytes stay there for whoever reads the body next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            String encoding = originalResponse.header("Content-Encoding");
            if ("gzip".equals(encoding)) {
                GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            }

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            // charset(UTF_8) returns UTF-8 when the type names no charset, so this check passes
            // whenever a content type is present.
            if (contentType != null && contentType.charset(StandardCharsets.UTF_8) != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            // An unknown length is reported as -1, so chunked bodies are still parsed; only a
            // declared length of 0 is skipped.
            if (charset != null && contentLength != 0) {
                String body = buffer.clone().readString(charset);
                return parseResponse(originalResponse, body);
            }
        }

        return originalResponse;
    }

    /**
     * Package-private, so subclasses must live in this package; the returned response is what the
     * chain continues with.
     */
    abstract Response parseResponse(@NonNull Response response, String json) throws AccountException;
}
