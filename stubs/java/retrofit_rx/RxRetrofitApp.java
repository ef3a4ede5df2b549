/*
 * Stand-in for the retrofit_rx library's RxRetrofitApp (a working replacement written from the
 * app's callers): it keeps the Application for the rest of the library.
 */
package retrofit_rx;

import android.app.Application;

public class RxRetrofitApp {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
