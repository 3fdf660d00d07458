/*
 * Loads the shipped locale-charset-map.properties by passing its folder to load. It then checks
 * the charsets returned for Locale objects and for a locale string, and expects ISO-8859-1 for a
 * locale with no entry in the map.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

public class LocaleToCharsetMapTest {
    @Test
    public void shippedMapGivesCharsetsAndDefaultsToIso88591() throws Exception {
        File mapFile = new File(LocaleToCharsetMap.class.getResource("/locale-charset-map.properties").toURI());
        LocaleToCharsetMap map = LocaleToCharsetMap.getInstance();
        map.load(mapFile.getParent());

        assertEquals("Shift_JIS", map.getCharset(Locale.JAPANESE));
        assertEquals("GB2312", map.getCharset(Locale.SIMPLIFIED_CHINESE));
        assertEquals("Big5", map.getCharset("zh_TW"));
        assertEquals("KOI8-R", map.getCharset(new Locale("ru")));
        assertEquals("ISO-8859-1", map.getCharset(new Locale("xx", "YY")));
    }
}
