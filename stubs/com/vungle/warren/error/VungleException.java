// Stand-in for the Vungle ad SDK's com.vungle.warren.error.VungleException, which can't be had here:
// the error passed to the initialisation callback.
package com.vungle.warren.error;

public class VungleException extends Exception
{
}
