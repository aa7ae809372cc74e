package com.vungle.ads.internal.downloader;

/**
 * Stand-in for a Vungle SDK internal under its R8 name a_2 (a download). Named as a type only.
 */
public class a_2 {
}
