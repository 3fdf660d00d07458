package com.torretix.products.gateway.util;

/**
 * <p>This class buckets all the gateway constants, so that
 * it is easy to identify at one place.</p>
 */
public class Constants {

    /**
     * This variable contains the environment system variable name which will hold the
     * value of GATEWAY_HOME folder, if not set explicitely.
     */
    public  static final String GATEWAY_HOME_DEFAULT_KEY = "GATEWAY_HOME";

    /**
     * This variable contains the environment system variable name which will hold the
     * value of GATEWAY_HOME folder.
     */
    public static   String GATEWAY_HOME_KEY = "GATEWAY_HOME";

    /**
     * This constant is used as prefix, for identifying
     * GATEWAY_STARTUP_LOGGER , when getLogger method
     * of LoggerUtil class is invoked.
     */

    public static final String GATEWAY_STARTUP_LOGGER = "GATEWAY_STARTUP_LOGGER.";

    /**
     * This constant is used as prefix, for identifying
     * GATEWAY_SHUTDOWN_LOGGER , when getLogger method
     * of LoggerUtil class is invoked.
     */
    public static final String GATEWAY_SHUTDOWN_LOGGER = "GATEWAY_SHUTDOWN_LOGGER.";

    /**
     * This constant is used as prefix, for identifying GATEWAY_DEBUG_LOGGER,
     * when getLogger method of LoggerUtil class is invoked. All the gateway
     * debug messages will be appended to this logger. The name "GATEWAY_DEBUG_LOGGER"
     * will be suffixed with the name of the class initializing this logger.
     */
    public static final String GATEWAY_DEBUG_LOGGER = "GATEWAY_DEBUG_LOGGER.";

    /**
     * This constant is used as prefix, for identifying GATEWAY_AUDIT_LOGGER,
     * when getLogger method of LoggerUtil class is invoked. All the gateway
     * audit messages will be append to this logger. The name "GATEWAY_AUDIT_LOGGER"
     * will be suffixed with the name of the class initializing this logger.
     */
    public static final String GATEWAY_AUDIT_LOGGER = "GATEWAY_AUDIT_LOGGER.";

    /**
     * This constant is used as prefix, for identifying
     * GATEWAY_UNHANDLED_LOG_MESSAGES_LOGGER , when getLogger method
     * of LoggerUtil class is invoked.
     */
    public static final String GATEWAY_UNHANDLED_LOG_MESSAGES_LOGGER = "GATEWAY_UNHANDLED_LOG_MESSAGES_LOGGER.";

    /**
     * Low Priority constant
     */
    public static final String PRIORITY_LOW_STR = "Low";
    /**
     * Medium Priority constant
     */
    public static final String PRIORITY_MEDIUM_STR = "Medium";
    /**
     * High Priority constant
     */
    public static final String PRIORITY_HIGH_STR = "High";

    /**
     * Indicates that the Event should be processed locally
     */
    public static final String PROCESSING_LOCATIONS_LOCAL_ONLY = "LocalOnly";

    /**
     * Indicates that the Event should be processed one of the remote
     * Sites. In this case the handlers should forward the Event to the remote
     * system(s).
     */
    public static final String PROCESSING_LOCATIONS_REMOTE_ONLY = "RemoteOnly";

    /**
     * Indicates that the Event should be processed locally as well as on
     * one of the remote systems. In this case the handlers should forward the
     * Event to the remote System(s) and while also processing the  Event
     * locally.
     */
    public static final String PROCESSING_LOCATIONS_LOCAL_REMOTE = "LocalRemote";

    /** Parameter key used in the URL Query parameter.*/
    public static final String ACTION_KEY = "action";
    /** Parameter value passed to test local event receiver*/
    public static final String TEST_LOCAL_RECEIVER_ACTION = "testLocalReceiver";
    /** Parameter value passed to test remote receiver*/
    public static final String TEST_REMOTE_RECEIVER_ACTION = "testRemoteReceiver";
    /** Parameter value passed to test remote receiver and passes a response back*/
    public static final String TEST_REMOTE_RECEIVER_RESPONSE_ACTION = "testRemoteReceiverResponse";
    /** Paraeter value passed to remote event receiver when needs to pass a event*/

    public static final String EVENT_ACTION = "event";
    /** To get the response string for any processing done for an event */
    public static final String GET_EVENT_RESPONSE_ACTION = "getEventResponse";
    /** Waiting Response prefix, will be attached while the processing is taking place and appended
    with percentage of work completed */
    public static final String WAIT_RESPONSE_PREFIX = "WAIT ";
    /** Remote processing activity done.. */
    public static final String REMOTE_PROCESSING_FINISHED_RESPONSE_ACTION ="remoteProcessingFinishedResponse";
    /** XML String of the Event passed */
    public static final String EVENT_STRING_KEY="eventString";
    /** Holds the Event being processed by the EventProcessor */
    public static final String EVENT_PROCESSOR_ID_KEY="EventProcessorId";

  /** System environment variable GATEWAY_HOME_KEY name */
  public static final String GATEWAY_HOME_KEY_NAME = "GATEWAY_HOME_KEY";

  /**This constant will hold the name of servlet which will be used to Receive remote events */
  public static final String REMOTE_EVENT_RECEIVER_SERVLET_NAME = "RemoteEventReceiverServlet";
}
