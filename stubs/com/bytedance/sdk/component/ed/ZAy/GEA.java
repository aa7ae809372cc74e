package com.bytedance.sdk.component.ed.ZAy;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Pangle's internal response body (R8 name GEA): ZAy() length, JXf() stream, close(). */
public class GEA {
  public final long length;
  public final InputStream stream;

  public GEA(long length, InputStream stream) {
    this.length = length;
    this.stream = stream;
  }

  public long ZAy() {
    return length;
  }

  public InputStream JXf() {
    return stream;
  }

  public void close() {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException ignored) {
    }
  }
}
