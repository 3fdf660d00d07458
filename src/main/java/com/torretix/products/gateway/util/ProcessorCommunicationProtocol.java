package com.torretix.products.gateway.util;

/**
 * This interface holds constants used for
 * communication between {@link GWClientHandler} and
 * {@link GWProcessor}
 * 
 * When {@link GWClientHandler} sends message to
 * {@link GWProcessor} as request to process event,
 * {@link GWProcessor} returns message with type 
 * PROCESSING_FINISHED_SUCCESSFULLY if everything ok
 * or PROCESSING_FINISHED_WITH_ERROR (message for error is
 * delivered also).
 * If {@link GWClientHandler} delivers message with type
 * STOP_SIGNAL, {@link GWProcessor} will have to finish
 * processing and will have to quit. Also if any other
 * message type is delivered {@link GWProcessor} can ignore
 * it.
 * If {@link GWClientHandler} delivers message with type
 * TEST_SIGNAL, {@link GWProcessor} will have to return message
 * with type TEST_OK in working order or TEST_NOT_OK in not working
 * order.
 * AUDIT_MESSAGE type is used to deliver message to
 * audit and object contained in this message is
 * String.
 *
 */
public interface ProcessorCommunicationProtocol
{
    /**
     * Processor messages are matched by these string values. Senders and receivers must use the
     * constants, not literals.
     */
    public static final String PROCESS_EVENT = "PROCESS_EVENT";
    public static final String PRE_PROCESS_EVENT = "PRE_PROCESS_EVENT";
    public static final String POST_PROCESS_EVENT = "POST_PROCESS_EVENT";
    /**
     * TEST_SIGNAL and STOP_SIGNAL have values ("TEST", "STOP") that differ from their constant
     * names.
     */
    public static final String TEST_SIGNAL = "TEST";
    public static final String STOP_SIGNAL = "STOP";
    /**
     * Each phase has its own success and error replies. A PRE_PROCESS_EVENT request pairs with the
     * PRE_PROCESSING_FINISHED_* replies, and so on.
     */
    public static final String PROCESSING_FINISHED_SUCCESSFULLY = "PROCESSING_FINISHED_SUCCESSFULLY";
    public static final String PRE_PROCESSING_FINISHED_SUCCESSFULLY = "PRE_PROCESSING_FINISHED_SUCCESSFULLY";
    public static final String POST_PROCESSING_FINISHED_SUCCESSFULLY = "POST_PROCESSING_FINISHED_SUCCESSFULLY";
    public static final String PROCESSING_FINISHED_WITH_ERROR = "PROCESSING_FINISHED_WITH_ERROR";
    public static final String PRE_PROCESSING_FINISHED_WITH_ERROR = "PRE_PROCESSING_FINISHED_WITH_ERROR";
    public static final String POST_PROCESSING_FINISHED_WITH_ERROR = "POST_PROCESSING_FINISHED_WITH_ERROR";
    public static final String AUDIT_MESSAGE = "AUDIT_MESSAGE";
    public static final String TEST_OK = "TEST_OK";
    public static final String TEST_NOT_OK = "TEST_NOT_OK";
    /**
     * MULTILINE_RESPONSE is a prefix of the other two multiline values, so tell them apart with
     * exact comparison, not startsWith.
     */
    public static final String MULTILINE_RESPONSE_START = "MULTILINE_RESPONSE_START";
    public static final String MULTILINE_RESPONSE = "MULTILINE_RESPONSE";
    public static final String MULTILINE_RESPONSE_END = "MULTILINE_RESPONSE_END";
    public static final String ADDITIONAL_RESPONSE_INFORMATION = "ADDITIONAL_RESPONSE_INFORMATION";
}
