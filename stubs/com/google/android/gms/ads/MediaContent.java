// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads), which no registry here serves.
// A placeholder native ad's media: MediaView shows it as a solid view with the word "Ad".
package com.google.android.gms.ads;

/**
 * This has no members here. The SDK's MediaContent reports its aspect ratio and whether it has
 * video.
 */
public interface MediaContent {
}
