// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to a {@link UIProgressResponseCallBack}
 * whenever the whole-percent progress changes.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final UIProgressResponseCallBack callBack;

    public ProgressRequestBody(RequestBody delegate, UIProgressResponseCallBack callBack) {
        this.delegate = delegate;
        this.callBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;
            private long lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long percent = total > 0 ? written * 100 / total : -1;
                boolean done = total > 0 && written >= total;
                if (callBack != null && total > 0 && (percent != lastPercent || done)) {
                    lastPercent = percent;
                    callBack.onResponseProgress(written, total, done);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
