// Stand-in for the MoPub ad SDK's com.mopub.mobileads.MoPubErrorCode, which can't be had here: the
// error type passed to listener callbacks; the project names no constant of it.
package com.mopub.mobileads;

public enum MoPubErrorCode
{
}
