package com.torretix.products.util.pool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Abstract class implementation to pool any type of <code>Object</code>. ResourceFactory implementations can be
 * used to manage different types of resources using this pool. Pool configuration parameters comprise of minimum
 * and maximum number of resources to be held in the pool at a particular stage of time. Using a white list of
 * objects in the pool, i.e. the <code>readyObjects</code>, and black list of objects handed over to clients, i.e.
 * the <code>busyObjects</code>, the pool ensures that the objects are re-usable.
 * <p>
 * Supports:
 * <ul>
 *  <li>Pooling any type of object provided a <code>ResourceFactory</code> implementation for those objects is given
 * to the constructor.</li>
 *  <li>Minimum and maximum size of the pool.</li>
 *  <li>Expiration time of resources. Resources are discarded from the pool if they over age for their expiry date.</li>
 *  <li>Periodically invoking clean up thread. This thread clean up the obsolete resources in the pool and tries to
 * bring the pool size to the minimum size.</li>
 *  <li>Action when the pool reaches its maximum size or is exhausted. Whenever the maximum size of the pool is
 * reached, the pool either <b>FAILs</b> or <b>GROWs</b> as per this configuration.</li>
 *  <li>Message listener to listen to messages posted by the <code>ResourcePool</code>.</li>
 *  <li>Notification listeners to receive information about the pool.</li>
 * </ul>
 * </p>
 * <p>
 * Pool Size:<br>
 * The sum of objects present in the <code>readyObjects</code>, <code>busyObjects</code>, and
 * <code>objectsUnderInitialization</code>.
 * </p>
 */


public abstract class ResourcePool {

    /** Constant denoting constant value when pool exhaused and is configured to behave as FAIL. */    
    public static final int WHEN_EXHAUSTED_FAIL = 0;
    /** Constant denoting constant value when pool exhaused and is configured to behave as GROW. */ 
    public static final int WHEN_EXHAUSTED_GROW = 1;


    /** The resourceName, used for logging */
    protected String resourceName = "Resource";

    /** The poolName, used for logging */
    protected String poolName = "ResourcePool";

    /** The factoryName, used for logging */
    protected String factoryName = "ResourceFactory";

    /** Listener receiving messages from this Pool */
    private PoolMessageListener poolMessageListener;


    /**
     * Indexed by the action value itself, so the order must stay WHEN_EXHAUSTED_FAIL (0) then
     * WHEN_EXHAUSTED_GROW (1).
     */
    private static final String[] WHEN_EXHAUSTED_ACTION_NAMES=new String[]{"WHEN_EXHAUSTED_FAIL","WHEN_EXHAUSTED_GROW"};


    /** Default minimum size */
    protected static final int DEFAULT_MIN_SIZE = 1;

    /** Default maximum size */
    protected static final int DEFAULT_MAX_SIZE = 5;

    /** Default expiration time (in milliseconds) */
    protected static final long DEFAULT_EXPIRATION_TIME = 60000;

    /** Default exceptionAction */
    protected static final int DEFAULT_WHEN_EXHAUSTED_ACTION = WHEN_EXHAUSTED_GROW;

    /** Default pool cleanup interval */
    protected static final long DEFAULT_CLEANUP_INTERVAL = 120000;
    
    /** Default retry count for resource creation */
    protected static final int DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION = 0;

    /** To store objects ready for use */
    private Hashtable readyObjects;

    /** To store objects in use */
    private Hashtable busyObjects;

    /** To store objects under inintialization */
    private Hashtable objectsUnderInitialization;

    /**
     * Set only by close(). Once true, createAndAddObject() creates nothing and
     * ensureMinimumPoolSize() only logs.
     */
    boolean shutdownReceived;

    /** Listeners for the pool */
    private ArrayList listeners;

    /** Factory that creates new objects */
    private ResourceFactory objectFactory;

    /** Minimum size of the pool */
    private int minSize;

    /** Maximum size of the pool */
    private int maxSize;

    /** Expiration time of each object in the pool */
    private long expirationTime;

    /** Action to be performed when pool exhausts and when a thread requests for an object */
    private int whenExhaustedAction;

    /** The CleanupThread */
    private CleanUpThread cleanUpThread;

    /** Retry Count for resource creation */
    private int retryCountForResourceCreation;

    /** No. of retries made for resource creation */
    private int resourceCreationRetriesMade;


