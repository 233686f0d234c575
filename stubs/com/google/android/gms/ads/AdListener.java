// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): callbacks that never fire.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
