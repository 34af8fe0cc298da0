/*
 * Describes the device screen: orientation and rotation degree as strings, plus width and height
 * as ints.
 */
package com.tencent.tcr.sdk.api.data;

public class ScreenConfig {
    public String orientation;
    public String degree;
    // 设备屏幕宽
    public int screenWidth;
    // 设备屏幕高
    public int screenHeight;

    /**
     * Stores the values exactly as given, with no range or consistency checks between orientation,
     * degree and size.
     */
    public ScreenConfig(String orientation, String degree, int screenWidth, int screenHeight) {
        this.orientation = orientation;
        this.degree = degree;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public String toString() {
        return "ScreenConfig{" +
                "orientation='" + orientation + '\'' +
                ", degree='" + degree + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                '}';
    }
}
