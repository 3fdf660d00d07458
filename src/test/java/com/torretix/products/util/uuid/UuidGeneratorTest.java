package com.torretix.products.util.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UuidGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainGeneratesAUuidFromTheHostAddressAndParsesItBack() throws Exception {
        File hosts = tmp.newFile("hosts");
        Files.writeString(hosts.toPath(), "192.0.2.10 " + InetAddress.getLocalHost().getHostName() + "\n");
        // jdk.net.hosts.file is passed as a -D option at start, so it needs a new JVM started with
        // the test's own Java and class path.
        Process p = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djdk.net.hosts.file=" + hosts.getPath(),
            "-cp", System.getProperty("java.class.path"),
            UuidGenerator.class.getName()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());

        // out is used as the failure message, so a failing assert shows the child's output.
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, out.contains("String representation [c000020a-"));
        assertTrue(out, out.contains("Original and generated Uuids are equal : true"));
    }
}
