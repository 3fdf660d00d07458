package com.torretix.products.util.uuid;

import java.security.SecureRandom;

/**
 * Identifier built from four parts: host address, a random int, a creation time in milliseconds
 * and a counter that tells apart identifiers made in the same millisecond.
 */
public class Uuid {
	
	private long ipAddr;
	private int randomNumber;
	private long timeInMillis;
	private short countInOneMilliSec;		

	
	private static final Object lock = new Object();
	private static final SecureRandom randomGenerator = new SecureRandom();
	private static long lastTime = System.currentTimeMillis();
	/**
	 * Counting from Short.MIN_VALUE rather than zero makes the whole signed range of 65536 values
	 * available in each millisecond.
	 */
	private static short lastCount = Short.MIN_VALUE;
	private static final long ONE_SECOND = 1000l;
	
	
	protected Uuid(long ipAddr) {
		this.ipAddr = ipAddr;
		// One lock shared by every instance guards lastTime and lastCount, so no two threads can
		// read and bump the same counter value.
		synchronized(lock) {
			randomNumber = randomGenerator.nextInt();
			long currentTime = System.currentTimeMillis();
			if ( currentTime == lastTime) {
				// When the counter for the current millisecond has reached Short.MAX_VALUE, this
				// waits a second so the timestamp moves on before the counter restarts at
				// Short.MIN_VALUE.
				if (lastCount == Short.MAX_VALUE){
					try {
					Thread.sleep(ONE_SECOND);
					currentTime = System.currentTimeMillis();
					lastTime = currentTime;
					lastCount = Short.MIN_VALUE;
					}catch(InterruptedException e) {
						//should never happen
					}
				} else {
					lastCount++;
				}
			} else {
				// A new millisecond restarts the counter at the bottom of the short range.
				lastTime = currentTime;
				lastCount = Short.MIN_VALUE;
			}
			timeInMillis = lastTime;
			countInOneMilliSec = lastCount++;
		}
	}
	
	protected Uuid(long ipAddr, int randomNumber, long timeInMillis, short countInOneMilliSec) {
		this.ipAddr = ipAddr;
		this.randomNumber = randomNumber;
		this.timeInMillis = timeInMillis;
		this.countInOneMilliSec = countInOneMilliSec;
	}
	
	protected Uuid(Uuid toCopy) {
		this.ipAddr = toCopy.ipAddr;
		this.randomNumber = toCopy.randomNumber;
		this.timeInMillis = toCopy.timeInMillis;
		this.countInOneMilliSec = toCopy.countInOneMilliSec;
	}
	
	/**
	 * Generates a String repesentation including the four components of the
	 * identifier in an Enc36 format 
	 * @return string representation in the format ipadr-rand-time-sn
	 */
	protected String toStringEnc36() 
	{
		StringBuffer idString = new StringBuffer();
		idString.append( Enc36Util.encode(ipAddr) );
		idString.append( "-" );
		idString.append( Enc36Util.encode(randomNumber ));
		idString.append( "-" );
		idString.append( Enc36Util.encode(timeInMillis) );
		idString.append( "-" );
		idString.append( Enc36Util.encode(countInOneMilliSec) );
		
		return idString.toString();
	}
	
	/**
	 * Generates a String representation that includes all the 
	 * four identifier components
	 * @return String representation of the identifier
	 */
	protected String toStringLongValues() 
	{
		StringBuffer idString = new StringBuffer();
		idString.append( ipAddr );
		idString.append( "-" );
		idString.append( randomNumber );
		idString.append( "-" );
		idString.append( timeInMillis );
		idString.append( "-" );
		idString.append( countInOneMilliSec );
		
		return idString.toString();
	}
	
	/**
	 * Generates a String representation in Hex of the the four components
	 * of the identifier
	 * @return String representation of the identifier.
	 */
	public String toString() 
	{
		StringBuffer idString = new StringBuffer();
		idString.append( Long.toString( ipAddr, 16 ) );
		idString.append( "-" );
		idString.append( Integer.toString( randomNumber, 16 ) );
		idString.append( "-" );
		idString.append( Long.toString( timeInMillis, 16 ) );
		idString.append( "-" );
		// Negative parts are written with a leading minus sign, for example Integer.toString(-5,
		// 16) is "-5", so a part can start with the same character as the separator. fromString
		// relies on this.
		idString.append( Integer.toString( countInOneMilliSec, 16 ) );
		return idString.toString();	
	}
	
