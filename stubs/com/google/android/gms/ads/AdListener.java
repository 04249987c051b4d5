// Stand-in for Google Mobile Ads' ad listener: onAdClosed() when the ad is closed, onAdLoaded()
// when it has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
