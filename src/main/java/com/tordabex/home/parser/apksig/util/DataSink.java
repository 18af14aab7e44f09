package com.tordabex.home.parser.apksig.util;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Upstream data sink. Data sinks can be used to transfer data from a
 * {@link DataSource} to a consumer.
 */
public interface DataSink {
  /**
   * Consumes the provided chunk of input.
   */
  void consume(byte[] buf, int offset, int length) throws IOException;

  /**
   * Consumes the provided chunk of input.
   */
  void consume(ByteBuffer buf) throws IOException;
}
