/*
 * Test helpers that start the shared StandInServer and point AppConfig's URLs at it, run a login
 * through the app's HTTP stack, and can save the returned session as the stored LoginModel.
 * Requests finish on another thread, so await repeatedly idles the Robolectric main looper until a
 * condition holds.
 */
package com.briveto.msiplan;

import android.os.Looper;

import com.briveto.msiplan.activity.base.BaseActivity;
import com.briveto.msiplan.api2.LoginApi;
import com.briveto.msiplan.config.AppConfig;
import com.briveto.msiplan.model.sugar.login.LoginModel;
import com.briveto.msiplan.model.user.login.LoginBodyModel;
import com.briveto.msiplan.model.user.login.LoginRequestBodyModel;
import com.briveto.msiplan.model.user.login.LoginRequestModel;
import com.briveto.msiplan.server.StandInServer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import retrofit_rx.http.HttpManager;
import retrofit_rx.listener.HttpOnNextListener;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in backend in this JVM, a login, and waiting for replies. */
public class Backend {

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.get();
        AppConfig.serverUrl = server.url();
        // The page URL is the server URL with its /api/ segment removed; for example, a base
        // ending in /api/ becomes the same base ending in /.
        AppConfig.pageUrl = server.url().replace("/api/", "/");
        AppConfig.staffUploadUrl = server.url();
        return server;
    }

    /** Idles the main looper until the condition holds (replies arrive from a worker thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives up with an AssertionError after ten seconds, checking about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the tasks queued on the main looper, so callbacks posted there can run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A listener that keeps what the request ended with. */
    public static class Result<T> extends HttpOnNextListener<T> {
        public T value;
        public Throwable error;
        /**
         * done is set on either outcome, so await ends on success and on error alike.
         */
        public boolean done;

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    /** Sends the login request as LoginActivity does and waits for its end. */
    public static Result<LoginBodyModel> login(String phone, String password) throws Exception {
        start();
        // LoginApi is built with a set-up activity, which BaseActivity supplies here.
        RxAppCompatActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final Result<LoginBodyModel> result = new Result<>();
        LoginApi api = new LoginApi(result, activity);
        api.setLoginModel(new LoginRequestModel(new LoginRequestBodyModel(phone + ",LOL", password)));
        HttpManager.getInstance().doHttpDeal(api);
        await(() -> result.done);
        return result;
    }

    /** Logs in and stores the session the way LoginActivity does. */
    public static LoginModel loggedIn(String phone, String password) throws Exception {
        // If the login ended in error, value is null and reading the token throws
        // NullPointerException.
        LoginBodyModel body = login(phone, password).value;
        // Earlier sessions are deleted first, so only this one is stored.
        LoginModel.deleteAll(LoginModel.class);
        LoginModel model = new LoginModel();
        model.setToken(body.getToken());
        model.setUserId(body.getUserId());
        model.setUserName(body.getUserName());
        model.setUserRole(body.getUserRole());
        model.setUserPhone(body.getUserPhone());
        model.setUserPictureUrl(body.getUserPictureUrl());
        model.setChannelId("");
        model.save();
        return model;
    }
}
