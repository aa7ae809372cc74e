package com.vungle.ads.internal.downloader;

/**
 * Stand-in for a Vungle SDK internal under its R8 name i_2 (a download request). Named as a type only.
 */
public class i_2 {
}
