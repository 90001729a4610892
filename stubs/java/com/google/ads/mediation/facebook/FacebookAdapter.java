// Stand-in for AdMob's Audience Network mediation adapter: only its class literal is used, as the
// key of an AdRequest's network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
