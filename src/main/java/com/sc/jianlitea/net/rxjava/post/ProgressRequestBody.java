/*
 * Decorates another RequestBody: its type and length pass through unchanged, while writeTo puts a
 * counting sink between it and OkHttp's sink so each chunk written raises the running total passed
 * to the listener.
 */
package com.sc.jianlitea.net.rxjava.post;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度: wraps a request body and tells the listener how many bytes went out of how many, as
 * they are written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final UploadProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, UploadProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body reports -1 for an unknown length, the
        // listener gets -1 as its total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on first, so the count only grows for data already handed to
                // the real sink; a write that throws reports nothing.
                super.write(source, byteCount);
                written += byteCount;
                progressListener.onProgress(written, total);
            }
        });
        requestBody.writeTo(counting);
        // Okio.buffer holds bytes back, so without this flush the last chunk would neither reach
        // the sink nor be counted.
        counting.flush();
    }
}
