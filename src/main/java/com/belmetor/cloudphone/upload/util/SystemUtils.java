/*
 * Static Android helpers for the clipboard (copy, read and clear through ClipboardManager), for
 * sizes (dp-to-pixel and status bar height from display resources) and for PackageManager queries
 * on installed apps and their versions. The methods keep no shared state, and each one looks up
 * its system service from the given Context on every call. The app list and the package lookup
 * both filter through isSystemApp, so preinstalled and updated system packages never appear in
 * their results, and each PackageInfo they return is wrapped in a new AppsBean.
 */
package com.belmetor.cloudphone.upload.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.AppsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统级Util类
 */
public final class SystemUtils {

    /**
     * 复制到剪贴板
     *
     * @param tag  描述
     * @param text text内容
     */
    public static void copyClipboard(Context context, String tag, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(tag, text));
        // The toast text is the tag followed by a fixed suffix, so the tag is shown to the user
        // and also becomes the clip label.
        Toast.makeText(context, tag + "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回剪切板中的置顶数据
     *
     * @return 置顶数据
     */
    public static CharSequence getClipboardTextTop(Context paramContext) {
        final android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) paramContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            android.content.ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // This reads only the first item of the primary clip, and getText can be null when
                // that item holds no text, so callers can get null as well as the empty string.
                CharSequence addedText = clipData.getItemAt(0).getText();
                return addedText;
            }
        }
        // The empty string covers the cases where there is no clipboard service, no primary clip
        // or a clip with no items.
        return "";
    }

    /**
     * 清除剪切板内容
     */
    public static void clearClipboardText(Context paramContext) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) paramContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                // The clipboard is not truly cleared; it is overwritten with an empty plain-text
                // clip that has a null label, and any failure is only printed.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转换dp成为px
     *
     * @param dipValue dp
     * @return 转换成px值
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px rather than 4.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT on, the height is read from the platform's own status_bar_height dimen;
            // on older versions a fixed 44 dp is converted instead.
            statusBarHeight = context.getResources().getDimensionPixelSize(context.getResources().
                    getIdentifier("status_bar_height", "dimen", "android"));
        } else {
            statusBarHeight = dp2px(context, 44);
        }
        return statusBarHeight;
    }

    /**
     * 获取所有已安装的非系统应用的包名
     *
     * @param ctx context
     */
    public static List<AppsBean> getInstalledAppsPkgList(Context ctx) {
        List<AppsBean> pkNames = new ArrayList<>();
        try {
            // Because any Throwable is caught, a failure here gives an empty list, and a failure
            // inside the loop returns the apps added before it.
            List<PackageInfo> appsInfo = ctx.getPackageManager().getInstalledPackages(0);
            for (PackageInfo p : appsInfo) {
                if (isSystemApp(p)) {
                    continue;
                }
                //非系统应用
                AppsBean info = new AppsBean();
                info.packageInfo = p;
                pkNames.add(info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pkNames;
    }

    /**
     * 判断是否为系统应用
     *
     * @param packageInfo packageInfo
     */
    public static boolean isSystemApp(PackageInfo packageInfo) {
        //判断是否是系统预装的应用程序
        boolean flag = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 ? true : false;
        // 判断是否是系统更新的应用程序
        boolean flagUpdate = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ? true : false;
        // A package counts as system if it is preinstalled or if it is an updated system app; only
        // packages with neither flag are kept by the callers.
        if (flag || flagUpdate) {
            return true;//系统应用
        } else {
            return false;//非系统应用
        }
    }

    /**
     * 根据包名找应用
     *
     * @param ctx     context
     * @param pkgName 包名
     */
    public static AppsBean findInstalledApp(Context ctx, String pkgName) {
        try {
            List<PackageInfo> appsInfo = ctx.getPackageManager().getInstalledPackages(0);
            for (PackageInfo p : appsInfo) {
                if (isSystemApp(p)) {
                    continue;
                }
                // System packages are skipped before this name check, so a system package name
                // returns null even when it is installed.
                if (pkgName.equals(p.packageName)) {
                    //非系统应用
                    AppsBean info = new AppsBean();
                    info.packageInfo = p;
                    return info;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过包名获取应用版本信息
     *
     * @param context context
     * @param pkgName 包名
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String versionName = "";
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            // An empty name returns the empty string and an unknown package falls through to the
            // empty string, but a null PackageInfo returns null.
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 通过包名获取VersionCode
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            // An unknown package leaves versionCode at 0, so 0 also means the package was not
            // found.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
