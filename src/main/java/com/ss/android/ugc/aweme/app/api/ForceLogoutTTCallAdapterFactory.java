/*
 * Adds post-processing to network calls whose declared return type is a bolts Task. The factory
 * answers only for Task, obtains the next adapter for the same type and wraps it in
 * BoltsTaskDelegateCallAdapter, whose adapt chains a continuation onto the Task the inner adapter
 * returns. On a faulted Task that continuation runs two checks: a parse-error report to the
 * monitoring log, and a forced background logout for server error code 8. Cancellation and success
 * flow through unchanged, so callers see the inner Task's outcome plus these side effects.
 */
package com.ss.android.ugc.aweme.app.api;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.s;
import com.google.gson.JsonSyntaxException;
import com.ss.android.base.thread.pool.TaskExecutor;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.json.JsonBuilder;
import com.ss.android.ugc.aweme.base.api.exceptions.parse.ResponseParseException;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.framework.services.IUserService;
import com.ss.android.ugc.aweme.services.UserService;
import com.ss.android.ugc.aweme.utils.LogoutRunnable;
import com.ss.android.ugc.rhea.trace.Method;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.CancellationException;

import bolts.Continuation;
import bolts.Task;

/**
 * Wraps adapters for bolts Task return types. A failed call is checked for parse errors and for the
 * not-logged-in server error, then the failure is passed on unchanged.
 */
public final class ForceLogoutTTCallAdapterFactory extends com.bytedance.retrofit2.c_2.a_2 {
    @Override
    public final com.bytedance.retrofit2.c_2<?> a(Type type, Annotation[] annotations, s retrofit) {
        Method.in(7012L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "get", false);
        Class cls = a(type);
        // Only Task is handled here. Returning null leaves every other return type to the other
        // factories.
        if (cls != Task.class) {
            Method.out(7012L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "get", false);
            return null;
        }
        // The inner adapter still decides how the call becomes a Task; the wrapper below only adds
        // behavior after that Task finishes.
        com.bytedance.retrofit2.c_2<?> delegateAdapter = retrofit.a(this, type, annotations);
        if (cls == Task.class) {
            BoltsTaskDelegateCallAdapter boltsTaskDelegateCallAdapter = new BoltsTaskDelegateCallAdapter(delegateAdapter);
            Method.out(7012L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "get", false);
            return boltsTaskDelegateCallAdapter;
        }
        AssertionError assertionError = new AssertionError();
        Method.out(7012L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "get", false);
        throw assertionError;
    }

    /**
     * Decorator over another call adapter: the response type comes straight from the inner
     * adapter, and only the Task it returns is changed.
     */
    static final class BoltsTaskDelegateCallAdapter implements com.bytedance.retrofit2.c_2 {
        /**
         * Set once by the constructor; both methods forward to it.
         */
        com.bytedance.retrofit2.c_2<?> delegate;

        public BoltsTaskDelegateCallAdapter(com.bytedance.retrofit2.c_2<?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final Type a() {
            Method.in(7003L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter", "responseType", false);
            Type responseType = this.delegate.a();
            Method.out(7003L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter", "responseType", false);
            return responseType;
        }

        @Override
        public final Object a(com.bytedance.retrofit2.b_2 call) {
            Method.in(7004L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter", "adapt", false);
            // continueWith runs the continuation once the inner Task finishes in any state, and
            // the returned Task ends with whatever the continuation returns or throws, so results
            // and errors are re-raised below rather than swallowed.
            Task adaptedTask = ((Task) this.delegate.a(call)).continueWith(new Continuation() {
                @Override
                public final Object then(Task task) {
                    try {
                        Method.in(6996L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter$1", "then", false);
                        // Faulted branch: the error is reported and possibly acted on, then
                        // rethrown so the returned Task fails with the same exception.
                        if (task.isFaulted()) {
                            Exception e = task.getError();
                            // An empty URL here causes the parse-error report below to be skipped.
                            String requestUrl = call.g().b;
                            Method.in(30209L, "com.ss.android.ugc.aweme.utils.JsonParseMonitorHelper", "addJsonParseErrorMonitor", false);
                            // Only ResponseParseException or JsonSyntaxException with a non-empty URL is logged.
                            // errorResponse is always sent as an empty string.
                            if (e != null && !TextUtils.isEmpty(requestUrl)
                                    && (e instanceof ResponseParseException || e instanceof JsonSyntaxException)) {
                                // The full stack trace string goes into errorDesc so the report
                                // shows where parsing failed.
                                String stackTraceString = Log.getStackTraceString(e);
                                AwemeMonitor.monitorCommonLog("aweme_parse_error_log", "",
                                        JsonBuilder.newBuilder().put("errorUrl", requestUrl)
                                                .put("errorDesc", stackTraceString).put("errorResponse", "").build());
                            }
                            Method.out(30209L, "com.ss.android.ugc.aweme.utils.JsonParseMonitorHelper", "addJsonParseErrorMonitor", false);
                            // Runs independently of the parse check above, so an exception
                            // matching both would be reported and also checked for logout.
                            if (e instanceof ApiServerException) {
                                String url = call.g().b;
                                ApiServerException serverException = (ApiServerException) e;
                                Method.in(30359L, "com.ss.android.ugc.aweme.utils.LoginoutMonitorHelper", "interceptUserWithNotLogin", false);
                                // Error code 8: the server rejected the request as not logged in
                                if (serverException.getErrorCode() == 8) {
                                    IUserService service = new UserService();
                                    // Logout runs only when a user is logged in and the URL is
                                    // empty or contains neither "check/in" nor "story"; for
                                    // example a URL containing "story" leaves the session alone,
                                    // while an empty URL logs out.
                                    if (service.isLogin()
                                            && (TextUtils.isEmpty(url) || !(url.contains("check/in") || url.contains("story")))) {
                                        // The logout runs on TaskExecutor, so this continuation
                                        // does not wait for it before rethrowing.
                                        TaskExecutor.execute(new LogoutRunnable(service, url));
                                    }
                                }
                                Method.out(30359L, "com.ss.android.ugc.aweme.utils.LoginoutMonitorHelper", "interceptUserWithNotLogin", false);
                            }
                            Method.out(6996L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter$1", "then", false);
                            throw e;
                        } else if (task.isCancelled()) {
                            // Thrown rather than returned so the returned Task ends cancelled too;
                            // bolts marks a continuation task cancelled when the continuation
                            // throws CancellationException.
                            CancellationException cancellationException = new CancellationException();
                            Method.out(6996L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter$1", "then", false);
                            throw cancellationException;
                        } else {
                            Object result = task.getResult();
                            Method.out(6996L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter$1", "then", false);
                            return result;
                        }
                    } catch (Throwable thrown) {
                        // Also catches the throws above; then declares no checked exceptions, so
                        // sneakyThrow is what lets the original checked exception leave unchanged.
                        throw sneakyThrow(thrown);
                    }
                }

                // Rethrows a checked exception without declaring it
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    // The cast to T is erased, so no check happens and the original object is
                    // thrown as is; the RuntimeException return type only lets the caller write
                    // throw sneakyThrow(...).
                    throw (T) thrown;
                }
            });
            Method.out(7004L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory$BoltsTaskDelegateCallAdapter", "adapt", false);
            return adaptedTask;
        }
    }
}
