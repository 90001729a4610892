// Stand-in for Firebase Auth's AuthCredential: what sign-in is given; the stand-in does not check it.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
