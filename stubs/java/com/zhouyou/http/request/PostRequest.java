// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only, over OkHttp 3.14.9, RxJava 2 and fastjson.
package com.zhouyou.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressRequestBody;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.cache.DiskCache;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One POST: a JSON body ({@link #upJson}) or a multipart upload of files ({@link #params}), sent
 * on Schedulers.io() with its outcome observed on the main thread. The server answers
 * {"code":0,"msg":"...","data":...}: code 0 hands data on (as its text when String is asked for,
 * else parsed with fastjson to the asked type); another code becomes an {@link ApiException} with
 * that code and msg.
 */
public class PostRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private String json;
    private final List<FilePart> files = new ArrayList<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;

    public PostRequest(String url) {
        this.url = url;
    }

    /** The request body, sent as application/json. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Adds a file part under key (the request becomes multipart) with upload progress. */
    public PostRequest params(String key, File file, String fileName, UIProgressResponseCallBack responseCallBack) {
        files.add(new FilePart(key, file, fileName, responseCallBack));
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return this;
    }

    /** The key the answer is cached under (the URL when not set). */
    public PostRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** The envelope's data as clazz, emitted once (none when data is null and clazz is not String). */
    public <T> Observable<T> execute(Class<T> clazz) {
        return build(clazz);
    }

    /** Sends the request; the outcome goes to callBack on the main thread. */
    public <T> Disposable execute(final CallBack<T> callBack) {
        Observable<T> observable = build(typeOf(callBack));
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(T t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(ApiException.handleException(e));
                callBack.onCompleted();
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        };
        if (callBack instanceof ProgressDialogCallBack) {
            ((ProgressDialogCallBack<T>) callBack).subscription(observer);
        }
        return observable.subscribeWith(observer);
    }

    private <T> Observable<T> build(final Type type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void subscribe(ObservableEmitter<T> emitter) {
                final AtomicReference<Call> running = new AtomicReference<>();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        Call call = running.get();
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
                try {
                    Object value = convert(load(running, emitter), type);
                    if (value != null) {
                        emitter.onNext((T) value);
                    }
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(ApiException.handleException(e));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The code-0 answer, from the server or (FIRSTREMOTE) from the cache. */
    private Envelope load(AtomicReference<Call> running, ObservableEmitter<?> emitter) throws ApiException {
        if (cacheMode != CacheMode.FIRSTREMOTE) {
            return Envelope.parse(fetch(running, emitter)).check();
        }
        String key = cacheKey != null ? cacheKey : url;
        DiskCache cache = EasyHttp.getInstance().getDiskCache();
        String body;
        Envelope envelope;
        try {
            body = fetch(running, emitter);
            envelope = Envelope.parse(body);
        } catch (ApiException e) {
            // No usable answer (unreachable, HTTP error, unreadable body): the stored one stands in.
            String cached = cache == null || emitter.isDisposed() ? null : cache.load(key);
            if (cached == null) {
                throw e;
            }
            HttpLog.i("using cached answer for " + key + " (" + e.getMessage() + ")");
            return Envelope.parse(cached).check();
        }
        envelope.check();
        if (cache != null) {
            cache.save(key, body);
        }
        return envelope;
    }

    /** The response body of a 2xx answer; retried on I/O failure as EasyHttp's settings say. */
    private String fetch(AtomicReference<Call> running, ObservableEmitter<?> emitter) throws ApiException {
        EasyHttp http = EasyHttp.getInstance();
        Request request = new Request.Builder().url(resolveUrl(http.getBaseUrl())).post(body()).build();
        for (int attempt = 0; ; attempt++) {
            Call call = http.getOkHttpClient().newCall(request);
            running.set(call);
            if (emitter.isDisposed()) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                if (!response.isSuccessful()) {
                    throw new ApiException(ApiException.HTTP_ERROR, "网络错误(" + response.code() + ")");
                }
                return text;
            } catch (IOException e) {
                if (emitter.isDisposed() || attempt >= http.getRetryCount()) {
                    throw ApiException.handleException(e);
                }
                HttpLog.i("retry " + (attempt + 1) + " of " + http.getRetryCount() + ": " + request.url() + " (" + e + ")");
                try {
                    Thread.sleep(http.getRetryDelay());
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw ApiException.handleException(e);
                }
            }
        }
    }

    private HttpUrl resolveUrl(String baseUrl) throws ApiException {
        String full = url == null ? "" : url.trim();
        if (!full.startsWith("http://") && !full.startsWith("https://")) {
            String base = baseUrl == null ? "" : baseUrl.trim();
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            while (full.startsWith("/")) {
                full = full.substring(1);
            }
            full = base + "/" + full;
        }
        HttpUrl httpUrl = HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new ApiException(ApiException.UNKNOWN, "无效的请求地址: " + full);
        }
        return httpUrl;
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            return RequestBody.create(JSON_TYPE, json == null ? "" : json);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FilePart part : files) {
            String name = part.fileName != null ? part.fileName : part.file.getName();
            String guessed = URLConnection.guessContentTypeFromName(name);
            MediaType type = MediaType.parse(guessed != null ? guessed : "application/octet-stream");
            RequestBody fileBody = RequestBody.create(type, part.file);
            builder.addFormDataPart(part.key, name,
                    part.callBack == null ? fileBody : new ProgressRequestBody(fileBody, part.callBack));
        }
        return builder.build();
    }

    /** String gets the data's text ("" for null data); other types are parsed from its JSON. */
    private static Object convert(Envelope envelope, Type type) throws ApiException {
        Object data = envelope.data;
        if (type == String.class) {
            if (data == null) {
                return "";
            }
            return data instanceof String ? data : toJson(data);
        }
        if (data == null) {
            return null;
        }
        try {
            // The data is parsed to the asked type with fastjson in this stub, whereas RxEasyHttp
            // converts answers with Gson, so field names, defaults and type handling follow
            // fastjson's rules rather than Gson's.
            return JSON.parseObject(toJson(data), type);
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
        }
    }

    private static String toJson(Object data) {
        return JSON.toJSONString(data, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** The type argument a CallBack subclass gives (String when it cannot be found). */
    private static Type typeOf(CallBack<?> callBack) {
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type generic = c.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) generic).getRawType();
                if (raw instanceof Class && CallBack.class.isAssignableFrom((Class<?>) raw)) {
                    Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return String.class;
    }

    private static final class FilePart {
        final String key;
        final File file;
        final String fileName;
        final UIProgressResponseCallBack callBack;

        FilePart(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }

    /** The server's {code, msg, data} answer. */
    private static final class Envelope {
        final int code;
        final String msg;
        final Object data;

        private Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Envelope parse(String body) throws ApiException {
            JSONObject object;
            try {
                object = JSON.parseObject(body, Feature.OrderedField);
            } catch (RuntimeException e) {
                throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
            }
            if (object == null || !object.containsKey("code")) {
                throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
            }
            int code;
            try {
                code = object.getIntValue("code");
            } catch (RuntimeException e) {
                throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
            }
            return new Envelope(code, object.getString("msg"), object.get("data"));
        }

        /** This envelope when its code is 0, else the server's error as an ApiException. */
        Envelope check() throws ApiException {
            if (code != 0) {
                throw new ApiException(code, msg == null ? "" : msg);
            }
            return this;
        }
    }
}
