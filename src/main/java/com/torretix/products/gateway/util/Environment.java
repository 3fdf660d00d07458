/*
 * Reads the process environment once by running the platform's shell listing command and parsing
 * its "KEY=value" output into a static Properties table, which getEnv then serves lookups from.
 * The table and the initialized flag are static, so every caller shares one snapshot.
 */
package com.torretix.products.gateway.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Environment {
    private static Logger startupLogger = LoggerUtil.getStartupLogger(Environment.class);
    private static Properties envVars = new Properties();
    /**
     * Set only after a read finishes without error, so a failed read is retried on the next getEnv
     * call.
     */
    private static boolean isInitialized = false;

    public static String getEnv(String key) {
        if (!isInitialized)
            readEnvVars();
        return envVars.getProperty(key);
    }

    public static void readEnvVars() throws RuntimeException {
        try {
            Process p = null;
            Runtime r = Runtime.getRuntime();
            String OS = System.getProperty("os.name").toLowerCase();
            // "windows 9" is tested before the broader "windows" check so that those systems get
            // command.com rather than cmd.exe.
            if (OS.indexOf("windows 9") > -1) {
                p = r.exec("command.com /c set");
            } else if ((OS.indexOf("nt") > -1) || (OS.indexOf("windows") > -1)) {
                p = r.exec("cmd.exe /c set");
            } else {
                // otherwise assume Unix
                try {
                    // If starting env throws, printenv is tried instead; a failure there reaches
                    // the outer catch.
                    p = r.exec("env");
                } catch (Exception e) {
                    // fall back to printenv if env cannot be run
                    p = r.exec("printenv");
                }
            }
            BufferedReader br = new BufferedReader(new
                InputStreamReader(p.getInputStream()));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    // The split is at the first '=', so "A=b=c" gives key "A" and value "b=c".
                    // Lines with no '=' or with '=' at index 0 are skipped.
                    int idx = line.indexOf('=');
                    if (idx > 0) {
                        String key = line.substring(0, idx);
                        String value = line.substring(idx + 1);
                        envVars.setProperty(key, value);
                    }
                }
            } finally {
                br.close();
                p.destroy();
            }
            isInitialized = true;
        } catch (Exception e) {
            startupLogger.error("Exception in reading the system environment",
                                e);
            // The original exception is logged with its stack trace, but the thrown
            // RuntimeException carries only its message text.
            throw new RuntimeException("Exception in reading the system environment." +
                                       e.getLocalizedMessage());
        }

    }
}
