package com.games.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest used for cache file names and the plug-in login keys.
 */
public class Encryption {
	/**
	 * Lower-case hex MD5 of the bytes.
	 */
	public static String encrypt(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// %02x pads every byte to two digits and prints negative bytes as unsigned. The
				// result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
