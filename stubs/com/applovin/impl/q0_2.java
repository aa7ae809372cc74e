package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name q0_2. Named as a type only.
 */
public class q0_2 {
}
