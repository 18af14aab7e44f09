package com.tordabex.home.parser.apksig.internal.util;

import com.tordabex.home.parser.apksig.util.DataSink;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * {@link DataSink} which feeds every chunk it consumes into all of the provided
 * {@link MessageDigest}s.
 */
public class MessageDigestSink implements DataSink {

  private final MessageDigest[] messageDigests;

  public MessageDigestSink(MessageDigest[] digests) {
    this.messageDigests = digests;
  }

  @Override
  public void consume(byte[] buf, int offset, int length) {
    for (MessageDigest md : messageDigests) {
      md.update(buf, offset, length);
    }
  }

  @Override
  public void consume(ByteBuffer buf) {
    // Each digest reads the same bytes, so every one gets its own view of the buffer's position.
    int position = buf.position();
    for (MessageDigest md : messageDigests) {
      buf.position(position);
      md.update(buf);
    }
  }
}
