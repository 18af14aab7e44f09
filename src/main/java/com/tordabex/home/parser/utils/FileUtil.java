/*
 * Maps file extensions and MIME strings to numeric type codes, and offers small file helpers:
 * reading a whole file, walking a directory tree, filtering by size and extracting a zip archive.
 * A static block fills two shared maps through registerType when the class loads. getMimeType
 * reads the extension map, and getType chains the two lookups: it feeds the string from
 * getMimeType into the MIME map and folds the resulting code into a coarse category number. unzip
 * calls getType for entries it extracts, and rejects any entry whose canonical path leaves the
 * target folder. registerType is public, so later calls can add entries or replace existing ones.
 */
package com.tordabex.home.parser.utils;

import com.tordabex.home.parser.entity.ResourceEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    // AUDIO
    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;
    public static final int TYPE_AAC = 8;
    public static final int TYPE_MKA = 9;

    /**
     * TYPE_FLAC (10) is the top of the audio range getType checks (1 to 10). Type codes and
     * getType's category numbers are separate scales: 10 here is FLAC, while getType returns 10
     * for an unknown file.
     */
    public static final int TYPE_FLAC = 10;

    // AUDIO-RINGTONE
    public static final int TYPE_MID = 11;
    public static final int TYPE_SMF = 12;
    public static final int TYPE_IMY = 13;
    /**
     * TYPE_RTX, TYPE_OTA and TYPE_MXMF share the value 11 with TYPE_MID, so code alone cannot tell
     * these formats apart.
     */
    public static final int TYPE_RTX = 11;
    public static final int TYPE_OTA = 11;
    public static final int TYPE_MXMF = 11;

    // PLAYLIST
    public static final int TYPE_M3U = 41;
    /**
     * Playlist codes 41 to 44 fall in none of getType's ranges, so playlist files end up in
     * category 10.
     */
    public static final int TYPE_PLS = 42;
    public static final int TYPE_WPL = 43;
    public static final int TYPE_M3U8 = 44;

    // VIDEO
    public static final int TYPE_MP4A = 21;
    public static final int TYPE_M4V = 22;
    public static final int TYPE_3GP = 23;
    public static final int TYPE_3GA = 24;
    public static final int TYPE_WMV = 25;
    public static final int TYPE_ASF = 26;
    public static final int TYPE_MKV = 27;
    /**
     * The video range in getType runs from TYPE_MPEG (21) to TYPE_WEBM (30), so it also covers TS
     * (28) and AVI (29), which are declared after WEBM.
     */
    public static final int TYPE_WEBM = 30;
    public static final int TYPE_TS = 28;
    public static final int TYPE_AVI = 29;

    /**
     * TYPE_MPEG and TYPE_MPG reuse 21, the same value as TYPE_MP4A.
     */
    public static final int TYPE_MPEG = 21;
    public static final int TYPE_MPG = 21;

    // IMAGE
    public static final int TYPE_JPG = 31;
    public static final int TYPE_GIF = 32;
    public static final int TYPE_PNG = 33;
    public static final int TYPE_BMP = 34;
    public static final int TYPE_WBMP = 35;
    public static final int TYPE_WEBP = 36;

    /**
     * getType maps this code to category 9.
     */
    public static final int TYPE_DIR_XML = 203;


    /**
     * Keys are extensions without the dot, in upper case, because getMimeType upper-cases with
     * Locale.ROOT before the lookup; an id given in lower case would never match. For example,
     * "MPG" and "MPEG" end up holding the entities registered with "video/mp2p" near the end of
     * the static block, and "OGG" holds the one for "application/ogg".
     */
    public static final Map<String, ResourceEntity> resourcesByExtension = new HashMap<>();

    /**
     * Maps a MIME string to a type code. "text/plain" ends at 110, not 100, because its later
     * registration wins, while "audio/midi" stays 11 because every call for it uses 11.
     */
    public static final Map<String, Integer> typeByMimeType = new HashMap<>();

    static {
        // Order matters where an id or a MIME string repeats, because each later call overwrites
        // the earlier entry.
        FileUtil.registerType(TYPE_DIR_XML, "XML", "application/xml");

        FileUtil.registerType(TYPE_MP3, "MP3", "audio/mpeg");
        FileUtil.registerType(TYPE_MP3, "MPGA", "audio/mpeg");

        FileUtil.registerType(TYPE_M4A, "M4A", "audio/mp4");

        FileUtil.registerType(TYPE_WAV, "WAV", "audio/x-wav");

        FileUtil.registerType(TYPE_AMR, "AMR", "audio/amr");

        FileUtil.registerType(TYPE_AWB, "AWB", "audio/amr-wb");

        FileUtil.registerType(TYPE_WMA, "WMA", "audio/x-ms-wma");

        FileUtil.registerType(TYPE_OGG, "OGG", "audio/ogg");
        FileUtil.registerType(TYPE_OGG, "OGG", "application/ogg");
        FileUtil.registerType(TYPE_OGG, "OGA", "application/ogg");

        FileUtil.registerType(TYPE_AAC, "AAC", "audio/aac");
        FileUtil.registerType(TYPE_AAC, "AAC", "audio/aac-adts");
        FileUtil.registerType(TYPE_MKA, "MKA", "audio/x-matroska");
        FileUtil.registerType(TYPE_MID, "MID", "audio/midi");
        FileUtil.registerType(TYPE_MID, "MIDI", "audio/midi");
        FileUtil.registerType(TYPE_MID, "XMF", "audio/midi");
        FileUtil.registerType(TYPE_MID, "RTTTL", "audio/midi");

        FileUtil.registerType(TYPE_SMF, "SMF", "audio/sp-midi");

        FileUtil.registerType(TYPE_IMY, "IMY", "audio/imelody");

        FileUtil.registerType(TYPE_RTX, "RTX", "audio/midi");
        FileUtil.registerType(TYPE_OTA, "OTA", "audio/midi");
        FileUtil.registerType(TYPE_MXMF, "MXMF", "audio/midi");

        FileUtil.registerType(TYPE_MPEG, "MPEG", "video/mpeg");
        FileUtil.registerType(TYPE_MPG, "MPG", "video/mpeg");
        FileUtil.registerType(TYPE_MP4A, "MP4", "video/mp4");
        FileUtil.registerType(TYPE_M4V, "M4V", "video/mp4");
        FileUtil.registerType(TYPE_3GP, "3GP", "video/3gpp");
        FileUtil.registerType(TYPE_3GP, "3GPP", "video/3gpp");
        FileUtil.registerType(TYPE_3GA, "3G2", "video/3gpp2");
        FileUtil.registerType(TYPE_3GA, "3GPP2", "video/3gpp2");
        FileUtil.registerType(TYPE_MKV, "MKV", "video/x-matroska");

        FileUtil.registerType(TYPE_WEBM, "WEBM", "video/webm");
        FileUtil.registerType(TYPE_TS, "TS", "video/mp2ts");
        FileUtil.registerType(TYPE_AVI, "AVI", "video/avi");

        FileUtil.registerType(TYPE_WMV, "WMV", "video/x-ms-wmv");
        FileUtil.registerType(TYPE_ASF, "ASF", "video/x-ms-asf");

        FileUtil.registerType(TYPE_JPG, "JPG", "image/jpeg");
        FileUtil.registerType(TYPE_JPG, "JPEG", "image/jpeg");

        FileUtil.registerType(TYPE_GIF, "GIF", "image/gif");

        FileUtil.registerType(TYPE_PNG, "PNG", "image/png");

        FileUtil.registerType(TYPE_BMP, "BMP", "image/x-ms-bmp");

        FileUtil.registerType(TYPE_WBMP, "WBMP", "image/vnd.wap.wbmp");

        FileUtil.registerType(TYPE_WEBP, "WEBP", "image/webp");

        // PLAYLIST
        FileUtil.registerType(TYPE_M3U, "M3U", "audio/x-mpegurl");
        FileUtil.registerType(TYPE_M3U, "M3U", "application/x-mpegurl");

        FileUtil.registerType(TYPE_PLS, "PLS", "audio/x-scpls");

        FileUtil.registerType(TYPE_WPL, "WPL", "application/vnd.ms-wpl");

        FileUtil.registerType(TYPE_M3U8, "M3U8", "application/vnd.apple.mpegurl");
        FileUtil.registerType(TYPE_M3U8, "M3U8", "audio/mpegurl");
        FileUtil.registerType(TYPE_M3U8, "M3U8", "audio/x-mpegurl");

        FileUtil.registerType(100, "TEXT", "text/plain");
        FileUtil.registerType(110, "TXT", "text/plain");
        FileUtil.registerType(101, "HTML", "text/html");
        FileUtil.registerType(102, "PDF", "application/pdf");
        FileUtil.registerType(104, "DOC", "application/msword");
        FileUtil.registerType(105, "XLS", "application/vnd.ms-excel");
        FileUtil.registerType(106, "PPT", "application/mspowerpoint");
        FileUtil.registerType(10, "FLAC", "audio/flac");
        FileUtil.registerType(107, "ZIP", "application/zip");
        FileUtil.registerType(108, "7Z", "application/x-7z-compressed");

        // These re-register the MPG and MPEG ids, replacing the "video/mpeg" entries above, and
        // give "video/mp2p" the code 200, which getType counts as video.
        FileUtil.registerType(200, "MPG", "video/mp2p");
        FileUtil.registerType(200, "MPEG", "video/mp2p");

        FileUtil.registerType(109, "APK", "application/vnd.android.package-archive");
    }

    /**
     * Reads the whole file into memory in 8 KiB chunks. It returns null when the file is null,
     * missing, not a regular file, or a read fails, and returns an empty array for a zero-length
     * file; errors while closing are swallowed.
     */
    public static byte[] readFileBytes(File file) {
        if (null == file || !file.exists() || !file.isFile()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream bos = null;
        try {

            fileInputStream = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] cache = new byte[8192];
            int readSize;
            while ((readSize = fileInputStream.read(cache)) != -1) {
                bos.write(cache, 0, readSize);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Depth-first walk: each entry is tested with the filter, and a directory is then descended
     * whether or not the filter accepted it, so its children follow it directly in the list. A
     * null, missing or non-directory root gives the immutable empty list; a null from listFiles
     * gives an empty mutable list.
     */
    public static List<File> listFilesRecursive(File root, FileFilter filter) {
        if (!isExistingDirectory(root)) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (filter.accept(file, file.getName())) {
                    list.add(file);
                }
                if (file.isDirectory()) {
                    list.addAll(listFilesRecursive(file, filter));
                }
            }
        }
        return list;
    }

    /**
     * path must not be null; an empty path yields an empty list. The filter keeps entries of at
     * least 1024 bytes, so a 1024-byte file is kept and a 1023-byte one is dropped.
     */
    public static List<File> listLargeFiles(String path, FileFilter filter) {
        File file = path.isEmpty() ? null : new File(path);
        List<File> files = file == null ? Collections.emptyList() : FileUtil.listFilesRecursive(file, filter);
        List<File> largeFiles = new ArrayList<>();
        long minSize = 1024;
        for (File value : files) {
            if (value != null) {
                if (value.length() >= minSize) {
                    largeFiles.add(value);
                }
            }
        }
        return largeFiles;
    }

    public static String getMimeType(String url) {
        ResourceEntity info = null;
        if (url != null) {
            int lastDot = url.lastIndexOf('.');
            if (lastDot >= 0) {
                String extension = url.substring(lastDot + 1);
                info = resourcesByExtension.get(extension.toUpperCase(Locale.ROOT));
            }
        }

        if (info == null) {
            return "*/*";
        } else {
            return info.name;
        }
    }

    /**
     * Writes both maps on every call without checking for existing keys, so the last call for an
     * id, or for a MIME string, wins.
     */
    public static void registerType(int type, String id, String mime) {
        resourcesByExtension.put(id, new ResourceEntity(mime));
        typeByMimeType.put(mime, type);
    }

    public static boolean isExistingDirectory(File folder) {
        return folder != null && folder.exists() && folder.isDirectory();
    }

    /**
     * If targetDir already exists, the method returns at once without opening the zip, so repeat
     * calls for the same folder do nothing, even if an earlier run stopped part way. Entries are
     * processed in archive order. An entry that resolves outside targetDir throws IOException and
     * ends the run, leaving files already written in place. recreated only chooses how a missing
     * output file is first created; both branches make its parent folders.
     */
    public static void unzip(File zipFile, String targetDir, boolean recreated) throws IOException {
        if (new File(targetDir).exists()) {
            return;
        }
        // 1 MiB, the size of the copy buffer that is allocated anew for each entry.
        int BUFFER = 1024 * 1024;

        ZipFile zipInputStream = null;
        File target = new File(targetDir);
        if (!target.exists()) {
            target.mkdirs();
        }

        zipInputStream = new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zipInputStream.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped, and folders come only from file parents, so empty
                // directories in the archive are not recreated.
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream input = zipInputStream.getInputStream(entry);
                String name = targetDir + File.separator + entry.getName();
                byte[] names = name.getBytes(Charset.forName("UTF-8"));
                name = new String(names, Charset.forName("UTF-8"));
                File entity = new File(name);
                // Canonical paths resolve "..", so an entry named "../x" would land beside
                // targetDir and is rejected. The stream is closed by hand here because the
                // try-with-resources below is never reached.
                if (!isInsideDirectory(target, entity)) {
                    input.close();
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (!entity.exists()) {
                    if (recreated) {
                        File parentFile = entity.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        entity.createNewFile();
                    } else {
                        int type = FileUtil.getType(entity);
                        // Every entry's folder is made, since the stream below writes each one.
                        File parentFile = entity.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        // 10 = unknown file category, 1 = directory
                        if (type != 10 && type != 1) {
                            entity.createNewFile();
                        }
                    }
                }
                int index;
                // Closes both the entry stream and the output on success or failure. An existing
                // file at that path is truncated and overwritten.
                try (InputStream in = input; FileOutputStream fos = new FileOutputStream(entity)) {
                    byte[] buf = new byte[BUFFER];
                    while ((index = in.read(buf)) > 0) {
                        fos.write(buf, 0, index);
                    }
                }
            }
        } finally {
            // Runs even when an entry throws, so the archive is always closed.
            zipInputStream.close();
        }

    }

    /**
     * Compares canonical paths and appends a separator to the base so that a sibling sharing the
     * prefix is rejected. With base "/data/out", the prefix is "/data/out/", so "/data/out2/f"
     * fails, while "/data/out/f" and "/data/out" itself pass.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Directories return 1 before any lookup. Otherwise the MIME code maps to a category: 101
     * gives 12; 100 or 110 gives 11; 1 to 13 gives 6; 21 to 30 and 200 give 4; 109 gives 5; 107 or
     * 108 gives 7; 31 to 36 gives 3; the rest of 100 to 106 gives 8; 203 gives 9; anything else
     * gives 10.
     */
    public static int getType(File file) {
        if (file.isDirectory()) {
            return 1;
        }
        String path = getMimeType(file.getPath());
        int type = typeByMimeType.get(path) == null ? 0 : typeByMimeType.get(path);
        // Codes 101, 100 and 110 are tested before the 100 to 106 range; without that order, HTML
        // and 100 would wrongly get category 8.
        if (101 == type) {
            return 12;
        } else if (100 == type || 110 == type) {
            return 11;
        } else if ((type >= 1 && type <= TYPE_FLAC) || (type >= TYPE_MID && type <= TYPE_IMY)) {
            return 6;
        } else if ((type >= TYPE_MPEG && type <= TYPE_WEBM) || (type >= 200 && type <= 200)) {
            return 4;
        } else if (type == 109) {
            return 5;
        } else if (type == 107
                || type == 108) {
            return 7;
        } else if (type >= TYPE_JPG && type <= TYPE_WEBP) {
            return 3;
        } else if (type >= 100 && type <= 106) {
            return 8;
        } else if (type == 203) {
            return 9;
        }

        return 10;
    }
}
