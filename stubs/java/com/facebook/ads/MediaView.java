// Stand-in for the Audience Network SDK's MediaView: a plain view; the stand-in native ad paints it
// as the ad's icon.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
