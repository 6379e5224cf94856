/*
 * Sends a JSON API request through a BaseNetController and turns the outcome into a single call on
 * resultConsumer. buildParams lets the caller fill the request body. The success listener maps the
 * response with Gson onto the model class. The error listener turns a QuavafenServerError into a
 * model carrying only the server's error code. Every other outcome reaches resultConsumer as
 * ke.a().
 */
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obraren.sceneadsdk.base.BaseModel;
import com.obraren.sceneadsdk.net.QuavafenServerError;

import org.json.JSONObject;

//网络请求帮助类
public class JsonRequestHelper {

    public static <T extends BaseModel> void request(BaseNetController netController,
                                                     Object tag,
                                                     int method,
                                                     String apiPath,
                                                     final Class<T> clazz,
                                                     @Nullable ks<JSONObject> paramsConsumer, @NonNull final ks<ke<T>> resultConsumer) {
        netController.newRequestBuilder()
                .url(netController.buildUrl(apiPath))
                .json(buildParams(paramsConsumer))
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject jsonObject) {
                        try {
                            // Any exception here, including a Gson mapping failure or a null
                            // response object, is logged and reported as ke.a() instead of a
                            // model.
                            Gson gson = new GsonBuilder().create();
                            T t = gson.fromJson(jsonObject.toString(), clazz);
                            // The flag is set after mapping, overriding whatever the JSON held.
                            t.setSuccess(true);
                            resultConsumer.accept(ke.b(clazz.cast(t)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultConsumer.accept(ke.a());
                        }
                    }})
                 .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Other Volley errors, such as network or parse failures, skip this
                        // branch.
                        if (error instanceof QuavafenServerError){
                            try {
                                // Requires an accessible no-argument constructor; if reflection
                                // fails, the exceptions are logged and control falls through.
                                T result = clazz.newInstance();
                                QuavafenServerError serverError = (QuavafenServerError) error;
                                // Only the error code is copied; the server's message is not
                                // carried into the model.
                                result.setCode(serverError.getErrorCode());
                                result.setSuccess(false);
                                resultConsumer.accept(ke.b(clazz.cast(result)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only when no typed result was delivered, so resultConsumer
                        // receives exactly one call.
                        resultConsumer.accept(ke.a());
                    }
                })
                .method(method)
                .build()
                .request();
    }

    public static <T> void requestStub(Object tag,
                                       String apiPath,
                                       final Class<T> clazz,
                                       ks<JSONObject> paramsConsumer, ks<ke<T>> resultConsumer) {
    }

    /**
     * Always returns a non-null object: empty for a null consumer, and holding whatever fields
     * were added before the consumer threw.
     */
    private static JSONObject buildParams(@Nullable ks<JSONObject> paramsConsumer) {
        JSONObject jsonObject = new JSONObject();
        if (paramsConsumer == null) {
            return jsonObject;
        }
        try {
            paramsConsumer.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
