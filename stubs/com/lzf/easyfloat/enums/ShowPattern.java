// Stand-in for EasyFloat (com.lzf.easyfloat.enums.ShowPattern), which no registry serves: where a
// floating window is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Over every app, in the foreground and in the background (a system overlay). */
    ALL_TIME
}
