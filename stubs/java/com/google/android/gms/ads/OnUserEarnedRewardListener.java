// Stand-in for the AdMob SDK's OnUserEarnedRewardListener: called when a placeholder rewarded ad
// was watched.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
