// Stand-in for the ads SDK's load error, which is not served here.
package com.google.android.gms.ads;

/**
 * No code or message here, unlike the SDK's error.
 */
public class LoadAdError {
}
