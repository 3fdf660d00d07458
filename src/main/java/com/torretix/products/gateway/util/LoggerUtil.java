package com.torretix.products.gateway.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

public class LoggerUtil
{
    private static Logger debugLogger;

    static
    {
        LoggerUtil.debugLogger = Logger.getLogger(new StringBuffer().append("GATEWAY_AUDIT_LOGGER.").append(LoggerUtil.class.getName()).toString());
    }

    public static Logger getLogger(String loggerPrefix, Class loggerNamespace)
    {
        String namespaceName = "";
        if(loggerNamespace != null)
        {
            namespaceName = loggerNamespace.getName();
        }
        return Logger.getLogger((String)(loggerPrefix + namespaceName));
    }

    public static Logger getStartupLogger(Class loggerNamespace)
    {
        return LoggerUtil.getLogger("GATEWAY_STARTUP_LOGGER.", loggerNamespace);
    }

    public static Logger getShutdownLogger(Class loggerNamespace)
    {
        return LoggerUtil.getLogger("GATEWAY_SHUTDOWN_LOGGER.", loggerNamespace);
    }

    public static Logger getDebugLogger(Class loggerNameSpace)
    {
        return LoggerUtil.getLogger("GATEWAY_DEBUG_LOGGER.", loggerNameSpace);
    }

    public static Logger getAuditLogger(Class cls)
    {
        return LoggerUtil.getLogger("GATEWAY_AUDIT_LOGGER.", cls);
    }

    public static Logger getUnhandledMessagesLogger(Class cls)
    {
        return LoggerUtil.getLogger("GATEWAY_UNHANDLED_LOG_MESSAGES_LOGGER.", cls);
    }

    public static void audit(Logger logger, String auditId, Level logLevel, String auditMessage)
    {
        LoggerUtil.audit(logger, auditId, logLevel, auditMessage, null);
    }

    public static void audit(Logger logger, String auditId, Level logLevel, String auditMessage, Throwable throwable)
    {
        if(logger != null)
        {
            String loggerName = logger.getName();
            if(!loggerName.startsWith("GATEWAY_AUDIT_LOGGER."))
            {
                LoggerUtil.debugLogger.warn(new StringBuffer().append(loggerName).append(" used for auditing. Use only ").append("GATEWAY_AUDIT_LOGGER.").append(" for auditing").toString());
            }
            MDC.put("EventId", auditId);
            logger.log(logLevel, auditMessage, throwable);
            MDC.remove("EventId");
        }
    }
}
