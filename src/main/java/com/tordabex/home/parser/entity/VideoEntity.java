/*
 * Mutable holder for a single video file.
 */
package com.tordabex.home.parser.entity;

import java.io.File;

public class VideoEntity {

    public File file;
}
