/*
 * Carries one integer code that tells pool notification listeners which kind of event happened.
 */
package com.torretix.products.util.pool;

public class PoolNotificationEvent
{
    /**
     * Codes meant for getId; the constructor does not check that the id is one of them.
     */
    public static final int RESOURCE_READY_EVENT_INT = 0;
    public static final int RESOURCE_DESTROYED_EVENT_INT = 1;
    
    private int eventId;
    
    /**
     * Creates a new PoolNotificationEvent instance.
     *
     * @param eventId
     */
    public PoolNotificationEvent(int eventId)
    {
        this.eventId = eventId;
    }

    public int getId()
    {
        return this.eventId;
    }
}