	/**
	 * Generates an identifier from a string representation of the identifier.
	 * The string represents the four components of the identifier in an Enc36 format
	 * @param str string representation of the identifier
	 * @return identifier from the given string
	 */
	protected static Uuid fromStringEnc36(String str) throws IllegalArgumentException 
	{
		int n;
		int len = 4;
		String[] values = new String[len];
		//lets strip out all the long values
		String stringWoIP = str;
		
		//store all the long values in seperate strings
		for(int j=0; j< len -1 ; j++) {
			n = stringWoIP.indexOf('-');
			if ( n < 0)
				throw new IllegalArgumentException("The specified string " + str +
			"does not represent a Uuid in the format of " +
			"toString() method");
			else {
				// For example "a040376--5a150295-10fe801ce4f--8000" splits into "a040376",
				// "-5a150295", "10fe801ce4f" and "-8000". The last part parses to -32768, which is
				// Short.MIN_VALUE.
				if ( n == 0) {
					//a hyphen at the first character is a minus sign,
					//not a separator
					n = stringWoIP.indexOf('-', n+1);
				}
				values[ j ] = stringWoIP.substring(0,n);
				stringWoIP = stringWoIP.substring(n+1);				
			}
		}
		// Whatever follows the third separator becomes the counter part, hyphens included.
		values[len-1] = stringWoIP;
		
		//convert the String values to long, int and short as appropriate
		long localIpAddr = Enc36Util.decode(values[0]);
		// Narrowing casts keep only the low 32 and 16 bits of the decoded long values.
		int localRandomNumber = (int)Enc36Util.decode(values[1]);
		long localTimeInMillis = Enc36Util.decode(values[2]);
		short localCountInOneMilliSec = (short)Enc36Util.decode(values[3]);
		
		return new Uuid(localIpAddr, localRandomNumber, localTimeInMillis, localCountInOneMilliSec);
	}
	
	/**
	 * Generates an identifier from a given string representation
	 * @param str the string representation of the identifier
	 * @return an identifier from the given string representation
	 * @exception IllegalArgumentException when the given string does not represent a identifier
	 */
	public static Uuid fromString(String str) throws IllegalArgumentException 
	{
		int n;
		int len = 4;
		String[] values = new String[len];
		//lets strip out all the long values
		String stringWoIP = str;
		
		//store all the long values in seperate strings
		for(int j=0; j< len -1 ; j++) {
			n = stringWoIP.indexOf('-');
			if ( n < 0)
				throw new IllegalArgumentException("The specified string " + str +
			"does not represent a Uuid in the format of " +
			"toString() method");
			else {
				if ( n == 0) {
					//a hyphen at the first character is a minus sign,
					//not a separator
					n = stringWoIP.indexOf('-', n+1);
				}
				values[ j ] = stringWoIP.substring(0,n);
				stringWoIP = stringWoIP.substring(n+1);				
			}
		}
		values[len-1] = stringWoIP;
		
		//convert the String values to long, int and short as appropriate
		long localIpAddr = Long.parseLong(values[0],16);
		int localRandomNumber = Integer.parseInt(values[1], 16);
		long localTimeInMillis = Long.parseLong(values[2], 16);
		short localCountInOneMilliSec = Short.parseShort(values[3], 16);
		
		return new Uuid(localIpAddr, localRandomNumber, localTimeInMillis, localCountInOneMilliSec);
	}	
	
	/**
	 * Compares this identifier to another object.
	 * @param obj another identifier, to compare with this generator.
	 * @return true if the objects are the same or its identifier data members 
	 * are equal; false otherwise.
	 */
	public boolean equals(Object obj)
	{
		boolean retVal = false;
		// A null argument fails instanceof and yields false.
		if ( obj instanceof Uuid)
		{
			retVal = ( ipAddr == ((Uuid)obj).ipAddr && 
				   randomNumber == ((Uuid)obj).randomNumber &&
				   timeInMillis == ((Uuid)obj).timeInMillis &&
				   countInOneMilliSec == ((Uuid)obj).countInOneMilliSec
				 ); 
		}
		return retVal;
	}
	
	/**
	 * Hash code from the same four identifier data members that equals compares.
	 */
	public int hashCode()
	{
		// Uses the same four fields that equals compares, so equal identifiers always hash alike.
		return Long.hashCode(ipAddr) ^ randomNumber ^ Long.hashCode(timeInMillis) ^ countInOneMilliSec;
	}
	
	/**
	 * Compares this identifier with another object, which must be a Uuid.
	 */
	public int compareTo(Object obj) {
		// Throws ClassCastException for anything that is not a Uuid.
		return compareTo((Uuid) obj);
	}
	
	public int compareTo(Uuid fromUUID) {
		
		long rTimeInMillis = fromUUID.timeInMillis;
		short rCountInOneMilliSec = fromUUID.countInOneMilliSec;
		long rIpAddr = fromUUID.ipAddr;
		long rRandomNumber = fromUUID.randomNumber;
		
		// Orders by creation time first, then by counter, so identifiers from one generator sort
		// in the order they were made. Address and random number only break ties.
		int retCode = (new Long(timeInMillis)).compareTo( new Long(rTimeInMillis));
		if ( retCode == 0 ) {
			retCode = (new Short(countInOneMilliSec)).compareTo(new Short(rCountInOneMilliSec));
		}
		if (  retCode == 0 ) {
			retCode = (new Long(ipAddr)).compareTo(new Long(rIpAddr));
		}
		
		if (retCode == 0 ) {
			retCode = (new Long(randomNumber)).compareTo(new Long(rRandomNumber));
		}
		return retCode;
	}
	
}
