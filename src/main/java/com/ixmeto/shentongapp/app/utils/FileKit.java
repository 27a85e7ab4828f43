/*
 * Returns a file under a directory, creating the folders and an empty file when they are missing.
 */
package com.ixmeto.shentongapp.app.utils;

import java.io.File;
import java.io.IOException;

/**
 * File creation helpers.
 */
public class FileKit {
    /** The file dir/name, creating dir and an empty file as needed; null when that fails. */
    public static File makeFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File file = new File(folder, name);
        try {
            // An existing file is returned as it is, with its content untouched.
            if (!file.exists() && !file.createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
