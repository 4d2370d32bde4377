/*
 * Loads the texts lazily on the first getString call and keeps them for later calls; the lock
 * makes concurrent first calls load the file only once.
 */
package com.zentero.outsdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's texts, read once from strings.properties (UTF-8) beside this class.
 */
public final class StringResolver {

    private static Properties texts;

    private StringResolver() {
    }

    public static synchronized String getString(StringKey key) {
        if (texts == null) {
            Properties loaded = new Properties();
            try (InputStream in = StringResolver.class.getResourceAsStream("strings.properties")) {
                loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("strings.properties can't be read", e);
            }
            // Assigned only after a full load, so a failed read leaves texts null and the next
            // call tries again.
            texts = loaded;
        }
        // Keys are looked up by the enum constant's name; a name missing from the file gives an
        // empty string.
        return texts.getProperty(key.name(), "");
    }
}
