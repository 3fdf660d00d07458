/*
 * Builds a JNDI naming context once and keeps it in a static field, so every later call gets that
 * same object. The first call's arguments choose the factory class and an optional named
 * sub-context, and later calls ignore their arguments. The method is synchronized on the class, so
 * concurrent first calls create only one context.
 */
package com.torretix.products.gateway.util;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * This class handles all methods for InitialContext creation 
 * which uses JNDI
 */
public class JndiLookupFactory
{
    private static Logger startupLogger = LoggerUtil.getStartupLogger(JndiLookupFactory.class);
    /**
     * Shared by all callers; it is null until the first call reaches the construction step.
     */
    private static Context initialCtx = null;
    
    /**
     * Gets default InitialContext or creates it.
     * 
     * @param initialFactory
     * @param lookupName
     * @return Context
     * @throws NamingException 
     */
    public static synchronized Context getInitialiContext(String initialFactory, String lookupName) throws NamingException
    {
        JndiLookupFactory.startupLogger.info("Building InitialContext Started");
        // Only the first call builds the context, so a second call with a different lookupName
        // still returns the first result.
        if(JndiLookupFactory.initialCtx == null)
        {
            Hashtable properties = new Hashtable();
            if(initialFactory != null && initialFactory.length() > 0)
            {
                properties.put(Context.INITIAL_CONTEXT_FACTORY, initialFactory);
            }
        
            JndiLookupFactory.initialCtx = new InitialContext(properties);
            if(lookupName != null && lookupName.length() > 0)
            {
                // The looked-up object replaces the root context, so callers receive the named
                // sub-context cast to Context.
                JndiLookupFactory.initialCtx = 
                    (Context)initialCtx.lookup(lookupName);
            }
        }
        
        JndiLookupFactory.startupLogger.info("Building InitialContext Finished");        
        return JndiLookupFactory.initialCtx;
    }    
}
