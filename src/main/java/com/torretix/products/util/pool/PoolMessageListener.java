package com.torretix.products.util.pool;

/**
 * Class is used as listener for resource pool log messages
 * 
 * 
 */
public interface PoolMessageListener
{
    /**
     * This method is called when ResourcePool event occured
     * 
     * @param message
     */
    public void messageReceived(PoolMessageEvent message);
}
