/*
 * Loads the native "coding" library once per process and takes a decrypting Cipher from the native
 * cipher method. That Cipher then decrypts raw bytes or Base64 text.
 */
package org.valrito;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;

public class coding {
    public static Boolean loaded = false;
    public final native Cipher cipher(int key);

    public Cipher decryptor;

    public coding(Context context) {
        synchronized (loaded) {
            if (!loaded) {
                System.loadLibrary("coding");
                loaded = true;
            }
        }
        cipher(Cipher.ENCRYPT_MODE);
        decryptor = cipher(Cipher.DECRYPT_MODE);
    }

    public static coding getInstance(Context context) {
        return new coding(context);
    }


    /**
     * Synchronized because one Cipher instance is shared by all callers. Any exception yields null
     * instead of being thrown.
     */
    public synchronized byte[] decrypt(byte[] data) {
        try {
            return decryptor.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64-decodes first, then builds the String from the decrypted bytes using the platform
     * default charset.
     */
    public String decryptString(String data) {
        byte[] dataArray;
        dataArray = Base64.decode(data, Base64.DEFAULT);
        return new String(decrypt(dataArray));
    }

}
