/*
 * Stand-in for the retrofit_rx library's HttpManager (a working replacement written from the
 * app's callers): it sends an Api's Observable through Retrofit on the app's own UrlConnectionCall
 * and server setting, off the main thread, and hands the reply's body to the listener on the main
 * thread; a reply whose header code is not "0" goes to onError with the server's msg as a toast.
 */
package retrofit_rx.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.briveto.msiplan.config.AppConfig;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.client.UrlConnectionCallFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit_rx.api.BaseApi;
import retrofit_rx.api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpManager {
    private static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        // Builds a new Retrofit for each request and adds no retry or reply cache, while the
        // library retries failed network calls and can cache replies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl)
                .callFactory(UrlConnectionCallFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final RxAppCompatActivity activity = api.getRxAppCompatActivity();
        final HttpOnNextListener listener = api.getListener();
        final ProgressDialog progress = api.isShowProgress() ? new ProgressDialog(activity) : null;
        Observable<BaseResultEntity<Object>> observable = api.getObservable(retrofit);
        final Subscription subscription = observable
                .map(new Func1<BaseResultEntity<Object>, Object>() {
                    @Override
                    public Object call(BaseResultEntity<Object> entity) {
                        if (entity.getHeader() == null || !"0".equals(entity.getHeader().getCode())) {
                            throw new RuntimeException(entity.getHeader() == null ? "" : entity.getHeader().getMsg());
                        }
                        return entity.getBody();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dismiss(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(progress);
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(Object body) {
                        listener.onNext(body);
                    }
                });
        if (progress != null) {
            progress.setCancelable(api.isCancel());
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subscription.unsubscribe();
                    listener.onCancel();
                }
            });
            if (!subscription.isUnsubscribed()) {
                progress.show();
            }
        }
    }

    private static void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
