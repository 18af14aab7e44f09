/*
 * Mutable permission row; checked starts true, the other flags false.
 */
package com.tordabex.home.parser.entity;

public final class PermissionEntity {

    public String name;

    public String label;

    public boolean dangerous;

    public boolean checked = true;

    /**
     * 是否获取权限
     */
    public boolean granted;
}
