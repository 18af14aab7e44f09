package com.tordabex.home.parser.apksig;

import com.tordabex.home.parser.apksig.util.DataSinks;
import com.tordabex.home.parser.apksig.util.DataSource;
import com.tordabex.home.parser.apksig.util.DataSources;
import com.tordabex.home.parser.apksig.zip.ZipFormatException;
import com.tordabex.home.parser.apksig.zip.ZipSections;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies the signatures of an APK file: JAR signing (v1), APK Signature Scheme v2 and APK
 * Signature Scheme v3. The APK verifies when at least one scheme verifies and no scheme that is
 * present fails.
 */
public class ApkVerifier {

  private static final int EOCD_MIN_SIZE = 22;
  private static final int EOCD_SIGNATURE = 0x06054b50;
  private static final int EOCD_CENTRAL_DIR_OFFSET_FIELD = 16;

  /** "APK Sig Block 42" read as two little-endian longs. */
  private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
  private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

  private static final int V2_BLOCK_ID = 0x7109871a;
  private static final int V3_BLOCK_ID = 0xf05368c0;

  private static final int SIG_RSA_PSS_SHA256 = 0x0101;
  private static final int SIG_RSA_PSS_SHA512 = 0x0102;
  private static final int SIG_RSA_PKCS1_SHA256 = 0x0103;
  private static final int SIG_RSA_PKCS1_SHA512 = 0x0104;
  private static final int SIG_ECDSA_SHA256 = 0x0201;
  private static final int SIG_ECDSA_SHA512 = 0x0202;
  private static final int SIG_DSA_SHA256 = 0x0301;

  /** Content is digested in chunks of 1 MiB. */
  private static final int CHUNK_SIZE = 1024 * 1024;

  private final File apkFile;

  private ApkVerifier(File apkFile) {
    this.apkFile = apkFile;
  }

  /** Builder of {@link ApkVerifier} instances. */
  public static class Builder {
    private final File apkFile;

    public Builder(File apkFile) {
      if (apkFile == null) {
        throw new NullPointerException("apkFile == null");
      }
      this.apkFile = apkFile;
    }

    public ApkVerifier build() {
      return new ApkVerifier(apkFile);
    }
  }

  /**
   * Verifies the APK. Problems with the APK's contents are reported in the result; only a failure
   * to read the file throws.
   */
  public Result verify() throws IOException {
    Result result = new Result();
    try (RandomAccessFile raf = new RandomAccessFile(apkFile, "r")) {
      DataSource apk = DataSources.asDataSource(raf, 0, raf.length());
      ZipSections zipSections;
      try {
        zipSections = findZipSections(apk);
      } catch (ZipFormatException e) {
        result.errors.add("Malformed APK: " + e.getMessage());
        return result;
      }
      try {
        SigningBlock signingBlock = findSigningBlock(apk, zipSections);
        if (signingBlock != null) {
          ByteBuffer v3Block = signingBlock.entries.get(V3_BLOCK_ID);
          if (v3Block != null) {
            result.verifiedUsingV3Scheme =
                verifySchemeBlock(apk, zipSections, signingBlock.offset, v3Block, 3, result);
          }
          ByteBuffer v2Block = signingBlock.entries.get(V2_BLOCK_ID);
          if (v2Block != null) {
            result.verifiedUsingV2Scheme =
                verifySchemeBlock(apk, zipSections, signingBlock.offset, v2Block, 2, result);
          }
        }
      } catch (FormatException e) {
        result.errors.add(e.getMessage());
      }
    }
    result.verifiedUsingV1Scheme = verifyJarSigning(result);
    result.verified = result.errors.isEmpty()
        && (result.verifiedUsingV1Scheme
            || result.verifiedUsingV2Scheme
            || result.verifiedUsingV3Scheme);
    return result;
  }

  // ==================== ZIP ====================

