package com.torretix.products.gateway.util;

/**
 * This will be thrown when any exception occurs
 * while parsing message
 */
public class ParserException extends GatewayException
{
    /**
     * Creates a new ParserException object.
     */
    public ParserException()
    {
        // All four constructors only forward to GatewayException, so message and cause handling
        // follows that class.
        super();
    }

    /**
     * Creates a new ParserException object.
     *
     * @param message
     */
    public ParserException(String message)
    {
        super(message);
    }

    /**
     * Creates a new ParserException object.
     *
     * @param cause
     */
    public ParserException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Creates a new ParserException object.
     *
     * @param message
     * @param cause
     */
    public ParserException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
