package com.bytedance.sdk.component.ed.ZAy;

/**
 * Stand-in for Pangle's internal network response (R8 name bzE): pc() successful, JXf() status
 * code, ys() message, HFI() body, close().
 */
public class bzE {
  public final int code;
  public final String message;
  public final GEA body;

  public bzE(int code, String message, GEA body) {
    this.code = code;
    this.message = message;
    this.body = body;
  }

  public boolean pc() {
    return code >= 200 && code < 300;
  }

  public int JXf() {
    return code;
  }

  public String ys() {
    return message;
  }

  public GEA HFI() {
    return body;
  }

  public void close() {
    if (body != null) {
      body.close();
    }
  }
}