    /**
     * Creates a new <code>ResourcePool</code> using a single logging mechanism and with default values.
     *
     * @param resourceName -- The name of the resource to be pooled - used for logging
     * @param objectFactory -- Factory that creates the objects
     * @param poolMessageListener -- PoolMessageListener to receive messages from this Pool.
     * @exception PoolException -- If exception occurs while creating the Pool
     */
    public ResourcePool(String resourceName,
                        ResourceFactory objectFactory,
                        PoolMessageListener poolMessageListener)
                 throws PoolException {

        // Uses minSize 1, maxSize 5, 60000 ms expiry, GROW when exhausted, a 120000 ms cleanup
        // interval and no creation retries.
        this(resourceName, objectFactory,
             DEFAULT_MIN_SIZE,
             DEFAULT_MAX_SIZE,
             DEFAULT_EXPIRATION_TIME,
             DEFAULT_WHEN_EXHAUSTED_ACTION,
             DEFAULT_CLEANUP_INTERVAL,
             DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION,
             poolMessageListener);
    }

    /**
     * Creates a new <code>ResourcePool</code> using a single logging mechanism and with default values.
     *
     * @param resourceName -- The name of the resource to be pooled - used for logging
     * @param objectFactory -- Factory that creates the objects
     * @param minSize -- Minimum size of the pool
     * @param maxSize -- Maximum size of the pool
     * @param poolMessageListener -- PoolMessageListener to receive messages from this Pool.
     * @exception PoolException -- If exception occurs while creating the Pool
     */
    public ResourcePool(String resourceName,
                        ResourceFactory objectFactory,
                        int minSize, int maxSize,
                        PoolMessageListener poolMessageListener)
                 throws PoolException {

        this(resourceName, objectFactory,
             minSize,
             maxSize,
             DEFAULT_EXPIRATION_TIME,
             DEFAULT_WHEN_EXHAUSTED_ACTION,
             DEFAULT_CLEANUP_INTERVAL,
             DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION,
             poolMessageListener);
    }

    /**
     * Creates a new <code>ResourcePool</code> using a single logging mechanism and with default values.
     *
     * @param resourceName -- The name of the resource to be pooled - used for logging
     * @param objectFactory -- Factory that creates the objects
     * @param minSize -- Minimum size of the pool
     * @param maxSize -- Maximum size of the pool
     * @param expirationTime -- Expiration time of objects in the pool (in milliseconds)
     * @param poolMessageListener -- PoolMessageListener to receive messages from this Pool.
     * @exception PoolException -- If exception occurs while creating the Pool
     */
    public ResourcePool(String resourceName,
                        ResourceFactory objectFactory,
                        int minSize, int maxSize,
                        long expirationTime,
                        PoolMessageListener poolMessageListener)
                 throws PoolException {

        this(resourceName, objectFactory,
             minSize,
             maxSize,
             expirationTime,
             DEFAULT_WHEN_EXHAUSTED_ACTION,
             DEFAULT_CLEANUP_INTERVAL,
             DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION,
             poolMessageListener);
    }

    /**
     * Creates a new <code>ResourcePool</code> using a single logging mechanism and with default values.
     *
     * @param resourceName -- The name of the resource to be pooled - used for logging
     * @param objectFactory -- Factory that creates the objects
     * @param minSize -- Minimum size of the pool
     * @param maxSize -- Maximum size of the pool
     * @param expirationTime -- Expiration time of objects in the pool (in milliseconds)
     * @param cleanUpInterval -- Clean up interval - Interval between running the CleanUpThread (in milliseconds)
     * @param poolMessageListener -- PoolMessageListener to receive messages from this Pool.
     * @exception PoolException -- If exception occurs while creating the Pool
     */
    public ResourcePool(String resourceName,
                        ResourceFactory objectFactory,
                        int minSize, int maxSize,
                        long expirationTime,
                        long cleanUpInterval,
                        PoolMessageListener poolMessageListener)
                 throws PoolException {

        // This overload has no exhausted-action argument, so a pool built through it always GROWs.
        this(resourceName, objectFactory,
             minSize,
             maxSize,
             expirationTime,
             DEFAULT_WHEN_EXHAUSTED_ACTION,
             cleanUpInterval,
             DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION,
             poolMessageListener);
    }


