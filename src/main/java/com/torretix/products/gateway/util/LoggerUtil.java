/*
 * Builds log4j loggers whose names are a category prefix from Constants followed by a class name,
 * and writes audit entries tagged with an event id. Each getter only picks the prefix. audit puts
 * the id in the MDC around one log call and warns through its own logger when the given logger's
 * name lacks the audit prefix.
 */
package com.torretix.products.gateway.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

public class LoggerUtil
{
    /**
     * Receives the warnings about misused audit loggers; its own name carries the audit prefix.
     */
    private static Logger auditLogger = Logger.getLogger(Constants.GATEWAY_AUDIT_LOGGER + LoggerUtil.class.getName());

    public static Logger getLogger(String loggerPrefix, Class loggerNamespace)
    {
        String namespaceName = "";
        // A null class leaves the name as the bare prefix, so all such callers share one logger
        // per prefix.
        if(loggerNamespace != null)
        {
            namespaceName = loggerNamespace.getName();
        }
        return Logger.getLogger(loggerPrefix + namespaceName);
    }

    public static Logger getStartupLogger(Class loggerNamespace)
    {
        return LoggerUtil.getLogger(Constants.GATEWAY_STARTUP_LOGGER, loggerNamespace);
    }

    public static Logger getShutdownLogger(Class loggerNamespace)
    {
        return LoggerUtil.getLogger(Constants.GATEWAY_SHUTDOWN_LOGGER, loggerNamespace);
    }

    public static Logger getDebugLogger(Class loggerNamespace)
    {
        return LoggerUtil.getLogger(Constants.GATEWAY_DEBUG_LOGGER, loggerNamespace);
    }

    public static Logger getAuditLogger(Class cls)
    {
        return LoggerUtil.getLogger(Constants.GATEWAY_AUDIT_LOGGER, cls);
    }

    public static Logger getUnhandledMessagesLogger(Class cls)
    {
        return LoggerUtil.getLogger(Constants.GATEWAY_UNHANDLED_LOG_MESSAGES_LOGGER, cls);
    }

    public static void audit(Logger logger, String auditId, Level logLevel, String auditMessage)
    {
        LoggerUtil.audit(logger, auditId, logLevel, auditMessage, null);
    }

    public static void audit(Logger logger, String auditId, Level logLevel, String auditMessage, Throwable throwable)
    {
        // With a null logger the call does nothing and gives no warning.
        if(logger != null)
        {
            String loggerName = logger.getName();
            // Checks only the name prefix; after the warning the entry is still logged through the
            // given logger.
            if(!loggerName.startsWith(Constants.GATEWAY_AUDIT_LOGGER))
            {
                LoggerUtil.auditLogger.warn(loggerName + " used for auditing. Use only " + Constants.GATEWAY_AUDIT_LOGGER + " for auditing");
            }
            // EventId is present only for this one log call and is removed right after, so later
            // entries on the same thread do not carry it.
            MDC.put("EventId", auditId);
            logger.log(logLevel, auditMessage, throwable);
            MDC.remove("EventId");
        }
    }
}
