/*
 * Holds the host, port, user and password of an HTTP proxy as plain get and set properties, with
 * no checks on any value. HttpRequesterTest sets all four and passes the bean to
 * HttpRequester.setProxy, and expects the user and password to reach the proxy as Basic
 * Proxy-Authorization credentials. The port stays 0 until it is set.
 */
package com.torretix.products.gateway.util;

/**
 * This is the bean object for the HTTP Proxy used by HttpRequester
 * This bean follows JavaBeans(TM) specification.
 */


public class Proxy {
    private String proxyHost;
    private int proxyPort;
    private String proxyUser;
    private String proxyPassword;

    public Proxy() {
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyHost() {
        return this.proxyHost;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public int getProxyPort() {
        return this.proxyPort;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyUser() {
        return this.proxyUser;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyPassword() {
        return this.proxyPassword;
    }
}
