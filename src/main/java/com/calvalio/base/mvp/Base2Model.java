/*
 * Every request goes through one shared OkHttp client asynchronously, so execute returns at once
 * and the caller learns the outcome only through the StringCallback. The callback always runs on
 * the main looper through main, whether the call failed, answered with an error status or
 * succeeded.
 */
package com.calvalio.base.mvp;

import android.os.Handler;
import android.os.Looper;

import com.calvalio.base.GSCBaseConfig;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Model base: posts the parameters as JSON to the first base URL plus the path and hands the
 * answer's body to the callback on the main thread; a failed request or a status other than 2xx
 * reaches onError.
 */
public class Base2Model {

    /**
     * One client serves all instances, so they share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Handler main = new Handler(Looper.getMainLooper());
    public String serviceName;
    public String pageName;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * execute uses only the first entry; an empty list would throw IndexOutOfBoundsException
     * there.
     */
    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }

    public void execute(Map<String, Object> params, String path, final StringCallback callback) {
        // The params map becomes the JSON body; Gson writes a null map as the JSON null.
        final Request request = new Request.Builder()
                .url(getUrls().get(0) + path)
                .post(RequestBody.create(new Gson().toJson(params), JSON))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP status, so the error carries -1 and the
                // exception's message, or the text null when there is none.
                main.post(() -> callback.onError(request, new HttpException(-1, String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because the try closes the response
                // before the posted callback runs.
                try (Response answer = response) {
                    String body = answer.body().string();
                    if (answer.isSuccessful()) {
                        main.post(() -> callback.onSuccess(request, body));
                    } else {
                        main.post(() -> callback.onError(request, new HttpException(answer.code(), body)));
                    }
                }
            }
        });
    }
}
