package com.torretix.products.util.pool;

public class PoolException
extends Exception
{
    /**
     * Creates a new PoolException instance.
     */
    public PoolException()
    {
        super();
    }

    /**
     * Creates a new PoolException instance.
     * 
     * @param msg Exception Message
     */
    public PoolException(String msg)
    {
        super(msg);
    }
    
    /**
     * Creates a new PoolException instance.
     * 
     * @param ex
     */
    public PoolException(Throwable ex)
    {
        // For a cause with message "timeout", the message is " DetailedMessage: timeout". A null
        // cause throws NullPointerException.
        super(" DetailedMessage: " + ex.getLocalizedMessage(), ex);
    }

    /**
     * Creates a new PoolException instance.
     * 
     * @param msg
     * @param ex
     */
    public PoolException(String msg, Throwable ex)
    {
        // For example, "create failed" with cause "timeout" gives "create failed DetailedMessage:
        // timeout".
        super(msg + " DetailedMessage: " + ex.getLocalizedMessage(), ex);
    }
}
