/*
 * Wraps each request in an OkHttp interceptor that always writes a start line and an elapsed-time
 * line to GrabLogUtils, and, depending on level, also passes request and response lines, headers
 * and bodies to a Logger. intercept reads the level once, then either proceeds straight away at
 * NONE or builds log lines around chain.proceed. Bodies are read into separate buffers so the real
 * request and response still carry them. hasEncodedBody and protocolName only shape the logged
 * text.
 */
package com.cmcm.xiaobao.phone.smarthome.http2;

import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.UrlDecodeUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor which logs request and response information and writes request timings
 * to {@link GrabLogUtils}.
 */
public final class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /** No logs. */
        NONE,
        /** Logs request and response lines. */
        BASIC,
        /** Logs request and response lines and their respective headers. */
        HEADERS,
        /** Logs request and response lines and their respective headers and bodies (if present). */
        BODY
    }

    /**
     * Implementations receive each log line; DEFAULT, used by the no-argument constructor, drops
     * all of them.
     */
    public interface Logger {
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };

        void log(String message);
    }

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final Logger logger;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private volatile Level level = Level.NONE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copying the volatile field keeps one request's output consistent if the level changes
        // mid-call.
        Level level = this.level;

        Request request = chain.request();

        long requestStartTime = System.nanoTime();
        // Written for every request at any level, before the request is sent, with the decoded URL
        // and the raw nanoTime reading.
        GrabLogUtils.write(String.format("request %s start time = %d  start", UrlDecodeUtils.getDecodeUrl(request.url().toString()), requestStartTime));

        // At NONE the logger is never called; only the two GrabLogUtils lines are written.
        if (level == Level.NONE) {
            Response response = chain.proceed(request);
            // toMillis truncates, so 2,700,000 ns elapsed is reported as 2 ms.
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime);

            GrabLogUtils.write(String.format("Received response for %s  take times =  %d  done",
                    UrlDecodeUtils.getDecodeUrl(response.request().url().toString()), tookMs));
            return response;
        }

        boolean logBody = level == Level.BODY;
        // BODY sets both flags, HEADERS sets only logHeaders, and BASIC sets neither.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Application interceptors get a null connection, so the line then shows HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage =
                "--> " + request.method() + ' ' + request.url() + ' ' + protocolName(protocol);
        if (!logHeaders && hasRequestBody) {
            // An unknown length prints as -1 here.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(name + ": " + headers.value(i));
                }
            }

            // Without BODY, or with no request body, only the end marker follows the headers.
            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.method());
            } else if (hasEncodedBody(request.headers())) {
                logger.log("--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                // The body is written into a separate buffer so its text can be logged.
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Falls back to UTF-8 when the media type names no charset.
                    charset = contentType.charset(UTF8_CHARSET);
                }

                logger.log("");
                logger.log(buffer.readString(charset));
                logger.log("--> END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        Response response;
        response = chain.proceed(request);

        if (response == null) {
            return null;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime);
        GrabLogUtils.write(String.format("Received response for %s in %d  done", UrlDecodeUtils.getDecodeUrl(response.request().url().toString()), tookMs));

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A declared length of 512 gives "512-byte", while -1 gives "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        logger.log("<-- "
                + response.code()
                + ' '
                + response.message()
                + ' '
                + response.request().url()
                + " ("
                + tookMs
                + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            if (!logBody) {
                logger.log("<-- END HTTP");
            } else if (hasEncodedBody(response.headers())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                // Only a known zero length skips the text; an unknown length (-1) is still
                // printed.
                if (contentLength != 0) {
                    logger.log("");
                    // Reading a clone leaves the buffered bytes in place, so the caller still
                    // receives the full body.
                    logger.log(buffer.clone().readString(charset));
                }

                // Reports the bytes actually buffered, which may differ from the declared length.
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Any Content-Encoding other than identity, compared case-insensitively, counts as encoded;
     * gzip returns true and an absent header returns false.
     */
    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }

    /**
     * Every protocol except HTTP_1_0 is printed as HTTP/1.1, HTTP/2 included.
     */
    private static String protocolName(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }
}
