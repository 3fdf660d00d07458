/*
 * Exception for an invalid GATEWAY_HOME setting. The message constructor appends fixed guidance
 * text after the caller's message.
 */
package com.torretix.products.gateway.util;

public class InvalidGatewayHomeException extends GatewayException {
  private static String msg="\nGATEWAY_HOME System Environment Variable is not set correctly. "+
      "This variable must be set immediately after gateway installation and "+
      "before starting application server. This variable will "+
      "not be available to the application if it is set after starting " +
      "the application server. \n"+
      "If by mistake it is set after starting the application server, then "+
      "stop the server, set the variable and restart the server.";
  public InvalidGatewayHomeException() {
    super();
  }
  public InvalidGatewayHomeException(String msg) {
    // The class name is needed because the parameter msg hides the static field of the same name.
    super(msg+InvalidGatewayHomeException.msg);
  }
}
