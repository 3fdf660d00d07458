package com.torretix.products.util.uuid;

/**
 * Encodes the components of a Uuid in base 36 (digits 0-9 and letters a-z),
 * signed, and decodes them back.
 */
public class Enc36Util {
	
	private static final int RADIX = 36;
	
	/**
	 * @param value the value to be encoded
	 * @return signed base 36 representation of value, with a leading '-' when negative
	 */
	public static String encode(long value) {
		// For example, -1296 encodes as "-100" because 1296 is 36 squared.
		return Long.toString(value, RADIX);
	}
	
	/**
	 * @param str signed base 36 representation, as given by encode()
	 * @return the value represented by str
	 * @exception NumberFormatException when str is not a base 36 number
	 */
	public static long decode(String str) throws NumberFormatException {
		// Upper-case letters are also accepted, as Long.parseLong does for radix 36.
		return Long.parseLong(str, RADIX);
	}
}
