/*
 * Serializable holder for one mutable integer that records a source type.
 */
package com.tordabex.home.parser.entity;

import java.io.Serializable;

public final class ApkSourceEntity implements Serializable {

    /**
     * 来源类型
     */
    public int type;

}
