package com.belmetor.cloudphone.aliyun;

import android.content.Context;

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
     * The asset is copied only on the first call; later calls return the cached path. The path is
     * stored whatever copyAssetToCacheDir returns.
     */
    public static String getCAFilePath(Context context) {
        String filePath = mFilePath;
        if (filePath == null) {
            copyAssetToCacheDir(context, "ca-cert.pem");
            mFilePath = new File(context.getCacheDir(), "ca-cert.pem").getAbsolutePath();
        }
        return mFilePath;
    }

    private static boolean copyAssetToCacheDir(Context context, String assetName) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File outFile = new File(cacheDir, assetName);
            // An existing file is kept as is, so a changed asset is not copied again while the
            // cached file remains.
            if (outFile.exists()) {
                return true;
            }
            boolean success = outFile.createNewFile();
            if (!success) {
                return false;
            }

            InputStream is = context.getAssets().open(assetName);
            FileOutputStream fos = new FileOutputStream(outFile);

            // Copies in 1 KB chunks; read returns -1 at end of stream.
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
            return false;
        }

        return true;
    }
}
