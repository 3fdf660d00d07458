/*
 * Keeps one process-wide table from locale strings to charset names, read from a properties file,
 * and answers lookups with a fallback to ISO-8859-1. Callers take the shared instance, call a load
 * method, then query by Locale or by its string form. Each load overload hands off to the next,
 * from directory to File to stream. Lookups made before any load return the default for every key.
 */
package com.torretix.products.gateway.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/** Maps Java {@link java.util.Locale} instances and Java locale names
 * ({@link java.util.Locale#toString()} sets) defined as Strings to appropriate JVM (Java Virtual Machine)
 * and operating system charsets (IANA Charset Registry entries):
 * http://www.iana.org/assignments/character-sets
 *
 * Map entries are defined in locale-charset-map.properties file.
 *
 */
public class LocaleToCharsetMap
{
    private static Logger debugLogger = LoggerUtil.getDebugLogger(LocaleToCharsetMap.class);
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    private static final String MAP_FILE_NAME = "locale-charset-map.properties";
    /**
     * Repeated loads add to this same table, and a later file overrides keys already present.
     */
    private Properties props;
    private static LocaleToCharsetMap instance = null;

    private LocaleToCharsetMap()
    {
        this.props = new Properties();
    }

    /**
     * Creates the instance lazily; synchronized so that concurrent first callers share one object.
     */
    public static synchronized LocaleToCharsetMap getInstance()
    {
        if(LocaleToCharsetMap.instance == null)
        {
            LocaleToCharsetMap.instance = new LocaleToCharsetMap();
        }
        return LocaleToCharsetMap.instance;
    }

    public void load(String dirName)
    throws IOException
    {
        // Joins directory, separator and file name; for example "/opt/gw" gives
        // "/opt/gw/locale-charset-map.properties" on a Unix-style system.
        StringBuffer fullPath = new StringBuffer();
        fullPath.append(dirName);
        fullPath.append(File.separator);
        fullPath.append(MAP_FILE_NAME);
        this.load(new File(fullPath.toString()));
    }

    public void load(File fileName)
    throws IOException
    {
        FileInputStream inStream = new FileInputStream(fileName);
        try
        {
            this.load(inStream);
        }
        finally
        {
            // Closes the stream even when parsing throws, while the stream overload leaves closing
            // to its caller.
            inStream.close();
        }
    }

    public void load(InputStream inStream)
    throws IOException
    {
        this.props.load(inStream);
    }

    public String getCharset(String key)
    {
        String charset = this.props.getProperty(key);
        if(charset == null)
        {
            LocaleToCharsetMap.debugLogger.warn("No charset mapping found for locale " + key + ". Returning default charset " + DEFAULT_CHARSET + ". For correct functionality define mapping for this locale in the " + MAP_FILE_NAME);
            charset = DEFAULT_CHARSET;
        }
        return charset;
    }

    public String getCharset(Locale locale)
    {
        // Uses Locale.toString(), for example "en_US", so keys in the file must be written in that
        // form.
        return this.getCharset(locale.toString());
    }
}
