/*
 * Describes one file offered for upload, either by a Uri alone or by a local path with a name and
 * timestamp, plus a selection flag the caller toggles.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileBean {

    private Uri fileUri;
    private long fileMills;

    private boolean select;
    private String filePath;
    private String name ;

    /**
     * Leaves filePath and name null, so isFilePathAvailable returns false for beans built this
     * way.
     */
    public FileBean(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public FileBean(String filePath, String name,long mills) {
        this.filePath = filePath;
        this.name = name;
        this.fileMills = mills;
        this.fileUri = Uri.fromFile(new File(filePath));
    }

    public long getFileMills() {
        return fileMills;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setFileMills(long fileMills) {
        this.fileMills = fileMills;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when a path is set and a file exists there at the moment of the call; a null or
     * empty path returns false without touching the file system.
     */
    public boolean isFilePathAvailable(){
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }
}
