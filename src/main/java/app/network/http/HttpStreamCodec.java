/*
 * Declares the steps of one HTTP exchange over a connection: writing request headers, opening a
 * request body sink, flushing and finishing the request, reading response headers and the body
 * source, reading the reported length, and cancelling.
 */
package app.network.http;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okio.Sink;
import okio.Source;

import java.io.IOException;

public interface HttpStreamCodec {
    void cancel();

    Sink createRequestBody(Request requestSpec, long contentLength);

    void finishRequest();

    void flushRequest();

    RealConnection connection();

    Source openResponseBody(Response response);

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response);

    void writeRequestHeaders(Request requestSpec) throws IOException;
}