  private static ZipSections findZipSections(DataSource apk) throws IOException, ZipFormatException {
    long fileSize = apk.size();
    if (fileSize < EOCD_MIN_SIZE) {
      throw new ZipFormatException("file too short to be a ZIP archive");
    }
    int maxCommentSize = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
    int tailSize = maxCommentSize + EOCD_MIN_SIZE;
    long tailOffset = fileSize - tailSize;
    ByteBuffer tail = apk.getByteBuffer(tailOffset, tailSize).order(ByteOrder.LITTLE_ENDIAN);
    // The record is searched from the end, so the shortest possible comment is tried first.
    for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
      int eocdPosition = tailSize - EOCD_MIN_SIZE - commentSize;
      if (tail.getInt(eocdPosition) != EOCD_SIGNATURE
          || (tail.getShort(eocdPosition + 20) & 0xffff) != commentSize) {
        continue;
      }
      ByteBuffer eocd = sliceFrom(tail, eocdPosition, EOCD_MIN_SIZE + commentSize);
      long centralDirOffset = eocd.getInt(EOCD_CENTRAL_DIR_OFFSET_FIELD) & 0xffffffffL;
      long centralDirSize = eocd.getInt(12) & 0xffffffffL;
      int recordCount = eocd.getShort(10) & 0xffff;
      long eocdOffset = tailOffset + eocdPosition;
      if (centralDirOffset + centralDirSize != eocdOffset) {
        throw new ZipFormatException(
            "ZIP Central Directory is not immediately followed by End of Central Directory");
      }
      return new ZipSections(centralDirOffset, centralDirSize, recordCount, eocdOffset, eocd);
    }
    throw new ZipFormatException("ZIP End of Central Directory record not found");
  }

  // ==================== APK Signing Block ====================

  private static final class SigningBlock {
    final long offset;
    final Map<Integer, ByteBuffer> entries;

    SigningBlock(long offset, Map<Integer, ByteBuffer> entries) {
      this.offset = offset;
      this.entries = entries;
    }
  }

  /** Returns null when the APK has no APK Signing Block before its Central Directory. */
  private static SigningBlock findSigningBlock(DataSource apk, ZipSections zipSections)
      throws IOException, FormatException {
    long centralDirOffset = zipSections.getZipCentralDirectoryOffset();
    if (centralDirOffset < 32) {
      return null;
    }
    ByteBuffer footer = apk.getByteBuffer(centralDirOffset - 24, 24).order(ByteOrder.LITTLE_ENDIAN);
    if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
      return null;
    }
    long sizeInFooter = footer.getLong(0);
    if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
      throw new FormatException("APK Signing Block size out of range: " + sizeInFooter);
    }
    int totalSize = (int) (sizeInFooter + 8);
    long blockOffset = centralDirOffset - totalSize;
    if (blockOffset < 0) {
      throw new FormatException("APK Signing Block offset out of range: " + blockOffset);
    }
    ByteBuffer block = apk.getByteBuffer(blockOffset, totalSize).order(ByteOrder.LITTLE_ENDIAN);
    if (block.getLong(0) != sizeInFooter) {
      throw new FormatException("APK Signing Block sizes in header and footer do not match");
    }
    ByteBuffer pairs = sliceFrom(block, 8, totalSize - 24 - 8);
    Map<Integer, ByteBuffer> entries = new HashMap<>();
    while (pairs.hasRemaining()) {
      if (pairs.remaining() < 8) {
        throw new FormatException("Insufficient data to read size of APK Signing Block entry");
      }
      long length = pairs.getLong();
      if (length < 4 || length > pairs.remaining()) {
        throw new FormatException("APK Signing Block entry size out of range: " + length);
      }
      int next = pairs.position() + (int) length;
      int id = pairs.getInt();
      entries.put(id, sliceFrom(pairs, pairs.position(), (int) length - 4));
      pairs.position(next);
    }
    return new SigningBlock(blockOffset, entries);
  }

  // ==================== APK Signature Scheme v2 / v3 ====================

  /**
   * Verifies every signer of one scheme block and the APK contents against the digests they
   * signed. Returns true when all of it checks out; each problem is added to the result's errors.
   */
  private static boolean verifySchemeBlock(DataSource apk, ZipSections zipSections,
      long signingBlockOffset, ByteBuffer schemeBlock, int scheme, Result result) {
    String prefix = "APK Signature Scheme v" + scheme + ": ";
    int errorCount = result.errors.size();
    List<X509Certificate> certificates = new ArrayList<>();
    // Content digest algorithm (1 = SHA-256, 2 = SHA-512) -> digest the signers expect.
    Map<Integer, byte[]> expectedDigests = new LinkedHashMap<>();
    try {
      ByteBuffer signers = getLengthPrefixedSlice(schemeBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN));
      if (!signers.hasRemaining()) {
        result.errors.add(prefix + "no signers");
        return false;
      }
      int signerIndex = 0;
      while (signers.hasRemaining()) {
        signerIndex++;
        String signerPrefix = prefix + "signer #" + signerIndex + ": ";
        ByteBuffer signer = getLengthPrefixedSlice(signers);
        ByteBuffer signedData = getLengthPrefixedSlice(signer);
        int minSdk = 0;
        int maxSdk = 0;
        if (scheme == 3) {
          minSdk = signer.getInt();
          maxSdk = signer.getInt();
        }
        ByteBuffer signatures = getLengthPrefixedSlice(signer);
        byte[] publicKeyBytes = readLengthPrefixedBytes(signer);

        List<Integer> signatureAlgorithms = new ArrayList<>();
        int bestAlgorithm = -1;
        byte[] bestSignature = null;
        while (signatures.hasRemaining()) {
          ByteBuffer signature = getLengthPrefixedSlice(signatures);
          int algorithm = signature.getInt();
          byte[] signatureBytes = readLengthPrefixedBytes(signature);
          signatureAlgorithms.add(algorithm);
          if (contentDigestOf(algorithm) == 0) {
            continue;
          }
          if (bestAlgorithm == -1 || contentDigestOf(algorithm) > contentDigestOf(bestAlgorithm)) {
            bestAlgorithm = algorithm;
            bestSignature = signatureBytes;
          }
        }
        if (bestAlgorithm == -1) {
          result.errors.add(signerPrefix + "no supported signatures");
          continue;
        }

        PublicKey publicKey = KeyFactory.getInstance(keyAlgorithmOf(bestAlgorithm))
            .generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature verifier = newSignature(bestAlgorithm);
        verifier.initVerify(publicKey);
        verifier.update(signedData.duplicate());
        if (!verifier.verify(bestSignature)) {
          result.errors.add(signerPrefix + "signature over signed-data did not verify");
          continue;
        }

        ByteBuffer digests = getLengthPrefixedSlice(signedData);
        ByteBuffer encodedCertificates = getLengthPrefixedSlice(signedData);
        if (scheme == 3) {
          int signedMinSdk = signedData.getInt();
          int signedMaxSdk = signedData.getInt();
          if (signedMinSdk != minSdk || signedMaxSdk != maxSdk) {
            result.errors.add(signerPrefix + "SDK versions of signer and signed data do not match");
            continue;
          }
        }

        List<Integer> digestAlgorithms = new ArrayList<>();
        byte[] signedDigest = null;
        while (digests.hasRemaining()) {
          ByteBuffer digest = getLengthPrefixedSlice(digests);
          int algorithm = digest.getInt();
          byte[] value = readLengthPrefixedBytes(digest);
          digestAlgorithms.add(algorithm);
          if (algorithm == bestAlgorithm) {
            signedDigest = value;
          }
        }
        if (!signatureAlgorithms.equals(digestAlgorithms) || signedDigest == null) {
          result.errors.add(signerPrefix
              + "signature algorithms do not match between digests and signatures records");
          continue;
        }

        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate firstCertificate = null;
        while (encodedCertificates.hasRemaining()) {
          byte[] encoded = readLengthPrefixedBytes(encodedCertificates);
          X509Certificate certificate = (X509Certificate) factory.generateCertificate(
              new ByteArrayInputStream(encoded));
          if (firstCertificate == null) {
            firstCertificate = certificate;
          }
        }
        if (firstCertificate == null) {
          result.errors.add(signerPrefix + "no certificates listed");
          continue;
        }
        if (!Arrays.equals(firstCertificate.getPublicKey().getEncoded(), publicKeyBytes)) {
          result.errors.add(signerPrefix
              + "public key mismatch between certificate and signature record");
          continue;
        }
        certificates.add(firstCertificate);

        int contentDigest = contentDigestOf(bestAlgorithm);
        byte[] previous = expectedDigests.put(contentDigest, signedDigest);
        if (previous != null && !Arrays.equals(previous, signedDigest)) {
          result.errors.add(prefix + "signers disagree on the APK content digest");
        }
      }
      if (result.errors.size() != errorCount) {
        return false;
      }

      Map<Integer, byte[]> actualDigests =
          computeContentDigests(apk, zipSections, signingBlockOffset, expectedDigests.keySet());
      for (Map.Entry<Integer, byte[]> expected : expectedDigests.entrySet()) {
        if (!Arrays.equals(expected.getValue(), actualDigests.get(expected.getKey()))) {
          result.errors.add(prefix + "APK integrity check failed: "
              + digestNameOf(expected.getKey()) + " digest mismatch");
        }
      }
    } catch (FormatException | RuntimeException | IOException | GeneralSecurityException e) {
      result.errors.add(prefix + "malformed or unverifiable block: " + e);
    }
    if (result.errors.size() != errorCount) {
      return false;
    }
    if (result.signerCertificates.isEmpty()) {
      result.signerCertificates.addAll(certificates);
    }
    return true;
  }

  /**
   * Digests the APK the way both schemes define it: the ZIP entries before the APK Signing Block,
   * the Central Directory, and the End of Central Directory with its Central Directory offset
   * pointing at the APK Signing Block. Each section is cut into 1 MiB chunks; every chunk is
   * digested as 0xa5, its length and its bytes, and the result as 0x5a, the chunk count and the
   * chunk digests.
   */
  private static Map<Integer, byte[]> computeContentDigests(DataSource apk,
      ZipSections zipSections, long signingBlockOffset, Iterable<Integer> contentDigests)
      throws IOException, NoSuchAlgorithmException {
    ByteBuffer eocd = ByteBuffer.allocate(zipSections.getZipEndOfCentralDirectory().remaining())
        .order(ByteOrder.LITTLE_ENDIAN);
    eocd.put(zipSections.getZipEndOfCentralDirectory().duplicate());
    eocd.flip();
    eocd.putInt(EOCD_CENTRAL_DIR_OFFSET_FIELD, (int) signingBlockOffset);
    DataSource[] sections = {
        apk.slice(0, signingBlockOffset),
        apk.slice(zipSections.getZipCentralDirectoryOffset(),
            zipSections.getZipCentralDirectorySizeBytes()),
        DataSources.asDataSource(eocd)
    };
    long chunkCount = 0;
    for (DataSource section : sections) {
      chunkCount += (section.size() + CHUNK_SIZE - 1) / CHUNK_SIZE;
    }
    if (chunkCount > Integer.MAX_VALUE / 64) {
      throw new IOException("Too many chunks: " + chunkCount);
    }

    List<Integer> ids = new ArrayList<>();
    List<MessageDigest> digests = new ArrayList<>();
    List<ByteBuffer> chunkDigests = new ArrayList<>();
    for (int id : contentDigests) {
      MessageDigest md = MessageDigest.getInstance(digestNameOf(id));
      ids.add(id);
      digests.add(md);
      ByteBuffer concatenated = ByteBuffer.allocate(5 + (int) chunkCount * md.getDigestLength());
      concatenated.put((byte) 0x5a);
      concatenated.order(ByteOrder.LITTLE_ENDIAN).putInt((int) chunkCount);
      chunkDigests.add(concatenated);
    }
    MessageDigest[] all = digests.toArray(new MessageDigest[0]);
    byte[] chunkPrefix = new byte[5];
    chunkPrefix[0] = (byte) 0xa5;
    for (DataSource section : sections) {
      long offset = 0;
      long remaining = section.size();
      while (remaining > 0) {
        int chunkSize = (int) Math.min(remaining, CHUNK_SIZE);
        ByteBuffer.wrap(chunkPrefix, 1, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(chunkSize);
        for (MessageDigest md : all) {
          md.update(chunkPrefix);
        }
        section.feed(offset, chunkSize, DataSinks.asDataSink(all));
        for (int i = 0; i < all.length; i++) {
          chunkDigests.get(i).put(all[i].digest());
        }
        offset += chunkSize;
        remaining -= chunkSize;
      }
    }
    Map<Integer, byte[]> result = new HashMap<>();
    for (int i = 0; i < ids.size(); i++) {
      MessageDigest md = all[i];
      result.put(ids.get(i), md.digest(chunkDigests.get(i).array()));
    }
    return result;
  }

  /** Content digest used by a signature algorithm: 1 SHA-256, 2 SHA-512, 0 not supported here. */
  private static int contentDigestOf(int signatureAlgorithm) {
    switch (signatureAlgorithm) {
      case SIG_RSA_PSS_SHA256:
      case SIG_RSA_PKCS1_SHA256:
      case SIG_ECDSA_SHA256:
      case SIG_DSA_SHA256:
        return 1;
      case SIG_RSA_PSS_SHA512:
      case SIG_RSA_PKCS1_SHA512:
      case SIG_ECDSA_SHA512:
        return 2;
      default:
        return 0;
    }
  }

  private static String digestNameOf(int contentDigest) {
    return contentDigest == 2 ? "SHA-512" : "SHA-256";
  }

  private static String keyAlgorithmOf(int signatureAlgorithm) {
    switch (signatureAlgorithm >> 8) {
      case 0x02:
        return "EC";
      case 0x03:
        return "DSA";
      default:
        return "RSA";
    }
  }

  private static Signature newSignature(int signatureAlgorithm) throws GeneralSecurityException {
    switch (signatureAlgorithm) {
      case SIG_RSA_PSS_SHA256:
        return newPssSignature("SHA-256", MGF1ParameterSpec.SHA256, 32);
      case SIG_RSA_PSS_SHA512:
        return newPssSignature("SHA-512", MGF1ParameterSpec.SHA512, 64);
      case SIG_RSA_PKCS1_SHA256:
        return Signature.getInstance("SHA256withRSA");
      case SIG_RSA_PKCS1_SHA512:
        return Signature.getInstance("SHA512withRSA");
      case SIG_ECDSA_SHA256:
        return Signature.getInstance("SHA256withECDSA");
      case SIG_ECDSA_SHA512:
        return Signature.getInstance("SHA512withECDSA");
      case SIG_DSA_SHA256:
        return Signature.getInstance("SHA256withDSA");
      default:
        throw new NoSuchAlgorithmException("Unsupported signature algorithm: " + signatureAlgorithm);
    }
  }

  /** Android names PSS by digest ("SHA256withRSA/PSS"); the JDK only knows "RSASSA-PSS". */
  private static Signature newPssSignature(String digest, MGF1ParameterSpec mgf1, int saltLength)
      throws GeneralSecurityException {
    PSSParameterSpec spec = new PSSParameterSpec(digest, "MGF1", mgf1, saltLength, 1);
    Signature signature;
    try {
      signature = Signature.getInstance(digest.replace("-", "") + "withRSA/PSS");
    } catch (NoSuchAlgorithmException e) {
      signature = Signature.getInstance("RSASSA-PSS");
    }
    signature.setParameter(spec);
    return signature;
  }

  // ==================== JAR signing (v1) ====================

  /**
   * Returns false when the APK carries no JAR signature. When it carries one, every entry outside
   * META-INF must be covered by it and match its digest; a failure is added to the errors.
   */
  private boolean verifyJarSigning(Result result) {
    try (JarFile jar = new JarFile(apkFile, true)) {
      List<JarEntry> entries = Collections.list(jar.entries());
      boolean signed = false;
      for (JarEntry entry : entries) {
        String name = entry.getName().toUpperCase(Locale.US);
        if (name.startsWith("META-INF/") && name.endsWith(".SF")) {
          signed = true;
        }
      }
      if (!signed) {
        return false;
      }
      byte[] buffer = new byte[8192];
      X509Certificate firstCertificate = null;
      for (JarEntry entry : entries) {
        if (entry.isDirectory()) {
          continue;
        }
        // Reading the entry to its end is what makes JarFile check its digest; a mismatch
        // throws SecurityException.
        try (InputStream in = jar.getInputStream(entry)) {
          while (in.read(buffer) != -1) {
            // just read
          }
        }
        if (isJarSignatureFile(entry.getName())) {
          continue;
        }
        CodeSigner[] signers = entry.getCodeSigners();
        if (signers == null || signers.length == 0) {
          result.errors.add("JAR signature: entry not signed: " + entry.getName());
          return false;
        }
        if (firstCertificate == null
            && signers[0].getSignerCertPath().getCertificates().get(0) instanceof X509Certificate) {
          firstCertificate = (X509Certificate) signers[0].getSignerCertPath().getCertificates().get(0);
        }
      }
      if (firstCertificate != null && result.signerCertificates.isEmpty()) {
        result.signerCertificates.add(firstCertificate);
      }
      return true;
    } catch (SecurityException | IOException e) {
      result.errors.add("JAR signature: " + e.getMessage());
      return false;
    }
  }

  private static boolean isJarSignatureFile(String entryName) {
    String name = entryName.toUpperCase(Locale.US);
    if (!name.startsWith("META-INF/") || name.indexOf('/', "META-INF/".length()) != -1) {
      return false;
    }
    return name.equals("META-INF/MANIFEST.MF")
        || name.endsWith(".SF")
        || name.endsWith(".RSA")
        || name.endsWith(".DSA")
        || name.endsWith(".EC")
        || name.startsWith("META-INF/SIG-");
  }

  // ==================== Buffers ====================

  /** Thrown for a structurally broken APK Signing Block. */
  private static final class FormatException extends Exception {
    FormatException(String message) {
      super(message);
    }
  }

  /** Returns a little-endian view of {@code size} bytes of buf starting at {@code start}. */
  private static ByteBuffer sliceFrom(ByteBuffer buf, int start, int size) {
    ByteBuffer view = buf.duplicate();
    view.limit(start + size);
    view.position(start);
    return view.slice().order(ByteOrder.LITTLE_ENDIAN);
  }

  /** Reads a uint32 length and returns a view of that many following bytes. */
  private static ByteBuffer getLengthPrefixedSlice(ByteBuffer source) throws FormatException {
    if (source.remaining() < 4) {
      throw new FormatException("Remaining buffer too short to contain length of length-prefixed"
          + " field. Remaining: " + source.remaining());
    }
    int length = source.getInt();
    if (length < 0 || length > source.remaining()) {
      throw new FormatException("Length-prefixed field longer than remaining buffer. Field length: "
          + length + ", remaining: " + source.remaining());
    }
    ByteBuffer result = sliceFrom(source, source.position(), length);
    source.position(source.position() + length);
    return result;
  }

  private static byte[] readLengthPrefixedBytes(ByteBuffer source) throws FormatException {
    ByteBuffer slice = getLengthPrefixedSlice(source);
    byte[] result = new byte[slice.remaining()];
    slice.get(result);
    return result;
  }

  // ==================== Result ====================

  /** Result of verifying an APK. */
  public static class Result {
    private boolean verified;
    private boolean verifiedUsingV1Scheme;
    private boolean verifiedUsingV2Scheme;
    private boolean verifiedUsingV3Scheme;
    private final List<X509Certificate> signerCertificates = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** True when at least one scheme verified and no scheme present failed. */
    public boolean isVerified() {
      return verified;
    }

    public boolean isVerifiedUsingV1Scheme() {
      return verifiedUsingV1Scheme;
    }

    public boolean isVerifiedUsingV2Scheme() {
      return verifiedUsingV2Scheme;
    }

    public boolean isVerifiedUsingV3Scheme() {
      return verifiedUsingV3Scheme;
    }

    /** Certificates of the signers of the first scheme that verified (v3, then v2, then v1). */
    public List<X509Certificate> getSignerCertificates() {
      return signerCertificates;
    }

    public List<String> getErrors() {
      return errors;
    }
  }
}
