/*
 * Copies bundled assets and whole folders on disk, deletes folder trees, hashes assets or files as
 * MD5, SHA-1 or SHA-256 hex, and extracts zip archives with progress reporting. The two copy
 * methods stream an asset into a file below a chosen folder and replace any earlier copy. unzip
 * first sums the uncompressed entry sizes with getZipSize. It then streams the entries to disk and
 * uses isInsideDir to keep every output path inside the target folder. validateFile uses
 * getFileSignature to compare a computed digest with an expected hex string, and the methods are
 * static and keep no mutable state.
 */
package com.solnevik.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class YLFileUtils {

    /**
     * @param context context
     * @param assetName assetName
     * @return File
     * @throws IOException e
     */
    static public File copy(Context context, String assetName) throws IOException {
        // assetName is both the asset path and the path under the cache folder, so "a/b.zip" is
        // written to cacheDir/cocos/1/a/b.zip.
        InputStream fis = context.getAssets().open(new File(assetName).getPath());
        // The outer try closes the asset stream even when creating or writing the output file
        // fails, and the File returned is the finished copy.
        try {
            File file = new File(context.getCacheDir().getAbsolutePath() + "/cocos/1", assetName);
            // Any earlier copy at this path is deleted before writing, so the file holds only this
            // asset's bytes.
            if (file.exists()) {
                file.delete();
            }
            // Creates cocos/1 and any folders named inside assetName, because the output stream below
            // cannot create them.
            file.getParentFile().mkdirs();
            OutputStream fos = new FileOutputStream(file);
            try {
                // Copies in 1 KB chunks, and a read returning -1 marks the end of the asset.
                byte[] buf = new byte[1024];
                int len;
                while (true) {
                    len = fis.read(buf);
                    if (len == -1) {
                        break;
                    }
                    // When a read returns 0 bytes before the end, a single-byte read follows. It
                    // either writes that byte or, on -1, ends the loop, so the copy keeps moving
                    // instead of repeating empty reads.
                    if (len != 0) {
                        fos.write(buf, 0, len);
                    } else {
                        int b = fis.read();
                        if (b >= 0) {
                            fos.write(b);
                        } else {
                            break;
                        }
                    }
                }
            } finally {
                // The output is closed before the method returns, so the file is complete when the
                // caller opens it.
                fos.close();
            }
            return file;
        } finally {
            fis.close();
        }
    }

    /**
     * Same copy as above, but into the given folder. assetName still names both the asset and its
     * relative path below path.
     */
    public static File copy(Context context, String path, String assetName) throws IOException {
        // The destination is path/assetName, so path "/data/x" with assetName "a/b.zip" writes
        // /data/x/a/b.zip, and its parent folders are created the same way.
        InputStream fis = context.getAssets().open(new File(assetName).getPath());
        try {
            File file = new File(path, assetName);
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            OutputStream fos = new FileOutputStream(file);
            try {
                byte[] buf = new byte[1024];
                int len;
                while (true) {
                    len = fis.read(buf);
                    if (len == -1) {
                        break;
                    }
                    if (len != 0) {
                        fos.write(buf, 0, len);
                    } else {
                        int b = fis.read();
                        if (b >= 0) {
                            fos.write(b);
                        } else {
                            break;
                        }
                    }
                }
            } finally {
                fos.close();
            }
            return file;
        } finally {
            fis.close();
        }
    }

    /**
     * * 复制整个文件夹内容
     * <p>
     * * @param oldPath String 原文件路径 如：c:/fqf
     * * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    public static void copyFolder(String oldPath, String newPath) throws Exception {
        // Copies the contents of oldPath into newPath recursively: files are streamed byte for
        // byte and each subfolder gets a recursive call with the matching target path. The source
        // must exist and be a folder, and the target is created when absent and must end up being
        // a folder, otherwise an Exception is thrown.
        File source = new File(oldPath);
        File target = new File(newPath);

        if (!source.exists()) {
            throw new Exception("文件夹不存在");
        }

        if (!source.isDirectory()) {
            throw new Exception("源文件夹不是目录");
        }

        if (!target.exists()) {
            target.mkdirs();
        }

        if (!target.isDirectory()) {
            throw new Exception("目标文件夹不是目录");
        }


        File[] files = source.listFiles();
        // An empty or unlistable source returns here, after the target folder has already been
        // created.
        if (files == null || files.length == 0) {
            return;
        }

        for (File temp : files) {
            // Each entry keeps its name below the target, and opening a FileOutputStream on an
            // existing file of that name overwrites it.
            String path = target + File.separator + temp.getName();
            if (!temp.isDirectory()) {//如果是文件则复制文件
                BufferedInputStream inBuff = null;
                BufferedOutputStream outBuff = null;
                try {
                    // 新建文件输入流并对它进行缓冲
                    inBuff = new BufferedInputStream(new FileInputStream(temp));
                    // 新建文件输出流并对它进行缓冲
                    outBuff = new BufferedOutputStream(new FileOutputStream(path));

                    // 缓冲数组
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = inBuff.read(b)) != -1) {
                        outBuff.write(b, 0, len);
                    }
                    // 刷新此缓冲的输出流
                    outBuff.close();
                    inBuff.close();
                } catch (Exception e) {
                    throw e;
                }

            } else {//如果是子文件夹
                // The recursive call creates the matching target subfolder through the mkdirs step
                // at its start.
                copyFolder(temp.getAbsolutePath(), path);
            }

        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir
     * @return
     */
    public static boolean deleteDirectory(File dir) {
        // Deletes depth first, removing every child before the folder itself, because File.delete
        // only removes an empty folder. The first failed delete stops the walk and returns false,
        // leaving the remaining entries in place. A plain file skips the loop and is deleted
        // directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Digest kinds accepted by the signature methods, each mapped in their switch to a
     * MessageDigest algorithm name.
     */
    public enum TypeEnum {
        MD5, SHA1, SHA256
    }

    private static final String TAG = "YLFileUtils";

    /**
     * Hashes an asset opened through the AssetManager with the chosen algorithm and returns the
     * digest as lowercase hex. It returns null when the algorithm is unavailable or the asset
     * cannot be opened or read, and each failure is logged rather than thrown.
     */
    public static String getAssetsFileSignature(Context context, String filePath, TypeEnum type) {
        String typeString = "";
        switch (type) {
            case MD5:
                typeString = "MD5";
                break;
            case SHA1:
                typeString = "SHA-1";
                break;
            case SHA256:
                typeString = "SHA-256";
                break;
        }
        // typeString stays empty only for a constant that has no case in the switch above.
        if (TextUtils.isEmpty(typeString)) {
            LogUtils.e(TAG, "type undefined");
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(typeString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        InputStream is;
        try {
            is = context.getAssets().open(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            // Reads 8 KB at a time and feeds each chunk to the digest until read reports no more
            // bytes.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] digestBytes = digest.digest();
            BigInteger bigInt = new BigInteger(1, digestBytes);
            // BigInteger drops leading zeros, and the format left-pads to two characters per digest
            // byte (32 for MD5, 40 for SHA-1, 64 for SHA-256) with spaces that become '0'. An MD5
            // digest starting with byte 0x0a gives 31 digits "a...", restored to "0a...".
            return String.format("%" + digestBytes.length * 2 + "s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Unable to process file for ");
            return null;
        } finally {
            // The close runs in finally, so the asset stream is released after success and after a
            // read failure. A close error is only logged and does not change the returned value.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Exception on closing inputstream:");
            }
        }
    }

    /**
     * Follows the same steps as getAssetsFileSignature but reads a file on disk, so a missing or
     * unreadable file yields null.
     */
    public static String getFileSignature(File file, TypeEnum type) {
        String typeString = "";
        switch (type) {
            case MD5:
                typeString = "MD5";
                break;
            case SHA1:
                typeString = "SHA-1";
                break;
            case SHA256:
                typeString = "SHA-256";
                break;
        }
        if (TextUtils.isEmpty(typeString)) {
            LogUtils.e(TAG, "type undefined");
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(typeString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Exception while getting FileInputStream");
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] digestBytes = digest.digest();
            BigInteger bigInt = new BigInteger(1, digestBytes);
            // Zero-pads to two hex characters per digest byte, the same way getAssetsFileSignature
            // does.
            return String.format("%" + digestBytes.length * 2 + "s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Unable to process file for ");
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Exception on closing inputstream:");
            }
        }
    }

    /**
     * Sums the uncompressed sizes recorded for each entry, which unzip uses as its progress total.
     * An IOException while opening or reading is caught and the sum reached so far is returned,
     * which is 0 when the file cannot be opened.
     */
    public static long getZipSize(String filePath) {
        long size = 0;
        try {
            ZipFile f = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> en = f.entries();
            while (en.hasMoreElements()) {
                ZipEntry zipEntry = en.nextElement();
                size += zipEntry.getSize();
            }
            f.close();
        } catch (IOException e) {
        }
        return size;
    }

    /**
     * Callback for unzip: onProgress gets an integer percentage after each chunk is read, and
     * onDone is called once after the last entry.
     */
    public interface ZipProgress {
        void onProgress(int progress);
        void onDone();
    }

    /**
     * Streams entries through ZipInputStream and writes each file below targetDir, reporting
     * progress against the total from getZipSize. Entries whose names contain "../", or whose
     * canonical path falls outside targetDir, are skipped without being extracted.
     */
    public static void unzip(String zipFile, String targetDir, ZipProgress progress) throws Exception {
        long totalSize = getZipSize(zipFile);
        long currentSize = 0;
        int BUFFER = 1024;
        String strEntry; //保存每个zip的条目名称

        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry entry; //每个zip条目的实例

        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            // Names containing "../" are dropped before any path is built. isInsideDir then
            // compares canonical paths, which also resolves symbolic links.
            if (name != null && name.contains("../")) {
                continue;
            }
            if (!isInsideDir(new File(targetDir), new File(targetDir + File.separator + name))) {
                continue;
            }
            if (entry.isDirectory()) {
                // A directory entry ends in '/', which is cut off, so "img/" becomes the folder
                // targetDir/img.
                strEntry = name.substring(0, name.length() - 1);
                File mkdir = new File(targetDir + File.separator + strEntry);
                mkdir.mkdirs();
                continue;
            } else {
                int count;
                byte data[] = new byte[BUFFER];
                ///进入zipFile的内容
                File file = new File(targetDir + File.separator + name);
                ///如果父文件夹不存在,则先创建.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                ///创建该文件
                if (!file.exists()) {
                    file.createNewFile();
                }
                // write the current file to disk
                FileOutputStream fos = new FileOutputStream(file);
                /// read and write until last byte is encountered
                while ((count = zis.read(data)) != -1) {
                    currentSize += count;
                    // Gives bytes extracted so far as a percentage of the total, so 512 of 2048
                    // bytes gives 51200 / 2048 = 25. Multiplying before dividing keeps
                    // whole-percent precision in long arithmetic, and the value is reported before
                    // the chunk is written.
                    int progressInt = (int) (currentSize * 100 / totalSize);
                    if (progress != null) {
                        progress.onProgress(progressInt);
                    }
                    fos.write(data, 0, count);
                    fos.flush();
                }
                fos.close();
            }
        }
        // onDone fires after every entry has been processed and before the stream is closed.
        if (progress != null) {
            progress.onDone();
        }
        zis.close();
    }


    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the check. The separator is appended so that a sibling sharing a prefix fails: with base
     * /data/x, /data/x/a passes but /data/xy/a does not. The base folder itself also counts as
     * inside.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    public static boolean validateFile(TypeEnum type, String md5String, File updateFile) {
        // Returns false without hashing when the expected digest is empty or the file is null. The
        // expected string is compared with a digest of the given type, whatever that type is.
        if (TextUtils.isEmpty(md5String) || updateFile == null) {
            LogUtils.e(TAG, "MD5 string empty or updateFile null");
            return false;
        }

        String calculatedDigest = getFileSignature(updateFile, type);
        if (TextUtils.isEmpty(calculatedDigest)) {
            LogUtils.d(TAG, "calculatedDigest null");
            return false;
        }

        // equalsIgnoreCase lets an uppercase expected value such as "AB12..." match the lowercase
        // hex from getFileSignature.
        return calculatedDigest.equalsIgnoreCase(md5String);
    }

}
