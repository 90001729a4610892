// Part of the Google Sign-In stand-in (not a class of the real SDK): an Activity with no screen that
// at once returns RESULT_OK with the local account's id token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {
    static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, "local-id-token"));
        finish();
    }
}
