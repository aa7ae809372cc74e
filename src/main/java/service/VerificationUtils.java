/*
 * Holds one shared PlayCoreLogger, tagged "PhoneskyVerificationUtils", as a static field.
 */
package service;

import logging.PlayCoreLogger;

public abstract class VerificationUtils {
    public VerificationUtils() {
    }

    public static final PlayCoreLogger logger = new PlayCoreLogger("PhoneskyVerificationUtils", 1);
}
