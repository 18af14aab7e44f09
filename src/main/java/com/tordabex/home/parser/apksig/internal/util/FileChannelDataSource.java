package com.tordabex.home.parser.apksig.internal.util;

import com.tordabex.home.parser.apksig.util.DataSink;
import com.tordabex.home.parser.apksig.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * {@link DataSource} backed by a region of a {@link FileChannel}. Reads use absolute positions, so
 * the channel's own position is left alone.
 */
public class FileChannelDataSource implements DataSource {

  /** Data is fed to sinks in chunks of at most this many bytes. */
  private static final int MAX_READ_CHUNK_SIZE = 1024 * 1024;

  private final FileChannel channel;
  private final long offset;
  private final long size;

  public FileChannelDataSource(FileChannel channel, long offset, long size) {
    if (offset < 0 || size < 0) {
      throw new IndexOutOfBoundsException("offset: " + offset + ", size: " + size);
    }
    this.channel = channel;
    this.offset = offset;
    this.size = size;
  }

  @Override
  public long size() {
    return size;
  }

  @Override
  public DataSource slice(long offset, long size) {
    checkRange(offset, size);
    return new FileChannelDataSource(channel, this.offset + offset, size);
  }

  @Override
  public void feed(long offset, long size, DataSink sink) throws IOException {
    checkRange(offset, size);
    if (size == 0) {
      return;
    }
    ByteBuffer buf = ByteBuffer.allocate((int) Math.min(size, MAX_READ_CHUNK_SIZE));
    long position = offset;
    long remaining = size;
    while (remaining > 0) {
      int chunkSize = (int) Math.min(remaining, buf.capacity());
      buf.clear();
      buf.limit(chunkSize);
      copyTo(position, chunkSize, buf);
      buf.flip();
      sink.consume(buf);
      position += chunkSize;
      remaining -= chunkSize;
    }
  }

  @Override
  public ByteBuffer getByteBuffer(long offset, int size) throws IOException {
    checkRange(offset, size);
    ByteBuffer result = ByteBuffer.allocate(size);
    copyTo(offset, size, result);
    result.flip();
    return result;
  }

  @Override
  public void copyTo(long sourceOffset, int size, ByteBuffer dest) throws IOException {
    checkRange(sourceOffset, size);
    if (size == 0) {
      return;
    }
    if (size > dest.remaining()) {
      throw new java.nio.BufferOverflowException();
    }
    // The destination's limit is narrowed to exactly the requested bytes while reading.
    int originalLimit = dest.limit();
    try {
      dest.limit(dest.position() + size);
      long position = this.offset + sourceOffset;
      while (dest.hasRemaining()) {
        int read = channel.read(dest, position);
        if (read < 0) {
          throw new IOException("Unexpected end of file at " + position);
        }
        position += read;
      }
    } finally {
      dest.limit(originalLimit);
    }
  }

  private void checkRange(long offset, long size) {
    if (offset < 0 || size < 0 || offset > this.size || size > this.size - offset) {
      throw new IndexOutOfBoundsException(
          "offset: " + offset + ", size: " + size + ", source size: " + this.size);
    }
  }
}
