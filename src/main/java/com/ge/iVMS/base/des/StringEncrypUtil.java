/*
 * Symmetric string encryption through the JCE using DES or DESede. The constructor checks the key
 * and stores a matching key spec and SecretKeyFactory. Each encrypt or decrypt call then builds
 * the SecretKey and a new Cipher, so no cipher state carries from one call to the next. encrypt
 * returns Base64 text of the cipher output for the UTF-8 bytes, and decrypt reverses this. Library
 * failures come out as EncryptionException and bad arguments as IllegalArgumentException.
 */
package com.ge.iVMS.base.des;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class StringEncrypUtil {

	public static final String DESEDE_ENCRYPTION_SCHEME = "DESede";
	public static final String DES_ENCRYPTION_SCHEME = "DES";
	private static final String UNICODE_FORMAT = "UTF8";

	private KeySpec mKeySpec;
	private SecretKeyFactory mKeyFactory;
	private String mEncryptionScheme;

	public StringEncrypUtil(String encryptionScheme, String encryptionKey)
			throws EncryptionException {

		if (encryptionKey == null) {
			throw new IllegalArgumentException(
					"encryption key was null");
		}

		// The length is checked after trimming, but the key bytes come from the untrimmed string,
		// and UTF-8 gives at least one byte per char. So at least 24 bytes reach the key spec:
		// DESede uses the first 24 and DES only the first 8.
		if (encryptionKey.trim().length() < 24) {
			throw new IllegalArgumentException(
					"encryption key was less than 24 characters");
		}

		mEncryptionScheme = encryptionScheme;

		try {
			byte[] keyAsBytes = encryptionKey
					.getBytes(UNICODE_FORMAT);

			if (DESEDE_ENCRYPTION_SCHEME.equals(encryptionScheme)) {
				mKeySpec = new DESedeKeySpec(keyAsBytes);
			} else if (DES_ENCRYPTION_SCHEME.equals(encryptionScheme)) {
				mKeySpec = new DESKeySpec(keyAsBytes);
			} else {
				throw new IllegalArgumentException(
						"encryption scheme not supported: "
								+ encryptionScheme);
			}

			mKeyFactory = SecretKeyFactory.getInstance(encryptionScheme);

		} catch (InvalidKeyException e) {
			throw new EncryptionException(e);
		} catch (UnsupportedEncodingException e) {
			throw new EncryptionException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new EncryptionException(e);
		}
	}

	public String encrypt(String unencryptedString) throws EncryptionException {

		if (unencryptedString == null || unencryptedString.length() == 0) {
			throw new IllegalArgumentException(
					"unencrypted string was null or empty");
		}

		try {
			SecretKey key = mKeyFactory.generateSecret(mKeySpec);
			// Only the algorithm name is given, so the provider's default mode and padding apply.
			// decrypt asks for the same name and so gets the same mode and padding.
			Cipher cipher = Cipher.getInstance(mEncryptionScheme);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] cleartext = unencryptedString.getBytes(UNICODE_FORMAT);
			byte[] ciphertext = cipher.doFinal(cleartext);

			return bytes2String(Base64.encode(ciphertext));
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	public String decrypt(String encryptedString) throws EncryptionException {

		if (encryptedString == null || encryptedString.length() <= 0) {
			throw new IllegalArgumentException(
					"encrypt string was null or empty");
		}

		try {
			// encrypt produces ASCII Base64 text, so with an ASCII-compatible default charset this
			// getBytes returns the same bytes encrypt wrote.
			byte[] recoveredBytes = Base64.decode(encryptedString
					.getBytes());

			SecretKey key = mKeyFactory.generateSecret(mKeySpec);
			Cipher cipher = Cipher.getInstance(mEncryptionScheme);
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] cleartext = cipher.doFinal(recoveredBytes);
			return new String(cleartext, UNICODE_FORMAT);
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * Each byte is cast straight to a char, which matches ASCII decoding only for bytes 0 to 127.
	 * That range covers Base64 output; for example, bytes 81 and 81 become "QQ".
	 */
	private static String bytes2String(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			stringBuffer.append((char) bytes[i]);
		}
		return stringBuffer.toString();
	}

	public static class EncryptionException extends Exception {
		private static final long serialVersionUID = 1L;

		public EncryptionException(Throwable t) {
			super(t);
		}
	}
}
