/*
 * Callback with one method for granted and one for denied permission-name arrays.
 */
package com.belmetor.cloudphone.interfaces;

public interface PermissionListener {
    void permissionGranted(String[] permission);
    void permissionDenied(String[] permission);
}
