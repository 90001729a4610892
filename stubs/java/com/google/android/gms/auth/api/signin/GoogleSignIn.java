// Stand-in for Google Sign-In's GoogleSignIn: the client opens LocalSignInActivity, whose result
// gives the one local account; no network.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(LocalSignInActivity.EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new Exception("sign-in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
