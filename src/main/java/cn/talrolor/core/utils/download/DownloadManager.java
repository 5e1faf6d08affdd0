/*
 * Downloads one URL on OkHttp's background threads into the app's download folder and reports to a
 * listener on the main thread. Build an instance, optionally set the listener, then call download;
 * all instances share one lazily created client. The body is streamed to a temporary .part file,
 * which is renamed to the final name only after the whole body is written, so an interrupted
 * download never leaves a partial file under that name.
 */
package cn.talrolor.core.utils.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 把一个地址下载到应用下载目录中的文件，结果回调给监听（主线程）
 */
public class DownloadManager {

    /**
     * Shared by every instance and created on first use; access goes through the synchronized
     * getClient.
     */
    private static OkHttpClient client;

    private final Context context;

    private final String url;

    private final String fileName;

    private DownlManagerListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadManager(Context context, String url, String fileName) {
        // Only the application context is kept, so a pending download does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
    }

    public DownloadManager setListener(DownlManagerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始下载（异步）：先回调 onPrepare，写完文件后回调 onSuccess，出错（含非2xx应答）回调 onFailed
     */
    public void download() {
        if (listener != null) {
            // onPrepare runs directly on the calling thread, unlike onSuccess and onFailed, which
            // are posted to the main thread.
            listener.onPrepare();
        }
        final Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse, such as an ftp
            // address; that is reported as a failure without sending any request.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(e);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onResponse runs on an OkHttp worker thread, so the file is written here, off the
                // main thread. try-with-resources closes the body on every path.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException carrying the
                    // status code, so for example a 404 reaches onFailed.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    File file = save(body.byteStream());
                    final String path = file.getAbsolutePath();
                    // The listener is read when the posted task runs, so one set or replaced
                    // before then is the one called.
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    failed(e);
                }
            }
        });
    }

    private File save(InputStream in) throws IOException {
        // Null when external storage is unavailable; the fallback is a Download folder inside
        // internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // Example: fileName report.pdf is first written as report.pdf.part.
        File part = new File(dir, fileName + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // An older file under the final name is deleted before the rename, since renameTo may fail
        // when the target exists.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file;
    }

    private void failed(final Throwable e) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFailed(e);
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