    /**
     * Creates a new <code>ResourcePool</code>
     *
     * @param resourceName -- The name of the resource to be pooled - used for logging
     * @param objectFactory -- Factory that creates the objects
     * @param minSize -- Minimum size of the pool
     * @param maxSize -- Maximum size of the pool
     * @param expirationTime -- Expiration time of objects in the pool (in milliseconds)
     * @param whenExhaustedAction -- Action performed when threads try to access the pool exceeding its limit
     * @param cleanUpInterval -- Time interval for cleanup of the pool (in milliseconds)
     * @param retryCountForResourceCreation -- No. of retries made for a resource creation in case of error.
     * @param poolMessageListener -- PoolMessageListener to receive messages from this Pool.
     * @exception PoolException -- If exception occurs while creating the Pool
     */
    public ResourcePool(String resourceName,
                        ResourceFactory objectFactory,
                        int minSize, int maxSize,
                        long     expirationTime,
                        int      whenExhaustedAction,
                        long     cleanUpInterval,
                        int      retryCountForResourceCreation,
                        PoolMessageListener poolMessageListener)
                 throws PoolException {

        // A null or empty name keeps the field's initial value "Resource" for log messages.
        if (resourceName != null && resourceName.length() > 0) {
            this.resourceName = resourceName;
        }
        poolName = resourceName + "Pool";
        factoryName = "Factory";
        this.poolMessageListener = poolMessageListener;

        StringBuffer sb = new StringBuffer();
        sb.append("Parameters for creating ")
          .append(poolName).append(": ")
          .append("minSize<").append(minSize).append("> ")
          .append("maxSize<").append(maxSize).append("> ")
          .append("expirationTime<").append(expirationTime).append("> ")
          .append("whenExhaustedAction<").append(whenExhaustedAction >= 0 && whenExhaustedAction < WHEN_EXHAUSTED_ACTION_NAMES.length ? WHEN_EXHAUSTED_ACTION_NAMES[whenExhaustedAction] : String.valueOf(whenExhaustedAction)).append("> ")
          .append("cleanUpInterval<").append(cleanUpInterval).append(">");
        // The start message goes out before any check, so the listener sees the parameters even
        // when the constructor then throws.
        notifyMessage(PoolMessageEvent.getInfoStartMessage(sb.toString()));

        if (objectFactory == null) {
            throw new PoolException(factoryName + " can not be null.");
        }
        // Equal sizes are accepted; only a maximum below the minimum is rejected.
        if (maxSize < minSize) {
            throw new PoolException(poolName + ": maxSize can not be less than minSize");
        }
        // Only the two declared constants are accepted; any other value fails here, before any map
        // or thread exists.
        if (!(whenExhaustedAction == WHEN_EXHAUSTED_FAIL || whenExhaustedAction == WHEN_EXHAUSTED_GROW)) {
            throw new PoolException(poolName + ": Invalid value for whenExhaustedAction. " +
                "Must be one of WHEN_EXHAUSTED_FAIL or WHEN_EXHAUSTED_GROW");
        }
        if (expirationTime <= DEFAULT_EXPIRATION_TIME) {
            sb.delete(0, sb.length() );
            sb.append("Too small Expiration Time ").append(expirationTime).append(". ")
              .append("Applying default value ").append(DEFAULT_EXPIRATION_TIME);
            notifyMessage(PoolMessageEvent.getWarnStartMessage(sb.toString()));
        }
        // check for a minimum good value for cleanUpInterval
        if (cleanUpInterval <= DEFAULT_CLEANUP_INTERVAL) {
            sb.delete( 0, sb.length() );
            sb.append("Too small Cleanup Interval ").append(cleanUpInterval)
            .append(". Applying default value ").append(DEFAULT_CLEANUP_INTERVAL);
            notifyMessage(PoolMessageEvent.getWarnStartMessage(sb.toString()));
        }

        // This only warns; none of these settings is changed or rejected.
        if (minSize <= 0 || maxSize <= 0 || minSize == maxSize || maxSize == 1) {
            sb.delete(0, sb.length() );
            //WARNING
            sb.append(poolName).append(" not being used effeciently due ")
              .append("to one of the settings (minSize <= 0) or ")
              .append("(maxSize <= 0) or (minSize == maxSize) or (maxSize == 1)");
            notifyMessage(PoolMessageEvent.getWarnStartMessage(sb.toString()));
        }

        // A negative retry count becomes 0, which still allows creation until the first failed
        // validation.
        if (retryCountForResourceCreation < 0) {
            sb.delete(0, sb.length() );
            //WARNING
            sb.append(poolName).append(": value for config parameter ")
              .append("RetryCountForResourceCreation in configuration is ")
              .append(retryCountForResourceCreation)
              .append("using default value ")
              .append(DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION);
            notifyMessage(PoolMessageEvent.getWarnStartMessage(sb.toString()));

            this.retryCountForResourceCreation
                = DEFAULT_RETRY_COUNT_FOR_RESOURCE_CREATION;
        } else {
            this.retryCountForResourceCreation
                = retryCountForResourceCreation;
        }

        // The maps are created only after every check has passed, so a rejected configuration
        // never creates resources or starts the cleanup thread.
        readyObjects = new Hashtable();
        busyObjects = new Hashtable();
        this.objectFactory = objectFactory;
        // Negative sizes are clamped to 0; with maxSize 0 and FAIL, every request that finds no
        // ready object throws.
        this.minSize = (minSize < 0) ? 0 : minSize;
        this.maxSize = (maxSize < 0) ? 0 : maxSize;
        // Only non-positive values fall back to the default; any positive expiration time is kept
        // as given.
        this.expirationTime = (expirationTime <= 0) ?
                               DEFAULT_EXPIRATION_TIME : expirationTime;
        this.whenExhaustedAction = whenExhaustedAction;
        listeners = new ArrayList();
        objectsUnderInitialization = new Hashtable();
        shutdownReceived = false;

        resourceCreationRetriesMade = 0;

        long sleepTime = (cleanUpInterval <= 0) ? DEFAULT_CLEANUP_INTERVAL : cleanUpInterval;
        cleanUpThread = new CleanUpThread(sleepTime);
        // Must run last: it creates resources and starts the cleanup thread, and both read the
        // fields set above.
        initialize();
    }

