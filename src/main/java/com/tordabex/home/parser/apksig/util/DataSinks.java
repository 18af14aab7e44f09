package com.tordabex.home.parser.apksig.util;

import com.tordabex.home.parser.apksig.internal.util.MessageDigestSink;

import java.security.MessageDigest;

/**
 * Data sinks.
 */
public abstract class DataSinks {
  /**
   * Only static factory methods; the private constructor blocks instantiation.
   */
  private DataSinks() {}

  /**
   * Returns a {@link DataSink} which feeds input data into the provided
   * {@link MessageDigest}s.
   */
  public static DataSink asDataSink(MessageDigest... digests) {
    return new MessageDigestSink(digests);
  }
}
