/*
 * Exposes the AndroidManifest.xml entry of an APK zip as a SAX InputSource. Entries are scanned in
 * order and, on a match, the ZipInputStream stays positioned at that entry, so reads stop at its
 * end.
 */
package com.tordabex.home.parser.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.InputSource;

public class ApkInputSource extends InputSource {

    public ApkInputSource(File file) throws IOException {
        this(new FileInputStream(file), true);
    }

    public ApkInputSource(InputStream input) throws IOException {
        this(input, false);
    }

    private ApkInputSource(InputStream input, boolean ownsStream) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(input);
        boolean found = false;
        try {
            for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry()) {
                if ("AndroidManifest.xml".equals(entry.getName())) {
                    setByteStream(zipIn);
                    found = true;
                    break;
                } else {
                    zipIn.closeEntry();
                }
            }
        } finally {
            // Only a stream opened here from a File is closed, and only when no manifest was
            // found; on a match it stays open for the parser.
            if (ownsStream && !found) {
                zipIn.close();
            }
        }
    }
}
