/*
 * Single callback; the stream arrives unread, so all parsing happens inside the implementation.
 */
package com.util;

import java.io.InputStream;

/**
 * Receives the response stream of a request made by LongRunningOperationTask_Gson, with its HTTP
 * status code, so the caller can parse it as it reads.
 */
public interface ApiCallBack_InputStream {
    void getResult_Callback(InputStream result, int statusCode);
}
