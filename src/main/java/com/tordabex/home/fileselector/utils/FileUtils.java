package com.tordabex.home.fileselector.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tordabex.home.fileselector.bean.BreadModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the file selector and the vault screens: listing, plain byte copies, recursive
 * delete, image check, storage volumes and breadcrumbs. The callers use several names for the same
 * copy (copyFile/copyByPath/copy/copyFileReplace/overwriteFile, copyDir/copyDirectory) and listing
 * (listFiles/getFiles, isImage/isImageFile); each name is kept and hands on to one implementation.
 * A copy overwrites an existing target.
 */
public class FileUtils {

    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");

    // ---------------- 列表 ----------------

    /**
     * @return the entries of the folder, or null when it does not exist or cannot be read.
     */
    public static File[] listFiles(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        return new File(dirPath).listFiles();
    }

    public static File[] getFiles(String dirPath) {
        return listFiles(dirPath);
    }

    /**
     * Children of a folder for the selector: hidden entries dropped when filterHidden, files kept
     * only with one of the suffixes (all files when suffixes is empty), folders first, then by name.
     */
    public static List<File> getSortedChildren(File dir, String[] suffixes, boolean filterHidden) {
        List<File> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            return result;
        }
        for (File child : children) {
            if (filterHidden && child.getName().startsWith(".")) {
                continue;
            }
            if (child.isFile() && suffixes != null && suffixes.length > 0 && !hasSuffix(child.getName(), suffixes)) {
                continue;
            }
            result.add(child);
        }
        Collections.sort(result, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        return result;
    }

    private static boolean hasSuffix(String name, String[] suffixes) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    // ---------------- 类型 ----------------

    public static boolean isImage(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && IMAGE_SUFFIXES.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    public static boolean isImageFile(String path) {
        return !TextUtils.isEmpty(path) && isImage(new File(path).getName());
    }

    // ---------------- 复制 ----------------

    /**
     * Copies a file, or a folder with everything in it, to target (parent folders are made).
     */
    public static boolean copyFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        if (source.isDirectory()) {
            return copyDir(source, target);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        return copyFile(new File(sourcePath), new File(targetPath));
    }

    public static boolean copyByPath(String sourcePath, String targetPath) {
        return copyFile(sourcePath, targetPath);
    }

    public static boolean copy(File source, File target) {
        return copyFile(source, target);
    }

    public static boolean copyFileReplace(File source, File target) {
        return copyFile(source, target);
    }

    public static boolean overwriteFile(File source, File target) {
        return copyFile(source, target);
    }

    /**
     * Copies everything inside sourceDir into targetDir (made when missing).
     */
    public static boolean copyDir(File sourceDir, File targetDir) {
        if (sourceDir == null || targetDir == null || !sourceDir.isDirectory()) {
            return false;
        }
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false;
        }
        File[] children = sourceDir.listFiles();
        if (children == null) {
            return false;
        }
        boolean ok = true;
        for (File child : children) {
            ok &= copyFile(child, new File(targetDir, child.getName()));
        }
        return ok;
    }

    public static boolean copyDirectory(File sourceDir, File targetDir) {
        return copyDir(sourceDir, targetDir);
    }

    // ---------------- 删除 ----------------

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file, boolean isDirectory) {
        return delete(file);
    }

    // ---------------- 存储卷与面包屑 ----------------

    /**
     * @return the root paths (no trailing separator) of the readable storage volumes, the primary
     * one first.
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null && primary.exists()) {
            paths.add(primary.getAbsolutePath());
        }
        File[] appDirs = context.getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File dir : appDirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    String root = path.substring(0, index);
                    if (!paths.contains(root) && new File(root).canRead()) {
                        paths.add(root);
                    }
                }
            }
        }
        return paths;
    }

    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    private static String trimSeparator(String path) {
        if (path.length() > 1 && path.endsWith(File.separator)) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static String withSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * Shown names of the volumes: the first is the internal storage, the others SD cards.
     */
    public static List<String> getSdcardNames(List<String> storageRoots) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < storageRoots.size(); i++) {
            names.add(i == 0 ? "Internal storage" : "SD card " + i);
        }
        return names;
    }

    /**
     * @return the root path (with a trailing separator) of the volume shown under sdcardName.
     */
    public static String getSdcardPath(String sdcardName, List<String> storageRoots) {
        int index = getSdcardNames(storageRoots).indexOf(sdcardName);
        if (index < 0) {
            return "";
        }
        return withSeparator(storageRoots.get(index));
    }

    /**
     * @return true while path is below one of the volume roots.
     */
    public static boolean canGoBack(String path, List<String> storageRoots) {
        String current = trimSeparator(path);
        if (File.separator.equals(current)) {
            return false;
        }
        for (String root : storageRoots) {
            if (trimSeparator(root).equals(current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Crumbs for path: its volume root first, then one per folder below it. Each crumb holds its
     * folder path with a trailing separator.
     */
    public static List<BreadModel> getBreadModels(List<String> storageRoots, String path) {
        List<BreadModel> models = new ArrayList<>();
        String current = trimSeparator(path);
        String root = null;
        String rootName = null;
        List<String> names = getSdcardNames(storageRoots);
        for (int i = 0; i < storageRoots.size(); i++) {
            String candidate = trimSeparator(storageRoots.get(i));
            if ((current.equals(candidate) || current.startsWith(candidate + File.separator))
                    && (root == null || candidate.length() > root.length())) {
                root = candidate;
                rootName = names.get(i);
            }
        }
        if (root == null) {
            root = File.separator;
            rootName = File.separator;
        }
        String crumbPath = withSeparator(root);
        models.add(new BreadModel(rootName, crumbPath));
        String rest = current.length() > root.length() ? current.substring(root.length()) : "";
        for (String name : rest.split(File.separator)) {
            if (name.isEmpty()) {
                continue;
            }
            crumbPath = crumbPath + name + File.separator;
            models.add(new BreadModel(name, crumbPath));
        }
        return models;
    }

    /**
     * @return the folder path (with a trailing separator) of crumb position, or "" when out of range.
     */
    public static String getBreadModelPath(List<String> storageRoots, List<BreadModel> breadModels, int position) {
        if (position < 0 || position >= breadModels.size()) {
            return "";
        }
        return breadModels.get(position).getPath();
    }
}
