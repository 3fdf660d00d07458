/*
 * Checks that LoggerUtil.audit puts the event id under the MDC key EventId while the message is
 * logged, and removes it afterwards. An appender added to the audit logger records the MDC value
 * and the message of each event it receives, and the test expects exactly one entry.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggerUtilTest {
    @Test
    public void auditPutsTheEventIdInTheMdcWhileLogging() {
        final List<String> seen = new ArrayList<String>();
        Logger audit = LoggerUtil.getAuditLogger(LoggerUtilTest.class);
        audit.addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                seen.add(MDC.get("EventId") + ":" + event.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });

        LoggerUtil.audit(audit, "event-42", Level.INFO, "processed");

        assertEquals("[event-42:processed]", seen.toString());
        // The MDC is kept per thread, so an EventId left behind would tag this thread's later log
        // lines.
        assertNull(MDC.get("EventId"));
    }
}
