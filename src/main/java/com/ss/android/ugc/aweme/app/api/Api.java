/*
 * Turns HTTP GET, form POST and file-upload calls into parsed results. The public entry points
 * pick a parser: StringParser when the caller asks for String, otherwise JSONObjectDataParser for
 * the requested class. The execute helpers check that a network is available and fetch the body
 * through NetworkUtils. processResponse then tests the JSON envelope for success and hands either
 * the whole body or the value under the data key to the parser. A failed envelope becomes an
 * ApiServerException carrying the URL and body, and sneakyThrow lets checked exceptions such as
 * IOException or JSONException reach callers without being declared.
 */
package com.ss.android.ugc.aweme.app.api;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.network.http.model.RequestContext;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.aweme.base.api.exceptions.local.EmptyResponseException;
import com.ss.android.ugc.aweme.base.api.exceptions.local.UnexpectedDataTypeException;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Api {
    /**
     * Success needs only one of two envelope forms: a status_code of 0, or a message of exactly
     * "success". For example {"status_code":0} and {"status_code":8,"message":"success"} both
     * pass, while {} and {"message":"ok"} fail.
     */
    private static boolean isApiSucess(JSONObject jSONObject) {
        MethodTracer.enter(6860L, "com.ss.android.ugc.aweme.app.api.Api", "isApiSucess", false);
        if ((jSONObject.has("status_code") && jSONObject.optInt("status_code") == 0) || (jSONObject.has("message") && TextUtils.equals("success", jSONObject.optString("message")))) {
            MethodTracer.exit(6860L, "com.ss.android.ugc.aweme.app.api.Api", "isApiSucess", false);
            return true;
        }
        MethodTracer.exit(6860L, "com.ss.android.ugc.aweme.app.api.Api", "isApiSucess", false);
        return false;
    }

    private static <T> T executePost(String url, List<NameValuePair> list, Parser<T> parser, String dataKey) {
        try {
            MethodTracer.enter(6867L, "com.ss.android.ugc.aweme.app.api.Api", "executePost", false);
            // Without a network the request is never sent; an IOException with no message is
            // thrown instead, and sneakyThrow passes it on unchecked.
            if (NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                T processResponse = processResponse(NetworkUtils.executePost(0, url, list), parser, dataKey, url);
                MethodTracer.exit(6867L, "com.ss.android.ugc.aweme.app.api.Api", "executePost", false);
                return processResponse;
            }
            IOException iOException = new IOException();
            MethodTracer.exit(6867L, "com.ss.android.ugc.aweme.app.api.Api", "executePost", false);
            throw iOException;
        } catch (Throwable throwable) {
            // sneakyThrow itself always throws, so this throw only satisfies the compiler, and the
            // original exception type reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uploads the file at filePath as the form field named "file", with the given timeout, then
     * reads the reply through the same envelope checks as the JSON calls.
     */
    public static <T> T executePostFile(String url, int timeout, String filePath, Parser<T> parser, String dataKey) {
        try {
            MethodTracer.enter(6872L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFile", false);
            if (NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                T processResponse = processResponse(NetworkUtils.postFile(timeout, url, "file", filePath), parser, dataKey, url);
                MethodTracer.exit(6872L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFile", false);
                return processResponse;
            }
            IOException iOException = new IOException();
            MethodTracer.exit(6872L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFile", false);
            throw iOException;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * body is the raw response text, dataKey the optional data key and url the request URL, which
     * is attached to any server error along with the body. The checks run in this order: missing
     * parser, empty body, invalid JSON (a JSONException), then the success test.
     */
    private static <T> T processResponse(String body, Parser<T> parser, String dataKey, String url) {
        try {
            MethodTracer.enter(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
            if (parser == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Parser can't be null");
                MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                throw illegalArgumentException;
            } else if (StringUtils.isEmpty(body)) {
                EmptyResponseException emptyResponseException = new EmptyResponseException();
                MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                throw emptyResponseException;
            } else {
                // Text that is not a JSON object makes this constructor throw a JSONException,
                // which leaves through the catch below unchanged.
                JSONObject jSONObject = new JSONObject(body);
                if (isApiSucess(jSONObject)) {
                    T result;
                    if (TextUtils.isEmpty(dataKey)) {
                        // Without a data key, a data parser that has no target class gets the whole response object
                        if (parser instanceof JSONObjectDataParser && ((JSONObjectDataParser) parser).clazz == null) {
                            MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                            return (T) jSONObject;
                        }
                        if (parser instanceof JSONArrayDataParser && ((JSONArrayDataParser) parser).clazz == null) {
                            MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                            return (T) jSONObject;
                        }
                        // The parser gets the raw body string here, not the parsed object, so
                        // StringParser returns the body text as it arrived.
                        result = parser.parse(body);
                        MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                        return result;
                    }
                    // opt returns null when the key is absent, so a missing data key hands null to
                    // the parser, and StringParser then returns null.
                    result = parser.parse(jSONObject.opt(dataKey));
                    MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                    return result;
                }
                // One failure form nests its details:
                // {"message":"error","data":{"error_code":20,"description":"x"}} yields an
                // ApiServerException with code 20 and message "x". Without a data object it falls
                // through to the generic form below.
                if (jSONObject.has("message") && TextUtils.equals(jSONObject.optString("message"), "error")) {
                    JSONObject data = jSONObject.optJSONObject("data");
                    if (data != null) {
                        ApiServerException errorException = new ApiServerException(data.optInt("error_code"))
                                .setErrorMsg(data.optString("description", "")).setUrl(url).setResponse(body);
                        MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                        throw errorException;
                    }
                }
                // Any other failed envelope builds its exception from the top-level fields:
                // status_code as the code (0 when absent), plus the message fields, prompts, URL
                // and body.
                ApiServerException apiServerException = new ApiServerException(jSONObject.optInt("status_code"))
                        .setErrorMsg(jSONObject.optString("message", "")).setErrorMsg(jSONObject.optString("status_msg", ""))
                        .setPrompt(jSONObject.optString("prompts", "")).setUrl(url).setResponse(body);
                MethodTracer.exit(6878L, "com.ss.android.ugc.aweme.app.api.Api", "processResponse", false);
                throw apiServerException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * maxLength is passed straight to NetworkUtils, and the shorter overloads pass 0. Offline
     * handling matches executePost.
     */
    private static <T> T executeGet(int maxLength, String url, Parser<T> parser, String dataKey, RequestContext requestContext) {
        try {
            MethodTracer.enter(6881L, "com.ss.android.ugc.aweme.app.api.Api", "executeGet", false);
            if (NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                T processResponse = processResponse(NetworkUtils.executeGet(maxLength, 0, url, true, true, null, requestContext, true), parser, dataKey, url);
                MethodTracer.exit(6881L, "com.ss.android.ugc.aweme.app.api.Api", "executeGet", false);
                return processResponse;
            }
            IOException iOException = new IOException();
            MethodTracer.exit(6881L, "com.ss.android.ugc.aweme.app.api.Api", "executeGet", false);
            throw iOException;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shortest overload: it passes no request context, and the next overload adds a maxLength of
     * 0.
     */
    public static <T> T executeGetJSONObject(String url, Class<T> cls, String dataKey) {
        MethodTracer.enter(6884L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        T jsonObject = executeGetJSONObject(url, cls, dataKey, (RequestContext) null);
        MethodTracer.exit(6884L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        return jsonObject;
    }

    public static <T> T executeGetJSONObject(String url, Class<T> cls, String dataKey, RequestContext requestContext) {
        MethodTracer.enter(6885L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        T jsonObject = executeGetJSONObject(0, url, cls, dataKey, requestContext);
        MethodTracer.exit(6885L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        return jsonObject;
    }

    public static <T> T executeGetJSONObject(int maxLength, String url, Class<T> cls, String dataKey, RequestContext requestContext) {
        MethodTracer.enter(6887L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        T executeGet;
        // Asking for String returns the body text, or with a data key the text of that value: with
        // dataKey "data" and {"status_code":0,"data":{"id":1}} the result is the string {"id":1}.
        if (String.class.equals(cls)) {
            executeGet = (T) executeGet(maxLength, url, StringParser.INSTANCE, dataKey, requestContext);
            MethodTracer.exit(6887L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
            return executeGet;
        }
        // A null cls with an empty dataKey makes processResponse return the JSONObject of the
        // whole response instead of parsing it.
        executeGet = executeGet(maxLength, url, new JSONObjectDataParser<>(cls), dataKey, requestContext);
        MethodTracer.exit(6887L, "com.ss.android.ugc.aweme.app.api.Api", "executeGetJSONObject", false);
        return executeGet;
    }

    /**
     * Uses the same parser choice as executeGetJSONObject, but sends the list as POST form pairs.
     */
    public static <T> T executePostJSONObject(String url, List<NameValuePair> list, Class<T> cls, String dataKey) {
        MethodTracer.enter(6891L, "com.ss.android.ugc.aweme.app.api.Api", "executePostJSONObject", false);
        T executePost;
        if (String.class.equals(cls)) {
            executePost = (T) executePost(url, list, StringParser.INSTANCE, dataKey);
            MethodTracer.exit(6891L, "com.ss.android.ugc.aweme.app.api.Api", "executePostJSONObject", false);
            return executePost;
        }
        executePost = executePost(url, list, new JSONObjectDataParser<>(cls), dataKey);
        MethodTracer.exit(6891L, "com.ss.android.ugc.aweme.app.api.Api", "executePostJSONObject", false);
        return executePost;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    /**
     * Singleton parser that turns any value into its toString text; the private constructor keeps
     * INSTANCE the only instance.
     */
    public static final class StringParser implements Parser {
        public static final StringParser INSTANCE = new StringParser();

        @Override
        public final Object parse(Object value) {
            MethodTracer.enter(6852L, "com.ss.android.ugc.aweme.app.api.Api$StringParser", "parse", false);
            MethodTracer.enter(6850L, "com.ss.android.ugc.aweme.app.api.Api$StringParser", "parse", false);
            String result;
            // A null value, as from a missing data key, stays null rather than becoming the text
            // "null".
            if (value != null) {
                result = value.toString();
                MethodTracer.exit(6850L, "com.ss.android.ugc.aweme.app.api.Api$StringParser", "parse", false);
            } else {
                result = null;
                MethodTracer.exit(6850L, "com.ss.android.ugc.aweme.app.api.Api$StringParser", "parse", false);
            }
            MethodTracer.exit(6852L, "com.ss.android.ugc.aweme.app.api.Api$StringParser", "parse", false);
            return result;
        }

        private StringParser() {
        }
    }

    /**
     * Maps a JSON array to a List of clazz elements via GsonHelper.
     */
    static final class JSONArrayDataParser<T> implements Parser {
        Class<T> clazz;

        @Override
        public final Object parse(Object value) {
            MethodTracer.enter(6835L, "com.ss.android.ugc.aweme.app.api.Api$JSONArrayDataParser", "parse", false);
            MethodTracer.enter(6834L, "com.ss.android.ugc.aweme.app.api.Api$JSONArrayDataParser", "parse", false);
            // Anything other than a JSONArray, null included, is rejected with
            // UnexpectedDataTypeException before Gson runs.
            if (!(value instanceof JSONArray)) {
                UnexpectedDataTypeException unexpectedDataTypeException = new UnexpectedDataTypeException();
                MethodTracer.exit(6834L, "com.ss.android.ugc.aweme.app.api.Api$JSONArrayDataParser", "parse", false);
                throw unexpectedDataTypeException;
            }
            List list = GsonHelper.fromJsonArray(value.toString(), clazz);
            MethodTracer.exit(6834L, "com.ss.android.ugc.aweme.app.api.Api$JSONArrayDataParser", "parse", false);
            MethodTracer.exit(6835L, "com.ss.android.ugc.aweme.app.api.Api$JSONArrayDataParser", "parse", false);
            return list;
        }
    }

    /**
     * Maps a value's JSON text to an instance of clazz. When that instance is a BaseResponse, the
     * result of its checkValid call is returned instead.
     */
    public static final class JSONObjectDataParser<T> implements Parser<T> {
        static final Gson GSON = GsonHolder.gson;
        Class<T> clazz;

        public JSONObjectDataParser(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public final T parse(Object value) {
            MethodTracer.enter(6841L, "com.ss.android.ugc.aweme.app.api.Api$JSONObjectDataParser", "parse", false);
            // A class outside BaseResponse only gets an error log; parsing still goes on and the
            // Gson result is returned as is.
            if (!BaseResponse.class.isAssignableFrom(clazz)) {
                Log.e("Parser", clazz.getName() + " should extends BaseResponse.");
            }
            // value must not be null, since its toString text is what Gson parses.
            Object parsed = GsonHelper.fromJson(value.toString(), clazz);
            if (parsed instanceof BaseResponse) {
                Object valid;
                // Any throwable from checkValid is wrapped in an ApiException with code -1, which
                // keeps the original as its cause.
                try {
                    valid = ((BaseResponse) parsed).checkValid();
                } catch (Throwable e) {
                    MethodTracer.onCatch(6841L, "com.ss.android.ugc.aweme.app.api.Api$JSONObjectDataParser", "parse", false);
                    ApiException apiException = new ApiException(-1, e);
                    MethodTracer.exit(6841L, "com.ss.android.ugc.aweme.app.api.Api$JSONObjectDataParser", "parse", false);
                    throw apiException;
                }
                MethodTracer.exit(6841L, "com.ss.android.ugc.aweme.app.api.Api$JSONObjectDataParser", "parse", false);
                return (T) valid;
            }
            MethodTracer.exit(6841L, "com.ss.android.ugc.aweme.app.api.Api$JSONObjectDataParser", "parse", false);
            return (T) parsed;
        }
    }

    /**
     * value is the whole body string when no data key is given. Otherwise it is whatever
     * JSONObject.opt found under the key: a JSONObject, a JSONArray, a plain value or null.
     */
    public interface Parser<T> {
        T parse(Object value);
    }
}
