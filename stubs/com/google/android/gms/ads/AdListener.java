// Stand-in for Google Mobile Ads' ad listener: a() when the ad is closed, d() when it has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }
}
