/*
 * Writes a zip archive at target that holds either one file or a whole directory tree. zipCompress
 * opens the output streams and picks the base path that entry names are made relative to.
 * createZip then walks the tree recursively, adding an entry with the file's bytes for each file
 * and a name ending in a slash for each directory. Errors are printed and swallowed, so the caller
 * gets no signal of failure.
 */
package com.sdk.orion.lib.log.upload.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static void zipCompress(String source, String target)  {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ZipOutputStream zos = new ZipOutputStream(bos);
            File sourceFile = new File(source);
            String basePath;
            // For a directory the base is the directory itself, so its own name does not appear in
            // the archive. For a single file the base is its parent, so only the part of the path
            // after the parent is kept.
            if (sourceFile.isDirectory()) {
                basePath = sourceFile.getPath();
            } else {
                basePath = sourceFile.getParent();
            }
            createZip(sourceFile, basePath, zos);
            zos.closeEntry();
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void createZip(File file, String basePath, ZipOutputStream zos) {
        File[] files;
        if (file.isDirectory()) {
            files = file.listFiles();
        } else {
            files = new File[] {file};
        }

        byte[] buffer = new byte[1024];
        // listFiles returns null when the directory cannot be listed, and in that case nothing is
        // added.
        if (files == null) {
            return;
        }
        try {
            for (File temp : files) {
                if (!temp.isDirectory()) {
                    String filePath = temp.getPath().substring(basePath.length());

                    FileInputStream fis = new FileInputStream(temp);
                    try {
                        BufferedInputStream bis = new BufferedInputStream(fis);
                        zos.putNextEntry(new ZipEntry(filePath));
                        int len;
                        while ((len = bis.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }
                    } finally {
                        // Closing in finally releases each file handle even when a read or a write
                        // throws.
                        fis.close();
                    }
                } else {
                    // The +1 drops the separator after basePath. For example, with base /logs and
                    // directory /logs/sub the entry name is sub/.
                    String dirPath = temp.getPath().substring(basePath.length() + 1) + "/";
                    zos.putNextEntry(new ZipEntry(dirPath));
                    createZip(temp, basePath, zos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
