package com.torretix.products.util.pool;

/**
 * resourceReady only signals availability. The listener must still request the resource from the
 * pool itself.
 */
public interface PoolNotificationListener
{
    /**
     * Called when new resource can be allocated from pool
     * Listener will make attempt to get resource from pool
     * 
     * @param inEvent
     */
    public void resourceReady(PoolNotificationEvent inEvent);
    
    /**
     * Called when new resource is deleted from pool
     * 
     * @param inEvent
     */
    public void resourceDestroyed(PoolNotificationEvent inEvent);
}
