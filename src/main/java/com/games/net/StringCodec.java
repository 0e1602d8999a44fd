package com.games.net;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encoding of the request and response bodies that the SDK server speaks: Base64 of the UTF-8
 * text, inside gzip (see HttpUtil).
 */
public class StringCodec {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encode(String str) {
		// NO_WRAP keeps the text on one line. For example, "ab" becomes "YWI=".
		return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decode(String str) {
		// DEFAULT decoding also accepts text that contains line breaks.
		return new String(Base64.decode(str, Base64.DEFAULT), UTF8);
	}
}
