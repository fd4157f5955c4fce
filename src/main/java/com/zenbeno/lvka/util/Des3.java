package com.zenbeno.lvka.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) with the app's key, text in Base64: the login protocol's user names,
 * passwords and phone numbers go out encoded, and the server addresses of a login come back encoded.
 */
public class Des3 {

	private static final String KEY = "lvka-travel-app-3des-key";
	private static final String IV = "lk2016iv";
	private static final Charset UTF8 = Charset.forName("utf-8");

	/** 加密 */
	public static String encode(String plainText) {
		try {
			return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 解密 */
	public static String decode(String encryptText) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(encryptText)), UTF8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes(UTF8))),
				new IvParameterSpec(IV.getBytes(UTF8)));
		return cipher;
	}
}
