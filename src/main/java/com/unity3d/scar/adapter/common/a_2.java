package com.unity3d.scar.adapter.common;

/**
 * An error that occurs when the Ad is not loaded.
 */
public final class a_2 extends h_2 {

    /**
     * Builds the not-loaded error for a placement; the message and the placement id and query id
     * are also stored in the data array.
     */
    public static a_2 a(com.unity3d.scar.adapter.common.scarads.ScarAdMetadata placementRequest) {
        String message = "Cannot show ad that is not loaded for placement " +
                placementRequest.getPlacementId();

        return new a_2(
                b_2.AD_NOT_LOADED_ERROR,
                message,
                new Object[]{
                        placementRequest.getPlacementId(),
                        placementRequest.getQueryId(),
                        message
                });
    }

    @Override
    public final String getDomain() {
        // Errors of this type always report the domain "GMA".
        return "GMA";
    }

    public a_2(Enum scarErrorCodeEnum, String errorMessage, Object[] dataSet) {
        super(scarErrorCodeEnum, errorMessage, dataSet);
    }
}
