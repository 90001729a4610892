// Stand-in for AdMob's nend mediation adapter: only its class literal is used, as the key of an
// AdRequest's network extras.
package com.google.ads.mediation.nend;

public class NendAdapter {
}
