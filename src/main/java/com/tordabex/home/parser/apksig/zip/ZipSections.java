package com.tordabex.home.parser.apksig.zip;

import java.nio.ByteBuffer;

/**
 * Locations of sections of a ZIP file.
 */
public class ZipSections {
  /**
   * The fields are, in order: central directory offset, its size, record count, EOCD offset and
   * EOCD buffer.
   */
  private final long a;
  private final long b;
  private final int c;
  private final long d;
  private final ByteBuffer e;

  /**
   * Constructs a new instance.
   *
   * @param buf buffer holding the End of Central Directory record
   */
  public ZipSections(
      long centralDirOffset,
      long centralDirSize,
      int recordCount,
      long eocdOffset,
      ByteBuffer buf) {
    this.a = centralDirOffset;
    this.b = centralDirSize;
    this.c = recordCount;
    this.d = eocdOffset;
    // The buffer is kept as given, not copied.
    this.e = buf;
  }

  /**
   * Returns the start offset of the ZIP Central Directory.
   */
  public long a() {
    return a;
  }

  /**
   * Returns the number of records in the ZIP Central Directory.
   */
  public int b() {
    // Getter letters do not match field letters: b() returns the record count c.
    return c;
  }

  /**
   * Returns the size of the ZIP Central Directory.
   */
  public long c() {
    // c() returns the central directory size stored in b.
    return b;
  }

  /**
   * Returns the contents of the ZIP End of Central Directory.
   */
  public ByteBuffer d() {
    return e;
  }

  /**
   * Returns the start offset of the ZIP End of Central Directory record.
   */
  public long e() {
    return d;
  }
}
