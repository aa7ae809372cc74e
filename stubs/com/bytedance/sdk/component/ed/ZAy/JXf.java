package com.bytedance.sdk.component.ed.ZAy;

import java.io.IOException;

/** Stand-in for Pangle's internal network callback (R8 name JXf): failure or response of a call. */
public interface JXf {
  void ZAy(ed_2 call, IOException e);

  void ZAy(ed_2 call, bzE response);
}
