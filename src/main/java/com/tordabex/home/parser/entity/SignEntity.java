/*
 * Immutable pair of a string key and a string value.
 */
package com.tordabex.home.parser.entity;

public class SignEntity {

    public final String key;
    public final String value;

    public SignEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
