package com.torretix.products.util.pool;

/**
 * Resource Pool message event
 * 
 */
public class PoolMessageEvent
{
    /**
     * Levels rise with severity from 0 to 4. A listener can filter with a comparison, for example
     * level >= LEVEL_WARN (2) keeps warn, error and fatal.
     */
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;
    public static final int LEVEL_FATAL = 4;
    /**
     * Types reuse the numbers 0 to 2, which overlap the level values. Keep levels and types apart,
     * because 0 is both LEVEL_DEBUG and TYPE_STARTUP_MESSAGE.
     */
    public static final int TYPE_STARTUP_MESSAGE = 0;
    public static final int TYPE_SHUTDOWN_MESSAGE = 1;
    public static final int TYPE_RUNTIME_MESSAGE = 2;
    /**
     * Fields are set only in the constructor and have no setters, so the event's fields do not
     * change after creation.
     */
    private int messageLevel;
    private int messageType;
    private String message;
    private Exception exception;
    
    /**
     * Creates a new PoolMessageEvent instance.
     *
     * @param messageLevel
     * @param messageType
     * @param message
     * @param exception
     */
    public PoolMessageEvent(int messageLevel, int messageType,
        String message, Exception exception)
    {
        // No range check is made. Any int is stored, and a value outside the constants reaches
        // listeners as given.
        this.messageLevel = messageLevel;
        this.messageType = messageType;
        this.message = message;
        this.exception = exception;
    }

    /**
     * Returns message String
     *
     * @return String
     */
    public String getMessage()
    {
        // May be null if the caller passed null. Listeners should not assume text is present.
        return this.message;
    }

    /**
     * Returns message level
     *
     * @return int
     */
    public int getMessageLevel()
    {
        return this.messageLevel;
    }

    /**
     * Returns message type
     *
     * @return int
     */
    public int getMessageType()
    {
        return this.messageType;
    }
    
    /**
     * Returns Exception
     *
     * @return Exception
     */
    public Exception getException()
    {
        // Null for every event built by the one-argument factories below. Listeners must check
        // before using it.
        return this.exception;
    }

    /**
     * Instantiates a debug start up message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugStartMessage(String message)
    {
        // The factories cover each of five levels across three types, with and without an
        // exception. One-argument forms always pass null as the exception.
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_STARTUP_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a debug runtime message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugRuntimeMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_RUNTIME_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a debug shut down message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugShutdownMessage(String message)
    {
        // Shutdown factories use TYPE_SHUTDOWN_MESSAGE (1), which lies between startup (0) and
        // runtime (2), so the type order is not start, run, stop.
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_SHUTDOWN_MESSAGE,
            message, null);
    }

    /**
     * Instantiates an info start up message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoStartMessage(String message)
    {
        // The info factories differ from the debug ones only in level 1, so a listener filtering
        // at LEVEL_INFO keeps these and drops debug.
        return new PoolMessageEvent(LEVEL_INFO, TYPE_STARTUP_MESSAGE,
            message, null);
    }

    /**
     * Instantiates an info runtime message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoRuntimeMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_INFO, TYPE_RUNTIME_MESSAGE,
            message, null);
    }

    /**
     * Instantiates an info shut down message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoShutdownMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_INFO, TYPE_SHUTDOWN_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a warn start up message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnStartMessage(String message)
    {
        // The warn factories use level 2, the lowest level at which a >= LEVEL_WARN filter keeps
        // the event.
        return new PoolMessageEvent(LEVEL_WARN, TYPE_STARTUP_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a warn runtime message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnRuntimeMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_WARN, TYPE_RUNTIME_MESSAGE,
            message, null);
    }

     /**
     * Instantiates a warn shut down message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnShutdownMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_WARN, TYPE_SHUTDOWN_MESSAGE,
            message, null);
    }
    
    /**
     * Instantiates an error start up message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorStartMessage(String message)
    {
        // The error factories use level 3. Pair them with the exception overloads further down
        // when a cause is available.
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_STARTUP_MESSAGE,
            message, null);
    }

    /**
     * Instantiates an error runtime message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorRuntimeMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_RUNTIME_MESSAGE,
            message, null);
    }

    /**
     * Instantiates an error shut down message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorShutdownMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_SHUTDOWN_MESSAGE,
            message, null);
    }
    
    /**
     * Instantiates a fatal start up message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalStartMessage(String message)
    {
        // The fatal factories use level 4, the highest defined, so every threshold filter built
        // from these constants keeps them.
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_STARTUP_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a fatal runtime message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalRuntimeMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_RUNTIME_MESSAGE,
            message, null);
    }

    /**
     * Instantiates a fatal shut down message
     *
     * @param message
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalShutdownMessage(String message)
    {
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_SHUTDOWN_MESSAGE,
            message, null);
    }    

    /**
     * Instantiates a debug start up message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugStartMessage(String message,
        Exception exception)
    {
        // The two-argument overloads only add the exception. Passing null gives an event equal in
        // content to the one-argument form.
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_STARTUP_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a debug runtime message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugRuntimeMessage(String message,
        Exception exception)
    {
        // The exception is stored as given, not copied or wrapped, so listeners see the same
        // object the caller passed.
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_RUNTIME_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a debug shut down message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getDebugShutdownMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_DEBUG, TYPE_SHUTDOWN_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates an info start up message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoStartMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_INFO, TYPE_STARTUP_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates an info runtime message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoRuntimeMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_INFO, TYPE_RUNTIME_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates an info shut down message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getInfoShutdownMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_INFO, TYPE_SHUTDOWN_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a warn start up message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnStartMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_WARN, TYPE_STARTUP_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a warn runtime message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnRuntimeMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_WARN, TYPE_RUNTIME_MESSAGE,
            message, exception);
    }

     /**
     * Instantiates a warn shut down message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getWarnShutdownMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_WARN, TYPE_SHUTDOWN_MESSAGE,
            message, exception);
    }
    
    /**
     * Instantiates an error start up message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorStartMessage(String message,
        Exception exception)
    {
        // Pairs error level with startup type. A listener that reacts to startup failures should
        // check both fields, not the level alone.
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_STARTUP_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates an error runtime message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorRuntimeMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_RUNTIME_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates an error shut down message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getErrorShutdownMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_ERROR, TYPE_SHUTDOWN_MESSAGE,
            message, exception);
    }
    
    /**
     * Instantiates a fatal start up message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalStartMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_STARTUP_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a fatal runtime message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalRuntimeMessage(String message,
        Exception exception)
    {
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_RUNTIME_MESSAGE,
            message, exception);
    }

    /**
     * Instantiates a fatal shut down message with exception
     *
     * @param message
     * @param exception
     * @return PoolMessageEvent
     */
    public static PoolMessageEvent getFatalShutdownMessage(String message,
        Exception exception)
    {
        // This is the last of the thirty factories. Adding a level or type constant needs matching
        // factories here for callers to use it.
        return new PoolMessageEvent(LEVEL_FATAL, TYPE_SHUTDOWN_MESSAGE,
            message, exception);
    }
}