    /**
     * Objects still being initialized count toward the size, so creations in progress are included
     * in the maxSize and minSize checks.
     */
    private int getPoolSize() {
        return objectsUnderInitialization.size() +
               readyObjects.size() +
               busyObjects.size();
    }

    /**
     * Returns the number of ready resources
     */
    public int readyResources() {
        return readyObjects.size();
    }

    private void initialize()
                 throws PoolException {

        notifyMessage(PoolMessageEvent.getInfoStartMessage(poolName + " initialization Started"));
        // Each created object is only under initialization and reaches readyObjects through
        // resourceInitialized(), so the count logged below can be lower than minSize.
        for (int i=0; i < minSize; i++) {
            createAndAddObject();
        }
        notifyMessage(PoolMessageEvent.getInfoStartMessage(poolName +
                          " initialized with " + readyObjects.size() + " " +
                          resourceName + "s. Actual minSize is " + minSize));
        startCleanUpThread();
        notifyMessage(PoolMessageEvent.getInfoStartMessage(poolName + " initialization Finished"));
    }



    // create new object and add it to the pool
    private void createAndAddObject()
                 throws PoolException {

        // After shutdown, and when the retry limit is exceeded, this returns without creating
        // anything or throwing.
        if (!shutdownReceived) {
            if (canCreateResource()) {
                createAndInitializeObject();
            } else {
                notifyMessage(PoolMessageEvent.getWarnRuntimeMessage(poolName +
                    " unable to create " + resourceName +
                    ". This should not happen during application startup."));
            }
        }
    }

    private Resource createAndInitializeObject()
                 throws PoolException {

        Resource objResource = null;
        try {
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Creating " + resourceName + " in " + poolName));
            objResource = objectFactory.createObject();
            objResource.setPoolReference(this);
            // The object is registered by id before initializeObject() runs, so a
            // resourceInitialized() call made during initialization can find and remove it. Ids
            // must be unique, or an earlier entry is replaced.
            addResourceUnderInitialization(objResource);


            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Created " + resourceName + " " + objResource.getId() + " in " + poolName));
        } catch (Exception e) {
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Failed to create " + resourceName + " in " + poolName, e));
            throw new PoolException(e);
        }
        if (objResource == null) {
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Failed to create " + resourceName + " in " + poolName));
            throw new PoolException("Failed to create " + resourceName + " in " + poolName);
        }
        try {
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Initializing " + resourceName + " in " + poolName));
            objectFactory.initializeObject(objResource);
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Initialized " + resourceName + " " + objResource.getId() + " in " + poolName));
        } catch (Exception e) {
            notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Failed to initialize " + resourceName + " in " + poolName, e));
            // The object is destroyed here only if it is still registered; one already moved on by
            // resourceInitialized() is left where it is.
            if (objectsUnderInitialization.remove(new Long(objResource.getId())) != null) {
                destroyResource(objResource);
            }
            throw new PoolException("Failed to initialize " + resourceName + " in " + poolName, e);
        }

        return objResource;
    }

