package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name g0_2. Named as a type only.
 */
public class g0_2 {
}
