/*
 * Sends HTTP GET or form-encoded POST requests to one fixed URL and returns the response body
 * stream, which the caller must close. Request parameters come from a Properties table and are
 * URL-encoded. If setProxy(Proxy) was called before a send, every connection first gets proxy host
 * and port system properties and a Basic Proxy-Authorization header.
 */
package com.torretix.products.gateway.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;

public class HttpRequester {
    URL url = null;
    private Proxy proxy;


    /**Http Proxy host  system property .*/
    private static final String HTTP_PROXY_HOST_KEY = "http.proxyHost";
    /**Http Proxy port system property .*/

    private static final String HTTP_PROXY_PORT_KEY = "http.proxyPort";

    private static final String HTTP_PROXY_AUTHORIZATION_KEY ="Proxy-Authorization";

    private static final String HTTP_BASIC_AUTHORIZATION_KEY ="Basic";

    public HttpRequester(URL url) {
        this.url = url;
    }

    /**
     * Only stores the settings; they are applied per connection by the private
     * setProxy(URLConnection).
     */
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public InputStream sendGetMessage() throws IOException {
        return sendGetMessage(null);
    }

    public InputStream sendGetMessage(Properties requestProps) throws IOException {
        String requestParms = "";
        // With null properties no "?" is added. An empty Properties table still adds "?" with
        // nothing after it.
        if(requestProps!=null)
            requestParms = "?"+toEncodedString(requestProps);
        URL url2 = new URL(url.toExternalForm()+requestParms);
        URLConnection urlc=url2.openConnection();

        if(this.proxy != null){
            setProxy(urlc);
        }

        urlc.setUseCaches(false);
        InputStream content= urlc.getInputStream();
        return content;
    }

    public InputStream sendPostMessage() throws IOException {
        return sendPostMessage(null);
    }

    public InputStream sendPostMessage(Properties requestProps) throws IOException {
        String input="";
        if(requestProps!=null)
            input = toEncodedString(requestProps);
        URLConnection urlc = url.openConnection();
        if(this.proxy != null){
            setProxy(urlc);
        }
        // Output must be enabled before getOutputStream is called, or the body cannot be written.
        urlc.setDoInput(true);
        urlc.setDoOutput(true);
        urlc.setUseCaches(false);
        urlc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
        DataOutputStream printout;
        printout=new DataOutputStream(urlc.getOutputStream());
        try {
            printout.writeBytes(input);
            printout.flush();
        } finally {
            // The body is closed before getInputStream, which then sends the request and returns
            // the response.
            printout.close();
        }
        InputStream content=urlc.getInputStream();
        return content;
    }


    private String toEncodedString(Properties collection) throws UnsupportedEncodingException {
        StringBuffer eString = new StringBuffer();
        // propertyNames also includes keys from the table's defaults. Each name and value is UTF-8
        // URL-encoded and pairs are joined with "&", e.g. {a="x y", b="1"} gives "a=x+y&b=1" in
        // enumeration order.
        for(Enumeration e=collection.propertyNames();e.hasMoreElements(); ) {
            String name = (String)e.nextElement();
            String value  = collection.getProperty(name);
            eString.append(URLEncoder.encode(name,"UTF-8"));
            eString.append("=").append(URLEncoder.encode(value,"UTF-8"));
            if(e.hasMoreElements())
                eString.append("&");
        }
        return eString.toString();
    }

    private void setProxy(URLConnection urlc) {
        String proxyHost = proxy.getProxyHost();
        String proxyPort = String.valueOf(proxy.getProxyPort());
        String proxyUserName = proxy.getProxyUser();
        String proxyPassword = proxy.getProxyPassword();

        // These are process-wide system properties, so they stay set after this request ends.
        Properties systemProperties = System.getProperties();
        systemProperties.setProperty(HTTP_PROXY_HOST_KEY,proxyHost);
        systemProperties.setProperty(HTTP_PROXY_PORT_KEY,proxyPort);

        Base64.Encoder base64Encoder = Base64.getEncoder();
        String stringToEncode = proxyUserName + ":" +  proxyPassword;
        // Builds "user:password" and Base64-encodes it with the platform default charset; the
        // header value becomes "Basic " followed by that text.
        String encodedString = base64Encoder.encodeToString(stringToEncode.getBytes());

        urlc.addRequestProperty(HTTP_PROXY_AUTHORIZATION_KEY, HTTP_BASIC_AUTHORIZATION_KEY + " " + encodedString);

    }
}
