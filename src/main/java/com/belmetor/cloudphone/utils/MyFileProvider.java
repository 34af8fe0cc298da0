/*
 * Empty AndroidX FileProvider subclass; all behaviour comes from FileProvider.
 */
package com.belmetor.cloudphone.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
