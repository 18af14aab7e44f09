package com.tordabex.home.parser.apksig.util;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Upstream data source.
 */
public interface DataSource {

  /**
   * Returns the size (in bytes) of this source.
   */
  long size();

  /**
   * Returns a new data source representing a region of this data source.
   */
  DataSource slice(long offset, long size);

  /**
   * Feeds the specified region of this source into the provided sink.
   */
  void feed(long offset, long size, DataSink sink) throws IOException;

  /**
   * Returns a new buffer containing data from the specified region of this source.
   */
  ByteBuffer getByteBuffer(long offset, int size) throws IOException;

  /**
   * Copies the specified region of this source into the provided buffer.
   */
  void copyTo(long sourceOffset, int size, ByteBuffer dest) throws IOException;
}
