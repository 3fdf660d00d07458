package com.torretix.products.util.uuid;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class UuidGenerator {
	
	private static UuidGenerator instance =null;
	private long ipAddr;
	
	/**
	 * @throws UnknownHostException
	 */
	private UuidGenerator() throws UnknownHostException {
		ipAddr = getInetAddress();
	}
	
	/**
	 * Returns a identifier generator.
	 * @return an instance of identifier generator.
	 */	
	static public synchronized UuidGenerator getInstance() throws RuntimeException
	{
		// Synchronized, so only one instance is ever created. If the host lookup fails, instance
		// stays null and the next call tries again.
		if (instance == null)
		{			
			try {
				instance = new UuidGenerator();
			} catch (UnknownHostException uhe) {
				// The checked exception is rethrown unchecked, so callers need no throws clause.
				throw new RuntimeException(uhe.getLocalizedMessage());
			}
		}
		return instance;
	}
	
	/**
	 * Returns the last four bytes of the local host address as a long value.
	 * @throws UnknownHostException if the local host address is a loopback address
	 */
	private long getInetAddress() throws UnknownHostException {
		InetAddress addr = InetAddress.getLocalHost();
		if (isLoopbackAddress(addr)) {
			throw new UnknownHostException("Unable to retrieve underlying IP adress.");
		}
		//Now we know we will have an ipaddr to use
		byte[] byteVals = addr.getAddress();
		// An IPv6 address has 16 bytes. Only its last four are kept, the same width as an IPv4
		// address.
		if (byteVals.length > 4) //keep only the last four bytes of longer addresses
		{
			byte[] shortBytes = new byte[4];
			System.arraycopy(byteVals, byteVals.length-4, shortBytes, 0, 4);
			byteVals = shortBytes;
		}
		long[] longVals = new long[byteVals.length];
		// Java bytes are signed. For example the byte -64 becomes 192.
		for (int i =0; i< byteVals.length; i++) {
			//if the byteval is less than 0 then, we need to convert a signed value to
			//to unsigned.
			longVals[i] = byteVals[i]<0? 256+byteVals[i] : byteVals[i];
		}
		
		//we have to go ahead and convert the four byte ip address to a long value
		return longVals[3]+
		((longVals[2]+
		 ((longVals[1]+
		  ((longVals[0])*256))*256))*256);
	}
	
	private boolean isLoopbackAddress(InetAddress inetAddress) {
		byte[] byteAdr = inetAddress.getAddress();
		// Any address whose first byte is 127 counts as loopback.
		return (byteAdr[0] == 127);
	}
	/**
	 * Generates a identifier. 
	 * @return a sequential identifier.
	 */	
	public synchronized Uuid generateUuid()
	{
		return new Uuid(ipAddr);
	}
	
	/**
	 * Only the round trip through toString and fromString is run. The other test helpers are not
	 * called.
	 */
	public static void main(String[] args) {
		testSerialization();
	}	
		
		
	/**
	 * generates eleven identifiers in a row and prints the time each one takes
	 */
	private static void generateMultipleIds() {
		//get a reference
		UuidGenerator generator = getInstance();
		long lPrevTime = 0;
		long tTaken =0;
		
		Uuid a = null;
		for (int i =0 ; i<=10; i++) {			
			lPrevTime = System.currentTimeMillis();
			a= generator.generateUuid();
			tTaken = System.currentTimeMillis()- lPrevTime;
			System.out.println( i + ": " + a);
			System.out.println("time taken [" + tTaken + "] msec");
		}
	}

	private static void testFromStringMethod() {
		String v = "a040376--5a150295-10fe801ce4f--8000";
		Uuid id = Uuid.fromString(v);
		System.out.println(v);
	}
	
	/**
	 * Test the conversion of Uuid objects to strings and back
	 */
	private static void testSerialization() {
		System.out.println("Testing compatibility of toString() and fromString() methods of class " + Uuid.class);
		try {
			UuidGenerator generator = UuidGenerator.getInstance();
			Uuid generatedUUID = generator.generateUuid();
			String generatedUUIDString = generatedUUID.toString();
			String generatedUUIDStringEnc36 = generatedUUID.toStringEnc36();
			System.out.println("Generated a Uuid");
			System.out.println("String representation [" + generatedUUIDString + "]");
			System.out.println("Internal long values [" + generatedUUID.toStringLongValues () + "]");
			Uuid generatedUUIDFromString = Uuid.fromString(generatedUUIDString);
			System.out.println("Generated Uuid back from the above string [" + generatedUUIDFromString +
			"]\n Internal long values [" + generatedUUIDFromString.toStringLongValues() + "]");
			System.out.println("Original and generated Uuids are equal : " + generatedUUID.equals(generatedUUIDFromString));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
