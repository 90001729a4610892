// Stand-in for the nend SDK's NendAdNative: a placeholder with plain texts and a grey image.
package net.nend.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class NendAdNative {
    public String getTitleText() {
        return "Ad";
    }

    public String getContentText() {
        return "Placeholder ad";
    }

    /**
     * Calls back at once with a 1x1 grey bitmap instead of downloading the ad's image.
     */
    public void downloadAdImage(Callback callback) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        callback.onSuccess(bitmap);
    }

    public void activate(View container, TextView prText) {
    }

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }

    public enum AdvertisingExplicitly {
        PR("PR");

        private final String text;

        AdvertisingExplicitly(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
