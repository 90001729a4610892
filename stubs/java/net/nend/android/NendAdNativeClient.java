// Stand-in for the nend SDK's NendAdNativeClient: hands out a placeholder native ad on the main
// thread; no network.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdNativeClient {
    public NendAdNativeClient(Context context, int spotId, String apiKey) {
    }

    public void loadAd(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new NendAdNative()));
    }

    // The stand-in loads once; there is nothing to reload.
    public void enableAutoReload(long intervalMillis, Callback callback) {
        loadAd(callback);
    }

    public void disableAutoReload() {
    }

    public interface Callback {
        void onSuccess(NendAdNative ad);

        void onFailure(NendError error);
    }

    public static class NendError {
        private final String message;

        public NendError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
