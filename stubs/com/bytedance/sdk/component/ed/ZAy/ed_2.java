package com.bytedance.sdk.component.ed.ZAy;

/** Stand-in for Pangle's internal network call (R8 name ed_2); named as a type only. */
public interface ed_2 {
}
