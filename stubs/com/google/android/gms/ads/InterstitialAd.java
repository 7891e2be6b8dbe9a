// Stand-in for the Google Mobile Ads SDK's interstitial ad: the type alone, as nothing creates one.
package com.google.android.gms.ads;

public class InterstitialAd {
}
