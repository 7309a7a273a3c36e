/*
 * startReport sorts the files by the timestamp that getCreateTime parses from their names. For
 * each file it drops expired ones, reads the file, and splits off the first line as the table
 * name. It then posts the rest through a KSupportPoster that also carries the public table, public
 * data, product id, control file path and key. The loop stops at the first failed post, which
 * leaves that file and all later ones on disk.
 */
package com.cmcm.support;

import com.cmcm.support.base.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Posts the cached records of one table directory, oldest first. A cache file is named
 * &lt;create time ms&gt;_&lt;n&gt;.ich and holds the table name on its first line, then the data.
 * Sent and expired files are deleted.
 */
public class KSupportBatchReporter {

    /**
     * Parses the text before the first underscore, so 1234_3.ich gives 1234. A name without an
     * underscore, or one starting with it, is parsed whole. An unparsable name gives 0, which
     * sorts first and counts as expired when expireDay > 0.
     */
    public static long getCreateTime(String fileName) {
        int end = fileName.indexOf('_');
        try {
            return Long.parseLong(end > 0 ? fileName.substring(0, end) : fileName);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the number of records sent, or -1 when a post failed (the rest wait for the next
     * batch).
     */
    public int startReport(String serverUrl, File[] files, String publicTable, String dataPublic,
                           int productId, String kfmtPath, int expireDay, KLog klog,
                           KSupportEncryptKey.Key key, String autoPublicData) {
        java.util.Arrays.sort(files, (a, b) -> Long.compare(getCreateTime(a.getName()), getCreateTime(b.getName())));
        // 24L forces long arithmetic so the product cannot overflow an int; expireDay 7 gives now
        // minus 604800000 ms.
        long oldest = System.currentTimeMillis() - expireDay * 24L * 3600 * 1000;
        int sent = 0;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            // An expireDay of 0 or less turns expiry off.
            if (expireDay > 0 && getCreateTime(file.getName()) < oldest) {
                file.delete();
                continue;
            }
            String text;
            try {
                // An unreadable file is skipped but kept for the next batch.
                text = read(file);
            } catch (IOException e) {
                continue;
            }
            int nl = text.indexOf('\n');
            // A file with no newline, or with an empty table name, cannot be posted and is
            // deleted.
            if (nl <= 0) {
                file.delete();
                continue;
            }
            KSupportPoster poster = new KSupportPoster();
            poster.setServerUrl(serverUrl);
            poster.setTableName(text.substring(0, nl));
            poster.addDataString(text.substring(nl + 1));
            poster.setPublicTableName(publicTable);
            poster.addPublicString(dataPublic);
            poster.setProductId(productId);
            poster.setCtrlFilePath(kfmtPath);
            poster.setKey(key);
            // Files posted earlier in this batch are already deleted, so a retry resends only the
            // rest; the count sent so far is not returned.
            if (!poster.postData(klog)) {
                return -1;
            }
            file.delete();
            sent++;
        }
        return sent;
    }

    /**
     * Sizes the buffer from file.length(), stops early at the end of the stream, and decodes only
     * the bytes actually read as UTF-8.
     */
    static String read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        }
    }
}
