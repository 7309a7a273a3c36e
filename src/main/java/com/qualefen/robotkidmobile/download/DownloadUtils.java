/*
 * Chooses and creates the local file that a download will be written to, and answers connectivity
 * questions. prepareDownloadFile derives a name from a hint, Content-Disposition, Content-Location
 * or url, and settles the extension against the mime type. It then picks a storage directory with
 * enough free space, purging old finished downloads through deleteOldDownloads for some
 * destinations. Finally it reserves a path that does not collide and opens an output stream on it.
 * Results carry 0 on success, 406 when a required mime type is absent, and 492 on storage
 * failures.
 */
package com.qualefen.robotkidmobile.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 下载的工具类*/
public class DownloadUtils {
    /**
     * Threshold for hasInternalSpace: 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private static long minFreeBytes = 100 * 1024 * 1024; /* keep 100MB free space */
    /**
     * Supplies the random gaps between sequence numbers in uniqueFilePath.
     */
    public static Random random = new Random(SystemClock.uptimeMillis());
    /**
     * Guards the choose-then-create step, so two threads cannot settle on the same unique path
     * before either file exists.
     */
    private static final Object lock = new Object();

    /**
     * Matches only the quoted form after a lowercase attachment type. For example, attachment;
     * filename="app.apk" yields app.apk, while an unquoted filename does not match.
     */
    private static final Pattern filenamePattern =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");
    private static String parseContentDisposition(String contentDisposition) {
        try {
            Matcher m = filenamePattern.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    public static DownloadFileResult prepareDownloadFile(Context context, String url, String hint,
                                                         String contentDisposition, String contentLocation, String mimeType,
                                                         int destination, int contentLength)
            throws FileNotFoundException {

        /* these destinations need a mime type, otherwise 406 (not acceptable) */
        if (destination == 0 || destination == 2) {
            if (mimeType == null) {
                return new DownloadFileResult(null, null, 406);
            }
        }

        File base = null;
        // The name may still carry its extension; it is split at the first dot below.
        String filename = generateFilename(url, hint, contentDisposition, contentLocation, destination);
        String extension = null;
        // Splitting at the first dot keeps multi-part extensions together: app.v2.apk gives the
        // name app and, when the mime type agrees with apk, the extension .v2.apk.
        int dotIndex = filename.indexOf('.');
        if (dotIndex < 0) {
            // With addTXT true the result falls back to .txt or .bin, so extension is never null
            // here.
            extension = extensionFromMime(mimeType, true);
        } else {
            extension = resolveExtension(mimeType, destination, filename, dotIndex);
            filename = filename.substring(0, dotIndex);
        }

        /* make sure the absolute path exists; 492 means file error */
        if ((destination == 1)
                || (destination == 2)
                || (destination == 3)
                || "application/vnd.oma.drm.message".equalsIgnoreCase(mimeType)) {
            // These destinations use the app's external downloads directory and may purge older
            // downloads to make room.
            base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            StatFs jsBugWorkaround = new StatFs(base.getPath());
            long blockSize = jsBugWorkaround.getBlockSize();
            // Four blocks are held back. For example, 1004 free blocks of 4096 bytes leave (1004 -
            // 4) × 4096 = 4,096,000 usable bytes.
            long blocks = jsBugWorkaround.getAvailableBlocks() - 4L;
            long spaceLeft = blocks * blockSize;
            // Each pass asks deleteOldDownloads for the current shortfall and then re-reads the
            // free space; a pass that frees nothing returns 492, which also ends the loop.
            while (spaceLeft < contentLength) {
                // 如果应用下载剩余空间不足，则尝试删除一些旧的可删除的文件，保证下载的空间足够
                if (!deleteOldDownloads(context, contentLength - spaceLeft)) {
                    return new DownloadFileResult(null, null, 492);
                }
                // restat refreshes the counts, which a StatFs object otherwise keeps from when it
                // was built.
                jsBugWorkaround.restat(base.getPath());
                spaceLeft = (jsBugWorkaround.getAvailableBlocks() - 4L) * blockSize;
            }
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /* the sdcard is ready */
            File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final String downloadsPath = downloadDir.getPath();
            StatFs stat = new StatFs(downloadsPath);
            /* keep 4 blocks in reserve */
            if (stat.getBlockSize() * (stat.getAvailableBlocks() - 4L) < contentLength) {
                // Unlike the branch above, this one does not purge: too little space fails at
                // once, with the name kept in the result.
                return new DownloadFileResult(filename, null, 492);
            }
            // The directory is created only after the space check passes.
            if (!downloadDir.isDirectory()) {
                if (!downloadDir.mkdirs()) {
                    return new DownloadFileResult(filename, null, 492);
                }
            }
            base = downloadDir;
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new DownloadFileResult(null, null, 492);
        } else if (hasInternalSpace()) {
            /* we have space: use context internal storage */
            String downloads = context.getFilesDir().getPath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS;
            // Falls back to a Download folder under internal files storage when internal free
            // space is at least minFreeBytes.
            base = new File(downloads);
            if (!base.isDirectory() && !base.mkdirs()) {
                return new DownloadFileResult(filename, null, 492);
            }
        } else {
            return new DownloadFileResult(null, null, 492);
        }

        // extension is non-null at this point, so this holds only when the name and extension
        // together spell recovery, case ignored.
        boolean recoveryDir = "recovery".equalsIgnoreCase(filename
                + extension);
        // The full path without its extension; uniqueFilePath appends the extension.
        String pathTmp = base.getPath() + File.separator + filename;
        synchronized (lock) {
            pathTmp = uniqueFilePath(destination, pathTmp, extension, recoveryDir);
            try {
                File pathFile = new File(pathTmp);
                // createNewFile claims the name while the lock is held, so a later caller's exists
                // check sees it.
                pathFile.createNewFile();
            } catch (IOException ioe) {
                pathTmp = null;
            }
        }

        if (pathTmp != null) {
            // The stream is opened after the lock is released; the file already exists, so later
            // calls here will not choose this path.
            return new DownloadFileResult(pathTmp, new FileOutputStream(pathTmp), 0);
        } else {
            return new DownloadFileResult(pathTmp, null, 492);
        }
    }

    private static boolean hasInternalSpace() {
        StatFs internalFile = new StatFs("/data/data");
        // Casting to long before multiplying keeps the product of block size and block count from
        // overflowing int.
        long size = ((long) internalFile.getBlockSize()) * internalFile.getAvailableBlocks();
        return size >= minFreeBytes;
    }

    private static String generateFilename(String url, String hint, String contentDisposition,
                                           String contentLocation, int destination) {
        /*
         * The name is taken from the hint, the Content-Disposition header,
         * the Content-Location header or the url, in that order.
         */
        if (hint != null) {
            // A hint ending in / names no file and is dropped; otherwise only its last segment is
            // kept, so a/b/app.apk becomes app.apk.
            if (!hint.endsWith("/")) {
                int index = hint.lastIndexOf('/') + 1;
                if (index > 0) {
                    hint = hint.substring(index);
                }
            } else {
                hint = null;
            }
        }
        if (hint == null && contentDisposition != null) {
            hint = parseContentDisposition(contentDisposition);
            if (hint != null) {
                int index = hint.lastIndexOf('/') + 1;
                if (index > 0) {
                    hint = hint.substring(index);
                }
            }
        }
        if (hint == null && contentLocation != null) {
            hint = Uri.decode(contentLocation);
            if (hint != null) {
                // A location with a query string or a trailing slash is ignored rather than
                // guessed from.
                if (!hint.endsWith("/") && hint.indexOf('?') < 0) {
                    int index = hint.lastIndexOf('/') + 1;
                    if (index > 0) {
                        hint = hint.substring(index);
                    }
                } else {
                    hint = null;
                }
            }
        }

        if (hint == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null && !decodedUrl.endsWith("/") && decodedUrl.indexOf('?') < 0) {
                int index = decodedUrl.lastIndexOf('/') + 1;
                if (index > 0) {
                    hint = decodedUrl.substring(index);
                }
            }
        }
        if (hint == null) {
            // Last resort, so the result is never null.
            hint = "downloadfile";
        }
        return hint;
    }

    /**
     * Returns the extension of a file name, based on a MIME type.  If the MIME
     * type is unknown, ".html" is returned for text/html; otherwise ".txt" or ".bin"
     * when addTXT is set, else null.
     */
    private static String extensionFromMime(String mimeType, boolean addTXT) {
        String extension = null;
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = "." + extension;
            }
        }
        if (extension == null) {
            // The text check ignores case, so TEXT/HTML still gets .html when the map has no entry
            // for it.
            if (mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
                if (mimeType.equalsIgnoreCase("text/html")) {
                    extension = ".html";
                } else if (addTXT) {
                    extension = ".txt";
                }
            } else if (addTXT) {
                extension = ".bin";
            }
        }
        return extension;
    }

    private static String resolveExtension(String mimeType, int destination,
                                           String filename, int dotIndex) {
        /*
         * if mimetype and file extension conflicts, replace the file extension with the
         * corresponding one.
        */
        String extension = null;
        String typeByFilename = null;
        if (mimeType != null) {
            // Looks up the text after the last dot, while the fallback below keeps everything from
            // the first dot.
            int dotIndexTmp = filename.lastIndexOf('.');
            String filenameExt = filename.substring(dotIndexTmp + 1);
            typeByFilename = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filenameExt);
            // An unknown type, or one that differs from mimeType, is replaced by the mime type's
            // extension when MimeTypeMap knows one.
            if (typeByFilename == null || !typeByFilename.equalsIgnoreCase(mimeType)) {
                extension = extensionFromMime(mimeType, false);
                /* extension may be null: this is handled later */
            }
        }

        if (extension == null) {
            // Keeps the name's own extension, for example .v2.apk for app.v2.apk.
            extension = filename.substring(dotIndex);
        }
        return extension;
    }

    private static String uniqueFilePath(int destination, String dir, String ext,
                                         boolean recoveryDir) {

        /* If the name is not a recovery file, or the destination is not a
         * cache partition, it's ok to just leave the file name there.
         * If there is a conflict, though, insert a sequence number
         */
        String pathTmp;
        // The plain name is tried first unless it is a recovery name on destination 1, 2 or 3,
        // which always gets a numbered suffix.
        if (!recoveryDir
                || ((destination != 1)
                & (destination != 2)
                & (destination != 3))) {
            pathTmp = dir + ext;
            File fileTmp = new File(pathTmp);
            if (!fileTmp.exists()) {
                return pathTmp;
            }
        }

        String fullPathPreBase = dir + '-';
        int sequence = 1;
        // Nine tries for each of nine magnitudes, 1 to 100,000,000, give at most 81 candidates
        // before null is returned. At magnitude 1 the step is always 1, so the first names end in
        // -1 through -9; later steps jump by 1 up to the magnitude.
        for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
            for (int iteration = 0; iteration < 9; ++iteration) {
                String fullPath = fullPathPreBase + sequence + ext;
                File tmpFile = new File(fullPath);
                if (!tmpFile.exists()) {
                    return fullPath;
                }
                sequence += random.nextInt(magnitude) + 1;
            }
        }
        return null;
    }

    /**
     * Deletes finished purgeable downloads, oldest first, until the needed number of
     * bytes has been freed; returns whether anything was freed.
     */
    public final static boolean deleteOldDownloads(Context context, long increaseNeeded) {
        // Bytes counted as freed so far; each file's length is read before the file is deleted.
        long increaseTmp = 0;
        // Only finished rows with status 200 on destination 2 are candidates, taken oldest lastmod
        // first.
        String whereClause = "( status = '200' AND destination = '2' )";
        String orderBy = "lastmod";
        Cursor cursor = context.getContentResolver().query(DownloadContract.contentUri,
                null, whereClause, null, orderBy);
        if (cursor == null) {
            return false;
        }
        try {
            cursor.moveToFirst();
            // Stops as soon as enough is freed or the rows run out. Example: needing 5 MB with old
            // files of 3 MB and 4 MB deletes both and counts 7 MB.
            while (!cursor.isAfterLast() && increaseTmp < increaseNeeded) {
                File fileTmp = new File(cursor.getString(cursor.getColumnIndex("_data")));
                // A missing file has length 0, so its row is still deleted but adds nothing to the
                // total.
                increaseTmp += fileTmp.length();
                fileTmp.delete();
                long idTmp = cursor.getLong(cursor.getColumnIndex(DownloadContract._ID));
                context.getContentResolver().delete(
                        ContentUris.withAppendedId(DownloadContract.contentUri, idTmp), null, null);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        // True whenever anything was freed, even less than was asked; prepareDownloadFile then
        // re-checks space and may call again.
        return increaseTmp > 0;
    }

    /**
     * Returns whether the network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // With no manager, the method logs and reports no network.
        if (connectivity == null) {
            Log.w("CMDownloadManager", "couldn't get connectivity manager");
        } else {
            NetworkInfo activeInfo = null;
            try {
                if (connectivity != null) {
                    activeInfo = connectivity.getActiveNetworkInfo();
                }
            } catch (Exception nsfe) {
            } catch (NoSuchFieldError nsfe) {
                nsfe.printStackTrace();
            }
            // Only a connected active network counts; an exception above leaves activeInfo null,
            // which yields false.
            if (activeInfo != null && activeInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the network is wifi connected
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.w("CMDownloadManager", "couldn't get connectivity manager");
            return false;
        } else {
            NetworkInfo activeInfo = null;
            try {
                // Reads the wifi network's own info rather than the active network's; an exception
                // or missing info counts as not connected.
                activeInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } catch (Exception e) {
                return false;
            }
            if (activeInfo == null) {
                return false;
            }
            return activeInfo.isConnected();
        }
    }

    /**
     * Returns whether the self is roaming
     */
    public static boolean isRoaming(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.w("CMDownloadManager", "couldn't get connectivity manager");
            return false;
        } else {
            NetworkInfo activeInfo = null;
            try {
                activeInfo = connectivity.getActiveNetworkInfo();
            } catch (Exception nsfe) {
            }

            // Roaming is checked only on an active mobile network; wifi or no network reports
            // false.
            if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                return tm.isNetworkRoaming();
            } else {
                return false;
            }
        }
    }


    /**
     * Returns whether the filename is under the download path
     */
    public static boolean isInDownloadDir(String filename, Context context) {
        File file = new File(filename);
        File parent = file.getParentFile();
        File downloadDirForSD = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File downloadDirBase = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Only direct children count: a file in a subfolder of either downloads directory has a
        // different parent and returns false.
        if (parent.equals(downloadDirForSD) || parent.equals(downloadDirBase)) {
            return true;
        }
        return false;
    }

}
