// Stand-in for the Tapjoy ad SDK's com.tapjoy.TJPlacementListener, which can't be had here: the
// placement callbacks that the project's peer implements.
package com.tapjoy;

public interface TJPlacementListener
{
	void onRequestSuccess (TJPlacement placement);

	void onRequestFailure (TJPlacement placement, TJError error);

	void onContentReady (TJPlacement placement);

	void onContentShow (TJPlacement placement);

	void onContentDismiss (TJPlacement placement);

	void onPurchaseRequest (TJPlacement placement, TJActionRequest request, String productId);

	void onRewardRequest (TJPlacement placement, TJActionRequest request, String itemId, int quantity);

	void onClick (TJPlacement placement);
}
