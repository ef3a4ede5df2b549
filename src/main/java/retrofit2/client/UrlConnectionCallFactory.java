/*
 * Turns each okhttp3 Request into a new UrlConnectionCall; create is a plain constructor shortcut
 * and keeps no shared state.
 */
package retrofit2.client;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Hands Retrofit a UrlConnectionCall for each request.
 */
public class UrlConnectionCallFactory implements Call.Factory {

    public static UrlConnectionCallFactory create() {
        return new UrlConnectionCallFactory();
    }

    @Override
    public Call newCall(Request request) {
        return new UrlConnectionCall(request);
    }
}
