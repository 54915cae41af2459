// Stand-in for the Tapjoy ad SDK's com.tapjoy.TJError, which can't be had here: the error passed to
// a failed placement request's callback.
package com.tapjoy;

public class TJError
{
}
