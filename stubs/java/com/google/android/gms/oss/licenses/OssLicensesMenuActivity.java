// Stand-in for Google's open-source licences menu: a plain Activity that lists the names of the
// open-source libraries the app uses.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    /**
     * A fixed list, whereas the real menu reads the licences gathered at build time and opens each
     * one's text.
     */
    private static final String[] LIBRARIES = {
        "AndroidX (AppCompat, Core, Activity, Fragment, Lifecycle, Data Binding, Navigation,"
            + " Preference, RecyclerView, ViewPager2, SwipeRefreshLayout, WebKit, Room)",
        "Material Components for Android",
        "Coil",
        "Material Dialogs",
        "Subsampling Scale Image View",
        "CircularProgressBar",
        "ThreeTenABP / ThreeTen Backport",
        "OkHttp",
        "ROME",
        "jsoup",
        "Kotlin standard library",
        "kotlinx.coroutines",
        "kotlinx.serialization",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
