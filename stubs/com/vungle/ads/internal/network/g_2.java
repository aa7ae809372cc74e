package com.vungle.ads.internal.network;

/** Stand-in for a Vungle SDK internal (R8 name g_2): a network request, named as a type only. */
public class g_2 {
}
