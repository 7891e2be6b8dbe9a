// Stand-in for the Google Mobile Ads SDK's reward item: what a watched ad pays.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
