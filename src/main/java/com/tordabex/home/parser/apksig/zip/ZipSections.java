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
  private final long centralDirectoryOffset;
  private final long centralDirectorySizeBytes;
  private final int centralDirectoryRecordCount;
  private final long eocdOffset;
  private final ByteBuffer eocd;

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
    this.centralDirectoryOffset = centralDirOffset;
    this.centralDirectorySizeBytes = centralDirSize;
    this.centralDirectoryRecordCount = recordCount;
    this.eocdOffset = eocdOffset;
    // The buffer is kept as given, not copied.
    this.eocd = buf;
  }

  /**
   * Returns the start offset of the ZIP Central Directory.
   */
  public long getZipCentralDirectoryOffset() {
    return centralDirectoryOffset;
  }

  /**
   * Returns the number of records in the ZIP Central Directory.
   */
  public int getZipCentralDirectoryRecordCount() {
    return centralDirectoryRecordCount;
  }

  /**
   * Returns the size of the ZIP Central Directory.
   */
  public long getZipCentralDirectorySizeBytes() {
    return centralDirectorySizeBytes;
  }

  /**
   * Returns the contents of the ZIP End of Central Directory.
   */
  public ByteBuffer getZipEndOfCentralDirectory() {
    return eocd;
  }

  /**
   * Returns the start offset of the ZIP End of Central Directory record.
   */
  public long getZipEndOfCentralDirectoryOffset() {
    return eocdOffset;
  }
}
