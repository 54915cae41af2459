// Stand-in for the Tapjoy ad SDK's com.tapjoy.TJActionRequest, which can't be had here: the purchase
// or reward request passed to placement callbacks.
package com.tapjoy;

public interface TJActionRequest
{
}
