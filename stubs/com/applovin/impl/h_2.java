package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name h_2 (a mediated ad). Named as a type only.
 */
public class h_2 {
}
