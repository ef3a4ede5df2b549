/*
 * Stand-in for the retrofit_rx library's BaseApi (a working replacement written from the app's
 * callers): one request, its listener and activity, and the settings HttpManager reads.
 */
package retrofit_rx.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;
import retrofit_rx.listener.HttpOnNextListener;
import rx.Observable;

public abstract class BaseApi {
    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    private boolean showProgress = true;
    private boolean cancel;
    private boolean cache;
    private String method;
    private int cookieNetWorkTime;
    private int cookieNoNetWorkTime;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return activity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * The cache flag and the two cookie times are only stored in this stub, since nothing reads
     * them back, while the library uses them to cache replies.
     */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }

    public void setCookieNoNetWorkTime(int cookieNoNetWorkTime) {
        this.cookieNoNetWorkTime = cookieNoNetWorkTime;
    }
}
