package com.torretix.products.gateway.util;

/**
 *  Error Codes - guide for what can be the possible error codes. These can be extended.
 */

public class ErrorCodes  {
    /**
     * This is the only negative code. The named errors below use positive values.
     */
    public static final Integer UNKNOWN_ERROR = new Integer(-1);
    /** Application is not initialized correctly..*/
    public static final Integer APP_NOT_INITIALIZED_ERROR = new Integer(1);
    /** Invalid action passed through URL Query */
    public static final Integer INVALID_ACTION_ERROR = new Integer(2);
}
