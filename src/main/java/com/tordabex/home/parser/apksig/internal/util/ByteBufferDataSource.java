package com.tordabex.home.parser.apksig.internal.util;

import com.tordabex.home.parser.apksig.util.DataSink;
import com.tordabex.home.parser.apksig.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * {@link DataSource} backed by the remaining bytes of a {@link ByteBuffer}. The buffer's position
 * and limit are never changed by this source.
 */
public class ByteBufferDataSource implements DataSource {

  private final ByteBuffer buffer;
  private final int size;

  /**
   * The source covers the bytes between the buffer's position and its limit at the time of this
   * call.
   */
  public ByteBufferDataSource(ByteBuffer buffer) {
    this.buffer = buffer.slice();
    this.size = this.buffer.capacity();
  }

  @Override
  public long size() {
    return size;
  }

  @Override
  public DataSource slice(long offset, long size) {
    checkRange(offset, size);
    return new ByteBufferDataSource(sliceBuffer((int) offset, (int) size));
  }

  @Override
  public void feed(long offset, long size, DataSink sink) throws IOException {
    checkRange(offset, size);
    sink.consume(sliceBuffer((int) offset, (int) size));
  }

  @Override
  public ByteBuffer getByteBuffer(long offset, int size) {
    checkRange(offset, size);
    return sliceBuffer((int) offset, size);
  }

  @Override
  public void copyTo(long sourceOffset, int size, ByteBuffer dest) {
    checkRange(sourceOffset, size);
    dest.put(sliceBuffer((int) sourceOffset, size));
  }

  /** Returns an independent view of the region, so callers may move its position freely. */
  private ByteBuffer sliceBuffer(int offset, int size) {
    ByteBuffer view = buffer.duplicate();
    view.position(0);
    view.limit(offset + size);
    view.position(offset);
    return view.slice();
  }

  private void checkRange(long offset, long size) {
    if (offset < 0 || size < 0 || offset > this.size || size > this.size - offset) {
      throw new IndexOutOfBoundsException(
          "offset: " + offset + ", size: " + size + ", source size: " + this.size);
    }
  }
}
