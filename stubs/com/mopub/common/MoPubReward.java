// Stand-in for the MoPub ad SDK's com.mopub.common.MoPubReward, which can't be had here: the reward
// passed to the rewarded-video completion callback.
package com.mopub.common;

public class MoPubReward
{
}
