package org.chromium.net;

/** Stand-in for a Cronet interface under its R8 name c_2 (Cronet is not served); no members are used. */
public interface c_2 {
}
