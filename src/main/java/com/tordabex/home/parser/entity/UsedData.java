/*
 * Fixed size plus count and total counters that start at zero.
 */
package com.tordabex.home.parser.entity;

public final class UsedData {

    public final long size;

    public int count = 0;

    public long totalSize = 0;

    public UsedData(long size) {
        this.size = size;
    }
}
