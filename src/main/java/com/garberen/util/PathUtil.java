package com.garberen.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 存储路径工具类: the app's folders live under "Garberen" on the external storage
 * (e.g. Garberen/log, Garberen/share, Garberen/images, Garberen/.nomedia).
 */
public class PathUtil {

    private static final String ROOT_DIR = "Garberen";

    /**
     * The folder name under the app root, made if missing. Returned without a trailing "/".
     */
    public static String getDir(String name) {
        File dir = new File(getRoot(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getDirPath(String name) {
        return getDir(name);
    }

    public static String getDirectory(String name) {
        return getDir(name);
    }

    public static String getStoragePath(String name) {
        return getDir(name);
    }

    /**
     * The app root on the external storage; the app's files dir while no storage is mounted.
     */
    public static String getRootPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getFilesDir().getPath();
        }
        File root = getRoot();
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getPath();
    }

    private static File getRoot() {
        return new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
    }

    /**
     * True when dir/name exists afterwards (the folder and an empty file are made as needed).
     */
    public static boolean ensureFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, name);
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends text and a line break to the file.
     */
    public static void appendText(String path, String text) throws IOException {
        FileWriter writer = new FileWriter(path, true);
        try {
            writer.write(text);
            writer.write("\n");
        } finally {
            writer.close();
        }
    }

    /**
     * Bytes of all files below dir; 0 for a missing folder.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小: 0 gives "0KB", 2048 gives "2KB", 4194304 gives "4MB".
     */
    public static String formatSize(long size) {
        double kb = size / 1024D;
        if (kb < 1) {
            return "0KB";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        double mb = kb / 1024D;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024D;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            clearDirectory(dir);
        }
        return dir.delete();
    }

    /**
     * The files in the folder; null when it does not exist.
     */
    public static File[] listFiles(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return null;
        }
        return dir.listFiles();
    }
}
