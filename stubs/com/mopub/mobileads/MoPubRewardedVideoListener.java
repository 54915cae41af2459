// Stand-in for the MoPub ad SDK's com.mopub.mobileads.MoPubRewardedVideoListener, which can't be had
// here: the rewarded-video callbacks that the project's peer implements.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;
import java.util.Set;

public interface MoPubRewardedVideoListener
{
	void onRewardedVideoLoadSuccess (String adUnitId);

	void onRewardedVideoLoadFailure (String adUnitId, MoPubErrorCode errorCode);

	void onRewardedVideoStarted (String adUnitId);

	void onRewardedVideoPlaybackError (String adUnitId, MoPubErrorCode errorCode);

	void onRewardedVideoClicked (String adUnitId);

	void onRewardedVideoClosed (String adUnitId);

	void onRewardedVideoCompleted (Set adUnitIds, MoPubReward reward);
}