    private void addResourceUnderInitialization(Resource resource) {
        if (resource != null) {
            objectsUnderInitialization.put(new Long(resource.getId()), resource);
        } else {
            notifyMessage(PoolMessageEvent.getWarnRuntimeMessage("NULL object received for adding to the list of objects under initialization in " + poolName));
        }
    }


    private void addReadyResource(Resource resource) {

        // The value is the time the object became ready. Hashtable rejects null keys, so callers
        // pass only non-null resources.
        readyObjects.put(resource, new Long(System.currentTimeMillis()));
        // Fires on every transition to ready, including objects returned by clients.
        notifyListeners(new PoolNotificationEvent(PoolNotificationEvent.RESOURCE_READY_EVENT_INT));
    }

    private void destroyResource(Resource resource) {
      try {
        // Only PoolException is caught; any other exception from the factory reaches the caller.
        objectFactory.destroyObject(resource);
      }
      catch(PoolException pole) {
        // Log the exception and proceed
        String poolResourceId = (resource != null) ? resource.getId() + "" : "null";
        notifyMessage(PoolMessageEvent.getErrorRuntimeMessage("Exception occured while destroying " + resourceName + " " + poolResourceId + " in " + poolName));
      }
    }


    /**
     * Notifies the pool that this object has been created successfully.
     */
    public synchronized void resourceInitialized(Resource obj) {

        if (obj != null) {

            // Runs whether or not the object was registered under initialization.
            objectsUnderInitialization.remove(new Long(obj.getId()));

            if (objectFactory.validateObject(obj)) {
                // Object is valid, so add it to the pool
                addReadyResource(obj);
                // A successful validation resets the failure count, so the retry limit counts
                // consecutive failures only.
                resourceCreationRetriesMade = 0;
                notifyMessage(PoolMessageEvent.getInfoRuntimeMessage("Added " + resourceName + " " + obj.getId() + " in " + poolName));
            } else {
                // invalid object
                resourceCreationRetriesMade++;
                destroyResource(obj);
            }
        }
    }

