/*
 * Checks that JndiLookupFactory.getInitialiContext, given the Simple-JNDI factory class and the
 * name gateway, returns a context in which home resolves to /opt/gateway, and that a second call
 * returns the very same context object.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.naming.Context;

import org.junit.Test;

public class JndiLookupFactoryTest {
    @Test
    public void looksUpTheSubcontextOnceAndKeepsIt() throws Exception {
        Context ctx = JndiLookupFactory.getInitialiContext("org.osjava.sj.SimpleContextFactory", "gateway");
        assertEquals("/opt/gateway", ctx.lookup("home"));
        assertSame(ctx, JndiLookupFactory.getInitialiContext("org.osjava.sj.SimpleContextFactory", "gateway"));
    }
}
