/*
 * Immutable usage row of name, count and type; the constructor takes count first.
 */
package com.tordabex.home.parser.entity;

public final class UsedEntity {

    public final String name;

    public final int count;

    public final String type;

    public UsedEntity(int count, String name, String type) {
        this.name = name;
        this.count = count;
        this.type = type;
    }

}
