package com.torretix.products.gateway;

/**
 * Only the initialized transition has a callback here; listeners receive no other APP_ state
 * through this interface.
 */
public interface GatewayApplicationEventListener {
    /**
     * When the application life cycle changes it sends out the event out, and the listners can
     * listen to these events through appInitialized(). This can be extended if needed. The current event will
     * be APP_INITIALIZED.
     * @param event
     */
    public void appInitialized(GatewayApplicationEvent event);
}
