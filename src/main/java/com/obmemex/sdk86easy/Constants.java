package com.obmemex.sdk86easy;

/**
 * Constants of the SDK.
 */
public class Constants {
    /** Result of an XSP push registration call: done, failed, or refused with HTTP 401. */
    public enum XSPStatusEnum {
        TRUE, FALSE, E401
    }
}
