package com.torretix.products.gateway;

import java.util.EventObject;

/**
 *  Gateway Application event reprsents different applications life cycle.For eg APP_INITIALZED represents
 * that the application has been initilized.This class can be extended if needed.
 */
public class GatewayApplicationEvent extends EventObject {
    /**
     * Application in initial stage.
     */
    public static final int APP_STARTING=0;
    /**
     * Application is in initilialzing mode.
     */
    public static final int APP_INITIALIZING=1;
    /**
     * Application is intialzied.
     */
    public static final int APP_INITIALIZED=2;
    /**
     * Application is already started and is running.
     */
    public static final int APP_STARTED=3;
    /**
     * Application is closing
     */
    public static final int APP_CLOSING=4;
    /**
     * Application Stopped.
     */
    public static final int APP_CLOSED=5;

    /**
     * Any int is accepted without checking. The APP_ constants above run 0 to 5 in lifecycle
     * order, from APP_STARTING to APP_CLOSED.
     */
    private int appState;

    /**
     * Intializes the event with the source and application state
     * @param source
     * @param appState
     */
    public GatewayApplicationEvent(Object source,int appState) {
        // EventObject rejects a null source with IllegalArgumentException, so every event needs a
        // source.
        super(source);
        this.appState = appState;
    }

    /**
     * @return int representing different states of applications life cycle
     */
    public int getAppState() {
        return this.appState;
    }
}
