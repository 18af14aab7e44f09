package com.tordabex.home.parser.apksig.util;

/**
 * {@link DataSink} which can also be read from. In other words, a readable data sink = readable
 * data source + data sink.
 */
public interface ReadableDataSink extends DataSink, DataSource {}
