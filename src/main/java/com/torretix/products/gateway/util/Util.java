/*
 * Offers two static helpers. One checks at startup that the gateway home path is set and names an
 * existing directory. The other flattens Properties into key=value strings.
 */
package com.torretix.products.gateway.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Util
{
    private static Logger startupLogger = LoggerUtil.getStartupLogger(Util.class);
    private static Logger debugLogger = LoggerUtil.getDebugLogger(Util.class);

    public static void checkGatewayHome(String gatewayHomePath)
    throws InvalidGatewayHomeException
    {
        Util.startupLogger.info("Validating GATEWAY_HOME Started");
        // Null and empty values fail here, before any file check, and the message shows the raw
        // value, so a null path gives text ending in "=null".
        if(gatewayHomePath == null || gatewayHomePath.equals(""))
        {
            throw new InvalidGatewayHomeException(Constants.GATEWAY_HOME_KEY + "=" + gatewayHomePath);
        }
        File gatewayHome = new File(gatewayHomePath);
        // isDirectory is false both for a missing path and for a plain file, so both cases get the
        // same exception.
        if(!gatewayHome.isDirectory())
        {
            throw new InvalidGatewayHomeException(Constants.GATEWAY_HOME_KEY + "=" + gatewayHomePath + " is not a valid directory");
        }
        Util.startupLogger.info("Validating GATEWAY_HOME Finished");
    }

    public static String[] convertPropertiesToStringArray(Properties properties)
    {
        Util.debugLogger.info("Converting properties to String Array started");
        ArrayList array = new ArrayList();
        // keys() lists only entries stored directly in this object and not its defaults, in
        // hash-table order, so the array order is not fixed.
        Enumeration keys = properties.keys();
        String key = "";
        String value = null;
        while(keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            value = properties.getProperty(key);
            // Each entry becomes one string; for example key port with value 8080 gives
            // "port=8080".
            array.add((key + "=" + value));
            key = "";
            value = null;
        }
        Util.debugLogger.info("Converting properties to String Array finished");
        return (String[])array.toArray(new String[array.size()]);
    }
}
