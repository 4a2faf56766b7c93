package com.altetor.wwyt.pod.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写工具
 */
public class FileUtil {

    /**
     * 删除文件, false when it did not exist or could not be deleted
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // The isFile check makes directories and missing paths return false without attempting
        // deletion.
        return file.isFile() && file.delete();
    }

    /**
     * 目录不存在时创建
     */
    public static void generateFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so a failure shows only when something is later
            // written there.
            dir.mkdirs();
        }
    }

    /**
     * 读取文本文件全部内容 (UTF-8, surrounding blanks removed); null when the file cannot be read
     */
    public static String readContent(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // Reads the whole file into memory. trim also removes a trailing newline.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 写入文件 (creating the parent directory, replacing an existing file)
     */
    public static void writeToFile(String path, byte[] content) {
        File file = new File(path);
        // A bare file name has no parent and is written relative to the working directory.
        if (file.getParentFile() != null) {
            generateFolder(file.getParentFile().getPath());
        }
        try {
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            // Unchecked, so callers need no throws clause; the path is in the message.
            throw new UncheckedIOException("写入文件失败: " + path, e);
        }
    }
}
