/*
 * Builds the request signature: MD5 over rnd, version and the BASE_KEY meta-data value joined in
 * that order, written as lowercase hex. metaData reads the application's manifest meta-data
 * through the PackageManager and returns "" when the bundle, the key or the package is missing.
 */
package com.pelvarix.ddnc.manager.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelvarix.ddnc.application.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request key and signature; the key is the manifest meta-data BASE_KEY.
 */
public class HApi {

    /**
     * Read from the manifest again on every call; nothing is cached.
     */
    public static String getBaskKey() {
        return metaData("BASE_KEY");
    }

    public static String sign(String rnd, String version) {
        try {
            // Joined with no separators, so changing the order or the UTF-8 encoding changes the
            // digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest((rnd + version + getBaskKey()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two digits per byte, so the 16-byte digest becomes 32 characters;
                // byte 10 writes "0a" and byte -1 writes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A string meta-data value of the application in the manifest, "" when missing.
     */
    public static String metaData(String key) {
        try {
            Context context = App.instance();
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
