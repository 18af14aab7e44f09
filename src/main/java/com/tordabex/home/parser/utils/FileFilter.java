/*
 * Filename filter whose answer depends only on the type FileUtil.getType reports for the
 * directory: mode 0 accepts type 3, mode 1 accepts type 6, and any other mode accepts type 5.
 */
package com.tordabex.home.parser.utils;

import java.io.File;
import java.io.FilenameFilter;

public final class FileFilter implements FilenameFilter {

    public final int filterMode;

    public FileFilter(int filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (filterMode) {
            case 0: {
                if (FileUtil.getType(dir) == 3)
                    return true;
            } break;
            case 1: {
                if (FileUtil.getType(dir) == 6)
                    return true;
            } break;
            default: {
                if (FileUtil.getType(dir) == 5)
                    return true;
            }
        }
        return false;
    }

}
