/*
 * Runs a local HTTP server on a free loopback port and checks what HttpRequester sends to it. The
 * handler stores the method, URI, query, body, content type and Proxy-Authorization header of the
 * last request in fields, and the tests read those fields after each call. Every reply is the two
 * bytes "ok". The tests cover query encoding for GET, form encoding for POST, and sending through
 * a Proxy bean.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpRequesterTest {
    private HttpServer server;
    private URL url;
    private String method, uri, query, body, contentType, proxyAuthorization;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the URL is then built from the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            query = exchange.getRequestURI().getRawQuery();
            body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            proxyAuthorization = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            // Content length 2 matches the "ok" body exactly.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/svc");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Removes any http.proxyHost and http.proxyPort left in the JVM-wide system properties, so
        // they cannot route a later test's connections through a proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static String read(InputStream in) throws Exception {
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Expected fields after URL-decoding. A set is used because the order in which Properties
     * yields its entries is not fixed. The value holds <, quotes, spaces and =, so it only arrives
     * intact if HttpRequester encodes it.
     */
    private static final Set<String> SENT = new TreeSet<String>(Arrays.asList("event=<a b='c'> = d", "id=7"));

    private static Set<String> fields(String encoded) throws Exception {
        // Decoding before splitting on & works here because no key or value contains &; an =
        // inside a value stays, giving "event=<a b='c'> = d".
        return new TreeSet<String>(Arrays.asList(URLDecoder.decode(encoded, "UTF-8").split("&")));
    }

    private static Properties props() {
        Properties p = new Properties();
        p.setProperty("event", "<a b='c'> = d");
        p.setProperty("id", "7");
        return p;
    }

    @Test
    public void getSendsThePropertiesAsAnEncodedQuery() throws Exception {
        HttpRequester requester = new HttpRequester(url);
        assertEquals("ok", read(requester.sendGetMessage(props())));
        assertEquals("GET", method);
        assertEquals(SENT, fields(query));

        // With no properties no query string is sent, so getRawQuery gives null.
        read(requester.sendGetMessage());
        assertNull(query);
    }

    @Test
    public void postSendsThePropertiesAsAForm() throws Exception {
        assertEquals("ok", read(new HttpRequester(url).sendPostMessage(props())));
        assertEquals("POST", method);
        assertEquals("application/x-www-form-urlencoded", contentType);
        assertEquals(SENT, fields(body));
    }

    @Test
    public void proxyGetsTheAbsoluteUrlAndBasicCredentials() throws Exception {
        Proxy proxy = new Proxy();
        proxy.setProxyHost("127.0.0.1");
        proxy.setProxyPort(server.getAddress().getPort());
        proxy.setProxyUser("user");
        proxy.setProxyPassword("pass");
        // The .invalid domain cannot resolve, so the request only succeeds by going through the
        // proxy, which is the local server; a proxy receives the absolute URL as the request URI.
        HttpRequester requester = new HttpRequester(new URL("http://gateway.invalid/svc"));
        requester.setProxy(proxy);

        assertEquals("ok", read(requester.sendGetMessage()));
        assertEquals("http://gateway.invalid/svc", uri);
        // Basic credentials are the Base64 of "user:pass".
        assertEquals("Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes()), proxyAuthorization);
    }
}
