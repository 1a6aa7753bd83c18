/*
 * Computes the MD5 digest of a stream as a 32-character lowercase hex string, reading it in 8 KB
 * chunks and closing it once reading has begun. If MD5 is unavailable, the method returns null
 * without reading; a read error becomes a RuntimeException.
 */
package com.fenvolia.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract public class Md5Hash {
    public static String computeMd5(InputStream md5Stream) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", "Exception while getting digest", e);
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = md5Stream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // BigInteger drops leading zero digits, so the hex is padded on the left with '0' to
            // 32 characters; a digest starting with byte 0x0a gives 31 digits and gets one zero.
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                md5Stream.close();
            } catch (IOException e) {
                Log.e("MD5", "Exception on closing MD5 input stream", e);
            }
        }
    }
}
