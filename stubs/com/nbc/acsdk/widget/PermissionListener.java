// Stand-in for the cloud-game SDK's permission callback (com.nbc.acsdk), which no registry
// serves: only the members this app calls.
package com.nbc.acsdk.widget;

/** Told the outcome of a permission request the SDK made for a cloud app. */
public interface PermissionListener {
    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
