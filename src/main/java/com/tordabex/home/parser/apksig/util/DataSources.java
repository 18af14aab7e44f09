package com.tordabex.home.parser.apksig.util;

import com.tordabex.home.parser.apksig.internal.util.ByteBufferDataSource;
import com.tordabex.home.parser.apksig.internal.util.FileChannelDataSource;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Data sources.
 */
public abstract class DataSources {
  private DataSources() {}

  /**
   * Returns a {@link DataSource} backed by the specified data region of the provided
   * {@link RandomAccessFile}.
   */
  public static DataSource asDataSource(RandomAccessFile source, long offset, long size) {
    // A null RandomAccessFile throws NullPointerException at getChannel, before the null check of
    // the FileChannel overload is reached.
    return asDataSource(source.getChannel(), offset, size);
  }

  /**
   * Returns a {@link DataSource} backed by the specified data region in the provided
   * {@link FileChannel}.
   */
  public static DataSource asDataSource(FileChannel source, long offset, long size) {
    // A null channel fails here with NullPointerException, before any data source is built.
    if (source == null) {
      throw new NullPointerException();
    }
    return new FileChannelDataSource(source, offset, size);
  }

  /**
   * Returns a {@link DataSource} backed by the provided {@link ByteBuffer}.
   */
  public static DataSource asDataSource(ByteBuffer source) {
    // A null buffer fails here with NullPointerException, before any data source is built.
    if (source == null) {
      throw new NullPointerException();
    }
    return new ByteBufferDataSource(source);
  }
}
