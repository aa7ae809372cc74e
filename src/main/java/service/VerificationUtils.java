package service;

import logging.ChannelSymbol;

public abstract class VerificationUtils {
    public VerificationUtils() {
    }

    /**
     * Shared logger for verification code, tagged with the fixed channel name.
     */
    public static final ChannelSymbol logger = new ChannelSymbol("PhoneskyVerificationUtils", 1);
}
