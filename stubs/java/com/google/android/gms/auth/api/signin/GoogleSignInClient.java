// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent opens LocalSignInActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, LocalSignInActivity.class);
    }
}
