/*
 * decode peeks at the first 12 bytes of the source. When they carry the RIFF and WAVE tags,
 * copyDataChunk walks the chunk list and copies only the bytes of the data chunk. Otherwise the
 * stream is rewound to its start and the whole file is copied. readFully and copy are the stream
 * helpers both paths share.
 */
package com.aldazo.speech.utility;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Audio decoder of downloaded voice recordings: writes the raw 16-bit PCM that AudioTrack plays.
 * A WAV (RIFF/WAVE) file gives its "data" chunk; any other file is taken as raw PCM already and
 * copied as it is.
 */
public class AudioDecoder {

    /**
     * Decodes {@code src} into {@code dst}, creating dst's folder when needed.
     */
    public void decode(String src, String dst) throws IOException {
        File out = new File(dst);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(src)));
             OutputStream os = new FileOutputStream(out)) {
            // mark(12) lets reset() rewind after the header peek, and its limit matches the 12
            // bytes read; BufferedInputStream supports mark.
            in.mark(12);
            byte[] head = new byte[12];
            // A file shorter than 12 bytes gives read < 12 and is copied raw.
            int read = readFully(in, head);
            if (read == 12 && "RIFF".equals(new String(head, 0, 4, "US-ASCII"))
                    && "WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                copyDataChunk(in, os);
            } else {
                in.reset();
                // Long.MAX_VALUE means copy until the end of the stream.
                copy(in, os, Long.MAX_VALUE);
            }
        }
    }

    /**
     * Called with the stream just past the 12-byte RIFF header. Each chunk is a 4-byte ASCII id
     * followed by a 4-byte little-endian size. If the stream ends before a data chunk, nothing is
     * written.
     */
    private static void copyDataChunk(DataInputStream in, OutputStream os) throws IOException {
        byte[] id = new byte[4];
        while (readFully(in, id) == 4) {
            // readInt is big-endian, so reverseBytes gives the little-endian size, and the mask
            // keeps it unsigned: bytes 10 00 00 00 give 16.
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            if ("data".equals(new String(id, "US-ASCII"))) {
                copy(in, os, size);
                return;
            }
            // Chunks are padded to an even length, so a size of 17 skips 18 bytes.
            long skip = size + (size & 1);
            while (skip > 0) {
                long skipped = in.skip(skip);
                // skip may return less than asked, so the loop repeats; a zero or negative result
                // is treated as truncation.
                if (skipped <= 0) {
                    throw new EOFException("truncated WAV chunk");
                }
                skip -= skipped;
            }
        }
    }

    /**
     * Returns the byte count, which is below buf.length only when the stream ended.
     */
    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void copy(InputStream in, OutputStream os, long limit) throws IOException {
        byte[] buf = new byte[4096];
        long left = limit;
        int n;
        // Each read is capped by both the buffer and what is left, so at most limit bytes are
        // copied; a shorter stream stops early without error.
        while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
            os.write(buf, 0, n);
            left -= n;
        }
    }
}
