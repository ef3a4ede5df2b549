/*
 * Stand-in for the retrofit_rx library's HttpOnNextListener (a working replacement written from
 * the app's callers). Java, so that the app's Kotlin overrides may take T or T?.
 */
package retrofit_rx.listener;

public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onCacheNext(String string) {
    }

    public void onError(Throwable e) {
    }

    public void onCancel() {
    }
}
