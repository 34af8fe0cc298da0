/*
 * Static helpers with no shared state. They write, read and clear the system clipboard, convert dp
 * to pixels, find the status bar height, and query installed packages through PackageManager. The
 * two package scans skip anything isSystemApp flags and wrap each kept PackageInfo in a new
 * AppsBean. Both catch every Throwable, so a failure gives a partial list or null instead of an
 * exception.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.AppsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Common system utils
 *
 */

public final class SystemUtils {

	/**
	 * newPlainText takes the clip label first and the text second, so key becomes the clip's label
	 * and the argument named label becomes the copied text. The toast shows key followed by a
	 * fixed suffix.
	 */
	public static void copyClipboard(Context context, String key, String label) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cpdData = ClipData.newPlainText(key, label);
		cm.setPrimaryClip(cpdData);
		Toast.makeText(context, key + "已复制", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns an empty string when there is no clipboard service, no primary clip, or a clip with
	 * no items. Otherwise it returns the first item's getText result unchanged.
	 */
	public static CharSequence getClipboardTextTop(Context context) {
		final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
			final ClipData clipData = clipboardManager.getPrimaryClip();
			if (clipData != null && clipData.getItemCount() > 0) {
				return clipData.getItemAt(0).getText();
			}
		}
		return "";
	}

	/**
	 * Clears the clipboard by replacing the primary clip with an empty plain-text clip that has a
	 * null label. Any exception is printed and swallowed, so callers never learn of a failure.
	 */
	public static void clearClipboardText(Context context) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		try {
			if (clipboardManager != null) {
				clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
		// 1.5 is 4.5, plus 0.5 is 5.0, which gives 5 rather than the truncated 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取状态栏高度
	 * @param context the context
	 * @return 获取到的状态栏高度，系统版本低于19时默认取44dp
	 */
	public static int getStatusBarHeight(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Resources res = context.getResources();
			// The framework dimension is found by name at runtime, and getDimensionPixelSize turns
			// it into whole pixels for the current configuration.
			int identifier = res.getIdentifier("status_bar_height", "dimen", "android");
			return res.getDimensionPixelSize(identifier);
		}

		return dp2px(context, 44.0f);
	}

	public static List<AppsBean> getInstalledAppsPkgList(Context context) {

		// This list receives only the packages for which isSystemApp returns false, in the order
		// PackageManager lists them. Any Throwable ends the scan, and whatever was collected so
		// far is returned.
		List<AppsBean> systemApps = new ArrayList<>();
		try {
			List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo packageInfo : packageInfoList) {
				if (isSystemApp(packageInfo)) {
					continue;
				}
				AppsBean appsBean = new AppsBean();
				appsBean.packageInfo = packageInfo;
				systemApps.add(appsBean);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return systemApps;
	}

	public static boolean isSystemApp(PackageInfo pInfo) {
		/*
		 * [PURPOSE] 判断某个应用是否为系统应用
		 * [PARAMETER] [IN] pInfo接口对应的PackageInfo
		 * [RETRUN] true:是系统应用 false:非系统应用
		 */
		boolean isSysApp = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
		boolean isSysUpd = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1;

		return isSysApp || isSysUpd;
	}

	/**
	 * Returns the first package whose name equals pkgName and that isSystemApp does not flag. It
	 * returns null when there is no match or on any Throwable, which includes a null pkgName once
	 * the package list is non-empty.
	 */
	public static AppsBean findInstalledApp(Context context, String pkgName) {
		try {
			List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo packageInfo : packageInfoList) {
				if (isSystemApp(packageInfo) || !pkgName.equals(packageInfo.packageName)) {
					continue;
				}
				AppsBean appsBean = new AppsBean();
				appsBean.packageInfo = packageInfo;
				return appsBean;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * An empty or null name and an unknown package both give an empty string. Otherwise the stored
	 * versionName is returned, and that may be null.
	 */
	public static String getAppVersionName(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return "";
		}
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
			return pi == null ? null : pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns 0 when PackageManager reports the name as not found. Unlike getAppVersionName, this
	 * method has no empty-name guard.
	 */
	public static int getAppVersionCode(Context context, String packageName) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
