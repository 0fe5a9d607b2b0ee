package app.network.http;

import request.RequestSpec;
import http.ExchangeResponse;
import http.ResponseBuilder;
import connection.ExchangeConnection;
import streams.BodySink;
import streams.BodySource;

import java.io.IOException;

/**
 * Operations for writing one request and reading its response over a single connection.
 */
public interface HttpStreamCodec {
    void cancel();

    BodySink createRequestBody(RequestSpec requestSpec, long contentLength);

    void finishRequest();

    void flushRequest();

    ExchangeConnection connection();

    BodySource openResponseBody(ExchangeResponse response);

    /**
     * Only the two header methods declare IOException.
     */
    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(ExchangeResponse response);

    void writeRequestHeaders(RequestSpec requestSpec) throws IOException;
}
