package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name y1_2. Named as a type only.
 */
public class y1_2 {
}
