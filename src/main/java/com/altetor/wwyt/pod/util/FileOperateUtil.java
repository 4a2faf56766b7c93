package com.altetor.wwyt.pod.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩包操作工具
 */
public class FileOperateUtil {

    /**
     * 解压 zip 到目录. Entry names are read as UTF-8. When every entry lies under one top-level
     * folder (e.g. "map/bundle.pbf"), that folder is dropped, so the files land directly in
     * descDir. Entries that would leave descDir are rejected.
     *
     * @param zipPath   压缩包路径
     * @param descDir   解压目录
     * @param deleteZip 解压后是否删除压缩包
     */
    public static void unZipFiles(String zipPath, String descDir, boolean deleteZip) throws IOException {
        File zip = new File(zipPath);
        // Normalised absolute, so the startsWith check below compares paths of the same form.
        Path target = new File(descDir).toPath().toAbsolutePath().normalize();
        Files.createDirectories(target);
        try (ZipFile zipFile = new ZipFile(zip, StandardCharsets.UTF_8)) {
            // All entries are collected first because the common root needs every name before
            // anything is written.
            List<ZipEntry> entries = new ArrayList<>();
            Enumeration<? extends ZipEntry> en = zipFile.entries();
            while (en.hasMoreElements()) {
                entries.add(en.nextElement());
            }
            String root = commonRoot(entries);
            for (ZipEntry entry : entries) {
                // Backslashes become slashes so that names written with either separator split
                // into folders alike.
                String name = entry.getName().replace('\\', '/');
                if (root != null) {
                    // With root "map/", "map/bundle.pbf" becomes "bundle.pbf", and the entry
                    // "map/" itself becomes empty and is skipped.
                    name = name.substring(root.length());
                }
                if (name.isEmpty()) {
                    continue;
                }
                Path out = target.resolve(name).normalize();
                // For example, "../x" resolves outside target. The IOException stops extraction,
                // and files already written remain.
                if (!out.startsWith(target)) {
                    throw new IOException("压缩包中的路径非法: " + entry.getName());
                }
                // Directory entries are created even when empty.
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                // Parents are created here because an archive may list files without their
                // directory entries.
                Files.createDirectories(out.getParent());
                try (InputStream in = zipFile.getInputStream(entry)) {
                    // Extracting again into the same directory overwrites earlier files.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Reached only when extraction succeeded, so a failed archive is kept.
        if (deleteZip) {
            Files.deleteIfExists(zip.toPath());
        }
    }

    /**
     * "top/" when all entries are under that single folder, else null
     */
    private static String commonRoot(List<ZipEntry> entries) {
        String root = null;
        for (ZipEntry entry : entries) {
            String name = entry.getName().replace('\\', '/');
            // A name with no slash, or one starting with "/", lies at the top level, so there is
            // no common root. "a/x" and "a/y" give "a/"; "a/x" and "b/y" give null. An empty
            // archive also gives null.
            int idx = name.indexOf('/');
            if (idx <= 0) {
                return null;
            }
            String top = name.substring(0, idx + 1);
            if (root == null) {
                root = top;
            } else if (!root.equals(top)) {
                return null;
            }
        }
        return root;
    }
}
