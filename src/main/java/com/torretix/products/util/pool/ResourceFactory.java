package com.torretix.products.util.pool;

/**
 * Makes resources to be pooled
 * 
 * Validates resources from pool
 * 
 * Destroys resources from pool when they are going to be removed
 * 
 * Initialize resource from pool when it is going to be
 * given to the client
 * 
 * Uninitialize resource from pool when client returns it to the pool 
 *
 */
public abstract class ResourceFactory
{    
	/**
	 * The called back when object is created
	 * Object will be added to the pool
	 * 
	 * @return Resource
     * @throws PoolException - if object is not added to the pool
	 */
	protected abstract Resource createObject() throws PoolException;
    
    /**
     * Called back to validate resource from pool
     * if resource from pool is valid can be given to the client
     * If resource is not valid it will be removed from pool
     *
     * @param inResource - Resource to be validated
     * @return boolean - True if resource is valid false if resource is not valid
     */
    protected abstract boolean validateObject(Resource inResource);
    
    /**
     * Called when resource is going to be removed from pool
     *
     * @param inResource - Object to be destroyed
     * @throws PoolException - if an exception is thrown during remove process
     */
	protected abstract void destroyObject(Resource inResource)
    throws PoolException;
    
    /**
     * Called when resource is found in pool and is going to be given to the
     * client
     * 
     * Resource can initialize itself.
     *
     * @param inResource - Object to be initialized
     * @throws PoolException - if initialization exception is thrown
     */
  	protected abstract void initializeObject(Resource inResource)
    throws PoolException;
  	
  	/**
  	 * Called when resource is returned to the pool
	 * 
	 * Resource can do deallocation
  	 *
  	 * @param inResource
     * @throws PoolException
  	 */
  	protected abstract void uninitializeObject(Resource inResource)
    throws PoolException;
}
