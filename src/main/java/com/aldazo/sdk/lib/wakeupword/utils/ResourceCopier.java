/*
 * Copies an app raw resource into a file under a given directory and returns that file's path. The
 * copy step writes the input stream to the path only when no file is there yet.
 */
package com.aldazo.sdk.lib.wakeupword.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceCopier {
    private static final String fileSeparator = File.separator;

    public static String copyRawToFile(Context context, int rawId, String fileName, String storagePath) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        File file = new File(storagePath);
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is joined with the platform separator, so "/data" and "out.bin" give
        // "/data/out.bin", the same string returned below.
        writeStreamToFile(storagePath + fileSeparator + fileName, inputStream);
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
        return storagePath + fileSeparator + fileName;
    }

    public static void writeStreamToFile(String storagePath, InputStream inputStream){
        Log.d("devtest", "storagePath:" + storagePath);
        File file = new File(storagePath);
        // An existing file is kept as it is, so a second copy to the same path does not overwrite
        // it and the stream is not read.
        if (!file.exists()) {
            try {
                FileOutputStream fout = new FileOutputStream(file);
                byte[] bytes = new byte[inputStream.available()];
                int temp;
                while ((temp = inputStream.read(bytes)) != -1){
                    fout.write(bytes,0,temp);
                }
                fout.flush();
                fout.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
                // On a read or write error the partial file is deleted, so a later call can write
                // it again.
                file.delete();
            }
        }
    }
}
