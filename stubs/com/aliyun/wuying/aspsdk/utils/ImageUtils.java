// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.utils;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Mirrors an I420 image of width x height in place: left-right and/or top-bottom. */
    public static void mirrorYuvImage(byte[] yuv, int width, int height, boolean leftRight, boolean topBottom) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height * 3 / 2) {
            return;
        }
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        mirrorPlane(yuv, 0, width, height, leftRight, topBottom);
        mirrorPlane(yuv, width * height, chromaWidth, chromaHeight, leftRight, topBottom);
        mirrorPlane(yuv, width * height + chromaWidth * chromaHeight, chromaWidth, chromaHeight, leftRight, topBottom);
    }

    private static void mirrorPlane(byte[] data, int offset, int width, int height, boolean leftRight, boolean topBottom) {
        if (leftRight) {
            for (int y = 0; y < height; y++) {
                int row = offset + y * width;
                for (int i = 0, j = width - 1; i < j; i++, j--) {
                    byte t = data[row + i];
                    data[row + i] = data[row + j];
                    data[row + j] = t;
                }
            }
        }
        if (topBottom) {
            byte[] line = new byte[width];
            for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
                int a = offset + top * width;
                int b = offset + bottom * width;
                System.arraycopy(data, a, line, 0, width);
                System.arraycopy(data, b, data, a, width);
                System.arraycopy(line, 0, data, b, width);
            }
        }
    }
}
