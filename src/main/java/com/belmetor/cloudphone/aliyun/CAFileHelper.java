/*
 * Copies the bundled ca-cert.pem asset into the app cache directory and returns its absolute path.
 * The path is kept in a static field after the first successful copy. A failed copy deletes the
 * partly written file, so a later call tries again.
 */
package com.belmetor.cloudphone.aliyun;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * CA证书文件帮助类：将assets中的证书复制到缓存目录
 */

public class CAFileHelper {
    private static String mFilePath;

    /**
     * The asset is copied until a copy succeeds; later calls return the cached path. The path is
     * stored only when copyAssetToCacheDir succeeds; otherwise null is returned.
     */
    public static String getCAFilePath(Context context) {
        String filePath = mFilePath;
        if (filePath == null) {
            if (copyAssetToCacheDir(context, "ca-cert.pem")) {
                mFilePath = new File(context.getCacheDir(), "ca-cert.pem").getAbsolutePath();
            }
        }
        return mFilePath;
    }

    private static boolean copyAssetToCacheDir(Context context, String assetName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File outFile = new File(cacheDir, assetName);
            // An existing file counts as a finished copy, and its contents are not checked.
            if (outFile.exists()) {
                return true;
            }
            // createNewFile returns false if the file already exists, for example when it appeared
            // after the check above; that case is reported as a failure, not a success.
            boolean success = outFile.createNewFile();
            if (!success) {
                return false;
            }

            is = context.getAssets().open(assetName);
            fos = new FileOutputStream(outFile);

            byte[] buffer = new byte[1024];
            int read;
            while((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }

            fos.flush();
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(is);
            closeQuietly(fos);
            new File(context.getCacheDir(), assetName).delete();
            return false;
        }

        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
