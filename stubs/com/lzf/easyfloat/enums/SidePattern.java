// Stand-in for EasyFloat (com.lzf.easyfloat.enums.SidePattern), which no registry serves: where a
// dragged floating window settles.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** It stays where it is dropped. */
    DEFAULT
}
