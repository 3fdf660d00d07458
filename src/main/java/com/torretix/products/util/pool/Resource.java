package com.torretix.products.util.pool;

/**
 * Implementations receive their owning pool through setPoolReference and must accept null again
 * once the resource is removed.
 */
public interface Resource
{
	/**
	 * Returns ID for the resource.
	 * 
	 * IDs should be unique for every resource
	 * Two resources can not have the same ID
	 *
	 * @return long - ID of the resource
	 */
	public long getId();
	
	/**
	 * Resource creation time
	 * 
     * @return long
     */
    public long getCreationTime();
    
    /**
     * Sets reference to the pool which the resource belongs to
     *
     * @param poolReference - Refernce to the pool which the resource belongs
     * or null if the resource is removed from the pool
     */
    public void setPoolReference(ResourcePool poolReference);
}
