package com.torretix.products.gateway.util;

/**
 * This is the base class of all the Exceptions that are
 * thrown and handled within the Handlers.
 */
public class GatewayException extends Exception {
    public GatewayException() {
        super();
    }

    public GatewayException(String message) {
        super(message);
    }

    /**
     * Creates a GatewayException object from the specified Throwable
     * object.
     * @param e Throwable object from which GatewayException object is
     * created.
     */
    public GatewayException(Throwable e) {
        // Only e's localized message is kept and e is not set as the cause, so getCause() returns
        // null. e must not be null.
        super(" DetailedMessage: " + e.getLocalizedMessage());
    }

    /**
     * Creates a GatewayException object from the specified Throwable
     * object.
     * @param e Throwable object from which GatewayException object is
     * created.
     */
    public GatewayException(String eventProcessorErrorMsg, Throwable e) {
        // Same format with the caller's text in front, e.g. "Load failed DetailedMessage: disk
        // full".
        super(eventProcessorErrorMsg + " DetailedMessage: " + e.getLocalizedMessage());
    }
}
