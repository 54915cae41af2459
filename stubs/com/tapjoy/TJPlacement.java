// Stand-in for the Tapjoy ad SDK's com.tapjoy.TJPlacement, which can't be had here: the placement
// passed to listener callbacks.
package com.tapjoy;

public class TJPlacement
{
}