    /**
     * Checks the retry count for resource creation. If the maximum retry count
     * is reached, then no more resources are created until
     * resetResourceCreationRetryFlag() is called.
     */
    public synchronized boolean canCreateResource() {
        // check if no. of retries exceeded limit
        if (resourceCreationRetriesMade <= retryCountForResourceCreation) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reset flag for resource creation retries.
     */
    public synchronized void resetResourceCreationRetryFlag() {
        // Clears the lock and refills the pool to minSize at once instead of waiting for the next
        // cleanup pass.
        resourceCreationRetriesMade = 0;
        try {
            ensureMinimumPoolSize();
        } catch (PoolException e) {
            notifyMessage(PoolMessageEvent.getErrorRuntimeMessage("Error while ensuring minimum size of " + poolName, e));
        }
    }

    // ----------------------------------------------------------
    // CleanUp Thread

    private void startCleanUpThread() {

        notifyMessage(PoolMessageEvent.getInfoStartMessage("Starting " + poolName + " CleanUpThread"));
        Thread cleanupThread = new Thread(cleanUpThread);
        cleanupThread.setName(poolName + "_CleanUpThread");
        try {
            // A non-daemon thread keeps the JVM alive until close() stops it.
            cleanupThread.setDaemon(false);
        } catch (Exception ex) {
            notifyMessage(PoolMessageEvent.getWarnStartMessage(poolName + " CleanUpThread can not be set as demon thread" +
                              " due to following reason: ", ex));
        }
        cleanupThread.start();
    }

    // Check if the object is expired or not. By default, the objects become expired
    // after some fixed time. This time is same for all objects.
    private boolean isExpiredObject(Resource obj) {
        // Age is measured from the resource's creation time, not from its last use. With the
        // default 60000 ms, a resource created at t is expired at any check after t + 60000,
        // however recently it was returned.
        if (System.currentTimeMillis() - obj.getCreationTime() > expirationTime) {
            return true;
        }
        return false;
    }

    // Check if the object is invalid or not. An object is said to be invalid if its
    // state is not proper or it is broken or is no longer connected (say to DB).
    private boolean isInvalidObject(Resource obj) {
        if (!objectFactory.validateObject(obj)) {
            return true;
        }
        return false;
    }

    /**
     * Returns an object after validating it and marks it as busy.
     */
    protected synchronized Object getObject() throws PoolException {

        Resource objResource = null;
        long curTime = System.currentTimeMillis();
        boolean invalidate = false;
        String  reason = "";

        if (readyObjects.size() > 0) {
            // Hashtable's key Enumeration is not fail-fast, so removing expired or invalid entries
            // while walking it is tolerated.
            Enumeration enumReady = readyObjects.keys();
            // Expired and invalid objects met on the way are destroyed; the first
            // good object is handed out.
            objResource = null;
            invalidate = true;
            while (enumReady.hasMoreElements()) {
                objResource = (Resource)enumReady.nextElement();
                notifyMessage(PoolMessageEvent.getDebugRuntimeMessage("Validating resource " + objResource.getId()));
                reason = "Expired";         // bydefault, give expired as the reason for destroying. Change it, if it is not true.
                // Expiry is checked first, so expired objects are destroyed without a
                // validateObject() call.
                invalidate = isExpiredObject(objResource);
                if (!invalidate) {            // object has not expired till now, so check for invalid state
                    invalidate = isInvalidObject(objResource);
                    reason = (invalidate) ? "Invalid" : "OK";
                }

                if (invalidate) {
                    // There was some problem with the object, destroy it
                    notifyMessage(PoolMessageEvent.getDebugRuntimeMessage(
                        "Invalidating/Destroying " + resourceName + " " + objResource.getId() +
                        ". Reason for destroying: " + reason));
                    invalidateObject(objResource);
                    objResource = null;
                } else {
                    readyObjects.remove(objResource);
                    // The value records when the object was handed out.
                    busyObjects.put(objResource, new Long(curTime));
                    break;
                }
            }
        }

        if (objResource == null) {
            // There is no object available, there are 2 options now:
            // 1. throw PoolException
            // 2. create new object (if the pool size has not reached its max limit)
            if (getPoolSize() >= maxSize) {
                if (whenExhaustedAction == WHEN_EXHAUSTED_FAIL) {
                    // now there is nothing left except throwing exception
                    throw new PoolException(poolName + " exhausted." +
                        " Pool size reached max limit and wheExhaustedAction is FAIL.");
                }
            }
            // no problem till now, so create new object
            createAndAddObject();
        }
        return objResource;
    }

    private void invalidateObject(Resource obj) {

        if (obj != null) {
            readyObjects.remove(obj);
            destroyResource(obj);
            obj = null;
        }
    }

    /**
     * Returns an object back to the pool after it is used.
     */
    protected synchronized void returnObject(Resource obj) {

        if (obj != null) {
            // The object is put into readyObjects even if it was not in busyObjects, and its ready
            // timestamp is renewed. Its creation time, and so its expiry, is unchanged.
            busyObjects.remove(obj);
            // TODO: worry - what if the pool has already been closed, and then object is still returned??????
            addReadyResource(obj);
        }
    }

    /**
     * Remove an object from the busyObjects list and destroy it since it is broken.
     */
    protected synchronized void returnBrokenObject(Resource obj) {

        if (obj != null) {
            busyObjects.remove(obj);
            // Removing it by id as well covers a broken object that was never marked ready.
            objectsUnderInitialization.remove(new Long(obj.getId()));


            try {
                destroyResource(obj);
                notifyMessage(PoolMessageEvent.getDebugRuntimeMessage("ResourcePool.returnBrokenObject() calling ensureMinimumPoolSize()"));
                // Refills the pool to minSize; after close() this only logs.
                ensureMinimumPoolSize();
            } catch (PoolException pex) {
                notifyMessage(PoolMessageEvent.getErrorRuntimeMessage("Error while destroying " + resourceName + " in " + poolName, pex));
            }
            obj = null;
        }
    }

    protected synchronized void close() {

        notifyMessage(PoolMessageEvent.getInfoShutdownMessage("Closing " + poolName + " Started"));
        // Set first, so no call made during shutdown can create new resources.
        shutdownReceived = true;
                // Called while holding the pool lock. The cleanup thread blocks on the same lock
                // after waking, then sees the cancel flag and does nothing.
                stopCleanUpThread();

        // destroy the objects in readyObjects
                if (readyObjects != null) {
                    // Objects under initialization are not visited. Removal through the iterator
                    // keeps the fail-fast keySet iterator valid.
                    Iterator i = readyObjects.keySet().iterator();
                    Resource obj = null;
                    while (i.hasNext()) {
                        obj = (Resource) i.next();
                        try
                        {
                            // Any other exception from destroy is swallowed so the remaining
                            // objects are still destroyed.
                            destroyResource(obj) ;
                        }
                        catch(Exception e)
                        {
                        }

                        i.remove();
                    }
                    readyObjects.clear();
                }

        // destroy the objects in busyObjects
                if (busyObjects != null) {
                    // Objects still held by clients are destroyed too, without their being
                    // returned.
                    Iterator i = busyObjects.keySet().iterator();
                    Resource obj = null;
                    while (i.hasNext()) {
                        obj = (Resource) i.next();
                        try
                        {
                            destroyResource(obj) ;
                        }
                        catch(Exception e)
                        {
                        }

                        i.remove();
                    }
                    busyObjects.clear();
                }



        notifyMessage(PoolMessageEvent.getInfoShutdownMessage("Closing " + poolName + " Finished"));
    }

    private void stopCleanUpThread() {

        notifyMessage(PoolMessageEvent.getInfoShutdownMessage("Stopping " + poolName + " CleanUpThread"));
        cleanUpThread.stop();
    }

        /**
     * Class implemented to clean up the pool in a regular time interval. This
     * implementer would run in regular intervals and bring the pool size up to
     * <code>minSize</code>. It also cleans up the
     * <code>readyObjects</code> objects if they have expired or have become
     * stale.
     */
    class CleanUpThread implements Runnable {

        /** Cancel switch */
        private boolean cancelled = false;

        /** Cleanup interval */
        private long cleanupInterval;

        /**
         * Constructor.
         *
         * @param sleepTime Sleep time for this thread
         */
        CleanUpThread(long sleepTime) {
            cleanupInterval = sleepTime;
        }

        /**
         * Cancel this thread.
         */
        synchronized void stop() {
            cancelled = true;
            // The notify ends the wait in run() early, so shutdown need not wait up to a full
            // cleanup interval.
            synchronized( this ) { notify(); }
        }

        /**
         * Periodically cleans up the pool until stopped.
         */
        public void run() {

            notifyMessage(PoolMessageEvent.getInfoStartMessage(poolName + " CleanUpThread Started"));
            // This check runs outside the pool lock; the one under the lock below decides whether
            // a cleanup pass runs.
            while (!cancelled) {
                        // Log the memory usage of JVM
                        StringBuffer sb = new StringBuffer();
                        Runtime runtime = Runtime.getRuntime();
                        sb.append("JVM Memory Status[TotalMemory:").append(runtime.totalMemory())
                        .append(" bytes FreeMemory:").append(runtime.freeMemory()).append(" bytes]");
                        notifyMessage(PoolMessageEvent.getInfoRuntimeMessage(sb.toString()));

                // An interrupt or an early wakeup only shortens the nap; the loop continues until
                // cancelled.
                try {
                    synchronized (this) {
                                                // Take a nap
                                            wait(cleanupInterval);
                                        }
                } catch (Exception e) {
                }

                                // Do not touch the resources once the thread has been stopped;
                                // clean up under the pool's lock, as the clients do
                synchronized (ResourcePool.this) {
                // A stop() that arrives during the nap is seen here, so no resources are touched
                // or created after close().
                if (!cancelled) {
                                    // cleanup the pool
                                    doCleanUp();

                    // For min pool size, create more objects if needed...
                                    try{

                        notifyMessage(PoolMessageEvent.getDebugRuntimeMessage("ResourcePool.CleanupThread.run() calling ensureMinimumPoolSize()"));
                        // Runs after doCleanUp(), so resources destroyed in this pass are replaced
                        // right away.
                        ensureMinimumPoolSize();

                                    } catch (PoolException pex) {
                                        notifyMessage(PoolMessageEvent.getErrorRuntimeMessage("Exception while ensuring minimum size of " + poolName, pex));
                        }
                }
                }
            } // end of while (!cancelled)
            notifyMessage(PoolMessageEvent.getInfoShutdownMessage(poolName + " CleanUpThread Stopped"));
        }

        /**
         * Returns the status of the CleanupThread
         */
        public String getStatus() {
            return cancelled ? "NotRunning" : "Running";

        }
    } // end of class CleanUpThread

    // cleanup the pool: destroy the ready objects that have expired or become invalid
    private void doCleanUp() {

        notifyMessage(PoolMessageEvent.getInfoRuntimeMessage(poolName + " clean up Started"));
        // Runs under the pool lock held by the cleanup thread, so clients cannot take or return
        // objects during the pass.
        if (readyObjects.size() <= 0) {
            // do nothing since there is no object available in the readyObjects list
        } else {
            Enumeration enumReady = readyObjects.keys();
            Resource obj = null;
            boolean expired = false;
            boolean invalid = false;
            StringBuffer sb = null;
            while (enumReady.hasMoreElements()) {
                obj = (Resource)enumReady.nextElement();
                expired = isExpiredObject(obj);
                // Unlike getObject(), validation runs even for expired objects.
                invalid = isInvalidObject(obj);
                sb = new StringBuffer();
                sb.append((expired) ? "Expired" : (invalid) ? "Invalid" : "Unknown");
                if (expired || invalid) {
                    // There was some problem with the object, destroy it
                    notifyMessage(PoolMessageEvent.getDebugRuntimeMessage(
                        "Invalidating/Destroying " + resourceName + " " + obj.getId() +
                        ". Reason for destroying: " + sb.toString()));
                    invalidateObject(obj);
                } else {
                    continue;
                }
            }
        }
        notifyMessage(PoolMessageEvent.getInfoRuntimeMessage(poolName + " clean up Finished"));
    }

    private void ensureMinimumPoolSize()
                 throws PoolException {

                if (!shutdownReceived) {
                    int poolSize = getPoolSize();
                    notifyMessage(PoolMessageEvent.getDebugRuntimeMessage("Ensuring minimum pool size for " + poolName +
                        ". Current Size = " + poolSize + " minSize = " + minSize));
                    // Busy objects and those under initialization count too. With minSize 3, two
                    // busy and none ready, nothing is created. With one busy and none ready, two
                    // are created.
                    for (int i=poolSize; i < minSize; i++) {
                        createAndAddObject();

                    }
                } else {
                    notifyMessage(PoolMessageEvent.getErrorRuntimeMessage("ensureMinimumPoolSize() called while closing the pool, no resources will be created"));
                }
    }

    /**
     * Adds a PoolNotificationListener to receive messages from this pool
     */
    public void addListener(PoolNotificationListener listener) {

        if (listener != null) {
            // Listeners are called in the order they were added, while the pool lock is held.
            listeners.add(listener);
        }
    }

    private void notifyListeners(PoolNotificationEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            PoolNotificationListener tListener = (PoolNotificationListener)listeners.get(i);
            // Only RESOURCE_READY_EVENT_INT is dispatched; other event ids are ignored.
            switch (event.getId()) {
                case PoolNotificationEvent.RESOURCE_READY_EVENT_INT:
                    tListener.resourceReady(event);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * addPoolMessageListener
     * Sets the PoolMessageListener for this Pool to send messages to.
     */
    public void addPoolMessageListener(PoolMessageListener poolMessageListener) {
        // Replaces any earlier listener; only one receives messages at a time.
        this.poolMessageListener = poolMessageListener;
    }

    /**
     * notifyMessage
     * If a PoolMessageListener has been set for this pool, send the PoolMessageEvent to it.
     */
    private void notifyMessage(PoolMessageEvent poolMessageEvent) {
        if (poolMessageListener != null) {
            poolMessageListener.messageReceived(poolMessageEvent);
        }
    }



    // status columns: ready, busy, total, cleanup thread, under initialization, creation status
    public String[] getStatus() {

        String[] status = new String[6];
        int readyCount = readyObjects.size();
        int busyCount = busyObjects.size();
        int initCount = objectsUnderInitialization.size();
        status[0] = readyCount + "";
        status[1] = busyCount + "";
        // Unlike getPoolSize(), this total leaves out objects under initialization.
        status[2] = (readyCount + busyCount) + "";
        status[3] = cleanUpThread.getStatus();
        status[4] = initCount + "";

        // "Locked" means the retry limit was exceeded and creation stays blocked until
        // resetResourceCreationRetryFlag() or a successful validation.
        status[5] = (canCreateResource() ? "Ok" : "Locked");
        return status;
    }
}
