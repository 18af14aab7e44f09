/*
 * Writes a minimal APK-shaped zip for the parser tests and can sign a copy of it. build() puts
 * three entries in the zip: a binary manifest from manifest(), a random 48x48 PNG from png(), and
 * 4096 random bytes under an .mp3 name. Seeded Random instances keep those bytes the same on every
 * run. manifest() builds Android's binary XML: element() and end() append node chunks to a body
 * buffer while index() adds each name and value to the static strings list, and stringPool()
 * serialises that list only after the body is done. sign() makes a PKCS12 key with keytool and
 * signs the copy with apksig.
 */
package com.tordabex.home.parser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.android.apksig.ApkSigner;

/**
 * Builds a small unsigned APK for the parser tests: a zip with a binary (AXML) AndroidManifest.xml
 * declaring the package, a version and the given uses-permissions, one PNG image and one MP3-named
 * audio file (each over the 1 KiB the parser lists need).
 */
final class TestApk {

    /**
     * Namespace URI for the android: attributes; it is written as the first entry of the string
     * pool.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TestApk() {
    }

    static File build(File dir, String packageName, String... permissions) throws IOException {
        // The file is named after the package; FileOutputStream truncates an earlier file with the
        // same name.
        File apk = new File(dir, packageName + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(packageName, permissions));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("res/drawable/photo.png"));
            zip.write(png());
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("res/raw/beep.mp3"));
            // 4096 seeded random bytes keep the audio entry well over 1 KiB and identical across
            // runs.
            byte[] audio = new byte[4096];
            new Random(3).nextBytes(audio);
            zip.write(audio);
            zip.closeEntry();
        }
        return apk;
    }

    /**
     * Signs a copy of the APK with the v1, v2 and v3 schemes (apksig's signer) and a new self-signed
     * RSA key made by the JDK's keytool, and returns the signing certificate.
     */
    static X509Certificate sign(File apk, File signed) throws Exception {
        // The keystore is deleted first because keytool's -genkeypair fails when the alias already
        // exists in the store.
        File store = new File(apk.getParentFile(), "test.p12");
        store.delete();
        // Must match the -storepass given to keytool, because the same password opens the store
        // and its key.
        char[] pass = "password".toCharArray();
        Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "password", "-alias", "tiny", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "365", "-dname", "CN=Tiny Test")
                .redirectErrorStream(true).start();
        // The merged output is read to the end so a full pipe cannot stall keytool before it
        // exits.
        keytool.getInputStream().readAllBytes();
        // A non-zero exit means no key was made, so signing stops here.
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, pass);
        }
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate("tiny");
        // "CERT" is the signer name, which apksig uses to name the v1 signature files.
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("CERT",
                (PrivateKey) keyStore.getKey("tiny", pass), Collections.singletonList(certificate)).build();
        // All three schemes are enabled, which is what the signed-APK test expects the info screen
        // to report.
        new ApkSigner.Builder(Collections.singletonList(signer)).setInputApk(apk).setOutputApk(signed)
                .setV1SigningEnabled(true).setV2SigningEnabled(true).setV3SigningEnabled(true)
                .build().sign();
        return certificate;
    }

    private static byte[] png() throws IOException {
        // Random RGB pixels compress poorly, so the 48x48 PNG stays over 1 KiB; its raw pixel data
        // alone is 48 * 48 * 3 = 6912 bytes.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- binary XML ----

    private static final List<String> strings = new ArrayList<>();

    /**
     * Returns the string's pool position and appends it if it is new, so repeated names share one
     * entry; after a clear, the first two calls give 0 and 1.
     */
    private static int index(String s) {
        int i = strings.indexOf(s);
        if (i < 0) {
            strings.add(s);
            i = strings.size() - 1;
        }
        return i;
    }

    /** manifest(package, versionCode=3, versionName="1.2") > uses-permission* , application(label). */
    static synchronized byte[] manifest(String packageName, String... permissions) {
        // The list is static and shared, so it is cleared for each manifest; synchronized keeps
        // two builds from mixing their pools.
        strings.clear();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Right after the clear these are 0 and 1, the indices used by the namespace chunks and
        // the attributes.
        int ns = index(ANDROID_NS);
        int prefix = index("android");
        chunk(body, 0x0100, ints(1, -1, prefix, ns));
        // Each attribute is {namespace index or null, name, value}; package has no namespace, and
        // an Integer value is stored as an int instead of a string.
        element(body, "manifest", new Object[][]{
                {null, "package", packageName},
                {ns, "versionCode", 3},
                {ns, "versionName", "1.2"}});
        // Each permission is an element closed straight away, since it has no children.
        for (String permission : permissions) {
            element(body, "uses-permission", new Object[][]{{ns, "name", permission}});
            end(body, "uses-permission");
        }
        element(body, "application", new Object[][]{{ns, "label", "Tiny"}});
        end(body, "application");
        end(body, "manifest");
        chunk(body, 0x0101, ints(1, -1, prefix, ns));

        // The pool is built only after the body, because writing the body is what adds the strings
        // to the list.
        byte[] pool = stringPool();
        // The document header is 8 bytes (type, header size 8, total size), followed by the pool
        // and then the body.
        ByteBuffer doc = ByteBuffer.allocate(8 + pool.length + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        doc.putShort((short) 0x0003).putShort((short) 8).putInt(doc.capacity());
        doc.put(pool).put(body.toByteArray());
        return doc.array();
    }

    private static void element(ByteArrayOutputStream out, String name, Object[][] attributes) {
        // The size is 8 bytes of line and comment, a 20-byte element header, and 20 bytes per
        // attribute: manifest with 3 attributes takes 88 bytes, 96 with the chunk header.
        ByteBuffer b = ByteBuffer.allocate(8 + 20 + 20 * attributes.length).order(ByteOrder.LITTLE_ENDIAN);
        // Line number 1 and no comment (-1).
        b.putInt(1).putInt(-1);
        // No namespace on the element itself, then its name index.
        b.putInt(-1).putInt(index(name));
        // Attributes start 20 bytes into the element header, each is 20 bytes long, followed by
        // their count.
        b.putShort((short) 20).putShort((short) 20).putShort((short) attributes.length);
        // No id, class or style attribute indices.
        b.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (Object[] a : attributes) {
            // A namespace index, or -1 for an attribute such as package that has none.
            b.putInt(a[0] == null ? -1 : (Integer) a[0]);
            b.putInt(index((String) a[1]));
            if (a[2] instanceof String) {
                // String value: the raw value and the typed data both hold the pool index, with an
                // 8-byte typed value marked as string.
                int s = index((String) a[2]);
                b.putInt(s).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(s);
            } else {
                // Integer value: no raw string (-1), and the number itself goes in the typed data.
                b.putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt((Integer) a[2]);
            }
        }
        chunk(out, 0x0102, b.array());
    }

    private static void end(ByteArrayOutputStream out, String name) {
        chunk(out, 0x0103, ints(1, -1, -1, index(name)));
    }

    /** A node chunk: 16-byte header (type, header size, size, line, comment) then the rest. */
    private static void chunk(ByteArrayOutputStream out, int type, byte[] lineCommentAndBody) {
        // Header size is 16 because the caller's bytes begin with line and comment; the total size
        // field counts these 8 bytes plus the body.
        ByteBuffer b = ByteBuffer.allocate(8 + lineCommentAndBody.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) 16).putInt(b.capacity()).put(lineCommentAndBody);
        out.write(b.array(), 0, b.capacity());
    }

    private static byte[] ints(int... values) {
        // Little-endian like the rest of the document.
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    /** UTF-16 string pool. */
    private static byte[] stringPool() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            // Offsets are counted from the start of the string data, not from the pool header.
            offsets[i] = data.size();
            String s = strings.get(i);
            // Each entry is a 2-byte length in UTF-16 units, the characters, and a 2-byte
            // terminator, so "android" takes 2 + 14 + 2 = 18 bytes.
            ByteBuffer b = ByteBuffer.allocate(4 + s.length() * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.putShort((short) s.length());
            for (char c : s.toCharArray()) {
                b.putChar(c);
            }
            b.putShort((short) 0);
            data.write(b.array(), 0, b.capacity());
        }
        // Pads the string data to a 4-byte boundary so the chunk size stays a multiple of 4.
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        // The 28-byte header holds type, header size, size, string count, no styles, flags 0
        // (UTF-16 strings), strings start and styles start 0.
        int header = 28;
        // String data starts after the header and the offset table: 8 strings give 28 + 8 * 4 =
        // 60.
        int start = header + offsets.length * 4;
        ByteBuffer b = ByteBuffer.allocate(start + data.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0x0001).putShort((short) header).putInt(b.capacity());
        b.putInt(offsets.length).putInt(0).putInt(0).putInt(start).putInt(0);
        for (int offset : offsets) {
            b.putInt(offset);
        }
        b.put(data.toByteArray());
        return b.array();
    }
}
