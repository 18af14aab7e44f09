/*
 * Immutable wrapper holding a single resource name.
 */
package com.tordabex.home.parser.entity;

public final class ResourceEntity {

    public final String name;

    public ResourceEntity(String name) {
        this.name = name;
    }
}
