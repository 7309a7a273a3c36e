/*
 * Loads the system partition's build.prop file into a Properties object, so callers can read build
 * keys with a default.
 */
package com.cmcm.xiaobao.phone.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 类描述：read build prop.
 */

public class BuildProp {

    private final  Properties properties;

    /**
     * Reads the file right away, and an IOException reaches the caller of getInstance; the stream
     * is closed even when loading fails.
     */
    private BuildProp() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    /**
     * Each call builds a new instance and reads the file again; nothing is cached.
     */
    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }

}
