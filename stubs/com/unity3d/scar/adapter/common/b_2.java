package com.unity3d.scar.adapter.common;

/** Stand-in for Unity Ads' SCAR event and error codes (R8 name b_2): only the one used here. */
public enum b_2 {
  AD_NOT_LOADED_ERROR
}
