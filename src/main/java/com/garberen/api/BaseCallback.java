/*
 * Base for the callbacks OkHttpHelper uses. deliver reads returnValue and returnMsg from a
 * JSON-object body and converts the body to the type resolved by getTargetType. It then calls
 * onSuccess(Response, T), and onSuccess(T) routes the result by returnValue. Every error path ends
 * in onError(String). The optional context both shows and hides loading and toasts messages, so
 * the context-free constructor gives silent callbacks.
 */
package com.garberen.api;

import android.content.Context;
import android.widget.Toast;

import com.garberen.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调: OkHttpHelper parses the whole answer body into T (String gets the raw body) and
 * calls these hooks on the main thread. The service API's answers ({returnValue, returnMsg,
 * returnData}) also reach onSuccess(T), onSuccess(T, int), onFullSuccess and onErrorMsg.
 */
public abstract class BaseCallback<T> {

    /**
     * One shared Gson converts every response body; it holds no per-request state.
     */
    private static final Gson GSON = new Gson();

    private Context context;
    /**
     * deliver sets this from the body before onSuccess runs, using 0 when a JSON object has no
     * returnValue key. onSuccess(T) treats 0 as success.
     */
    private int returnValue;
    private String returnMsg;

    public BaseCallback() {
    }

    /**
     * With a context, the request shows that screen's loading and toasts the service's errors.
     */
    public BaseCallback(Context context) {
        this.context = context;
    }

    public void onRequestBefore() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }

    public void onAfter() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        }
    }

    public void onSuccess(Response response, T t) {
        onSuccess(t);
    }

    /**
     * A non-zero code hands returnMsg and the code as text to onErrorMsg. For example, returnValue
     * 3 gives errorCode "3". If returnMsg is null, onError shows no toast.
     */
    public void onSuccess(T t) {
        if (returnValue == 0) {
            onSuccess(t, returnValue);
            onFullSuccess(t);
        } else {
            onErrorMsg(returnMsg, String.valueOf(returnValue));
        }
    }

    protected void onSuccess(T t, int code) {
    }

    protected void onFullSuccess(T t) {
    }

    protected void onErrorMsg(String msg, String errorCode) {
        onError(msg);
    }

    /**
     * Uses the exception's message when there is an exception; otherwise the text is HTTP plus the
     * status, e.g. "HTTP 500". An exception with a null message gives no toast.
     */
    public void onError(Response response, int code, Exception e) {
        onError(e != null ? e.getMessage() : "HTTP " + code);
    }

    public void onFailure(Request request, Exception e) {
        onError(e.getMessage());
    }

    /**
     * Toasts only when the callback has a context and the message isn't null; otherwise the error
     * is dropped.
     */
    public void onError(String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The class the answer is parsed into: T as the subclass gives it.
     */
    protected Class<T> getTargetClass() {
        // Null makes getTargetType read T from the generic superclass instead.
        return null;
    }

    /**
     * Walks up from the runtime class to the direct subclass of BaseCallback and reads its first
     * type argument. For example, an anonymous new BaseCallback<UserBean>(ctx){} resolves to
     * UserBean. A raw subclass has no ParameterizedType, so String is used and the raw body is
     * delivered.
     */
    Type getTargetType() {
        if (getTargetClass() != null) {
            return getTargetClass();
        }
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }

    @SuppressWarnings("unchecked")
    final void deliver(Response response, String body) {
        Type type = getTargetType();
        T t;
        try {
            // A non-object body, such as an array, leaves returnValue and returnMsg as they were.
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                returnValue = object.has("returnValue") ? object.get("returnValue").getAsInt() : 0;
                returnMsg = object.has("returnMsg") ? object.get("returnMsg").getAsString() : null;
            }
            // A String target gets the untouched body with no Gson conversion, though returnValue
            // is still read from it.
            t = type == String.class ? (T) body : (T) GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            // If parsing or conversion throws a RuntimeException, a String target still receives
            // the raw body. Any other target reports the failure through onError with the HTTP
            // status, and onSuccess is not called.
            if (type != String.class) {
                onError(response, response.code(), e);
                return;
            }
            t = (T) body;
        }
        onSuccess(response, t);
    }
}
