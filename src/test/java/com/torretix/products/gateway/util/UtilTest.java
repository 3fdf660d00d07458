/*
 * Tests three helpers. checkGatewayHome accepts an existing folder and throws
 * InvalidGatewayHomeException for null, an empty string or a plain file.
 * convertPropertiesToStringArray gives key=value strings, and Environment.getEnv matches
 * System.getenv.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void checkGatewayHomeAcceptsOnlyAFolder() throws Exception {
        Util.checkGatewayHome(tmp.getRoot().getPath());
        for (String bad : new String[] {null, "", tmp.newFile().getPath()}) {
            try {
                Util.checkGatewayHome(bad);
                fail("accepted " + bad);
            } catch (InvalidGatewayHomeException expected) {
            }
        }
    }

    @Test
    public void convertPropertiesToStringArrayGivesKeyEqualsValue() {
        Properties p = new Properties();
        p.setProperty("a", "1");
        p.setProperty("b", "x=y");
        String[] result = Util.convertPropertiesToStringArray(p);
        // Sorted first because Properties gives no fixed order; "b=x=y" shows that an = inside a
        // value is kept as it is.
        Arrays.sort(result);
        assertEquals(Arrays.asList("a=1", "b=x=y"), Arrays.asList(result));
    }

    @Test
    public void environmentReadsTheProcessEnvironment() {
        assertEquals(System.getenv("PATH"), Environment.getEnv("PATH"));
    }
}
