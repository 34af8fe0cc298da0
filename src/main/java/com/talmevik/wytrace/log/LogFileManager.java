/*
 * Writes log lines on one daemon background thread to text files under the app's files/wysdk
 * directory, opening a new timestamped file once about 15 MB has been counted and pruning the
 * oldest log_*.txt files. log() queues a write only while enabled is true, setEnabled(false)
 * queues deletion of the whole directory, and compressLogs queues zipping that directory into
 * files/wysdk.zip and reports the outcome to a LogSaveListener. Tasks queued on the executor run
 * one at a time in submission order, so a zip or delete sees every write queued before it. The
 * Context from the latest log or compress call is kept and used lazily to locate the directory.
 */
package com.talmevik.wytrace.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// 日志文件管理类（wysdk目录）
// 单个日志文件超过15MB时新建文件，并清除多余的旧log
// 关闭追踪日志的时候清除wysdk目录
public final class LogFileManager {

    /**
     * Stays null until prepareLogDir gets a non-null context, and is reset to null after deletion
     * so the next write recreates the directory.
     */
    public File logDir; // files/wysdk/
    /**
     * Null forces rotateIfNeeded to open a fresh file on the next write.
     */
    public File currentFile;
    public PrintWriter writer;
    /**
     * Bytes counted for the current file, starting from its length when opened and compared
     * against the 15 MB rotation limit.
     */
    public long bytesWritten = 0;
    /**
     * Checked only when log() is called, so tasks already queued still run after it turns false.
     */
    public boolean enabled = false;
    public Context context = null;
    /**
     * Stored as the marker type but cast to LogSaveListener whenever it is notified.
     */
    public CompressTarget callback = null;
    /**
     * Failure code for the listener, starting at 100 and incremented per failure; success is
     * reported with 0 instead.
     */
    public int callbackSeq = 100;

    /**
     * A single thread keeps file I/O in queue order, and being a daemon it does not keep the
     * process alive.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "WYSDK-Logger");
                t.setDaemon(true);
                return t;
            });

    // ------------------- 配置 -------------------
    private static final String TAG = "LoggerAdapter";
    /**
     * trimOldLogs keeps at most MAX_FILES - 1 old files so that, with the new file, there are at
     * most 20.
     */
    private static final int MAX_FILES = 20;

    // ------------------- 初始化 -------------------
    public final void prepareLogDir(Context ctx) {
        if (logDir != null) {
            return;
        }
        if (ctx == null) {
            return;
        }

        File wyotaDir = ctx.getFilesDir();
        logDir = new File(wyotaDir, "wysdk");
        boolean result = true;
        if (!logDir.exists()) {
            result = logDir.mkdirs();
            Log.i(TAG, "prepareLogDir mkdirs:" + result);
        } else {
            Log.i(TAG, "prepareLogDir exists");
        }
    }

    // 递归压缩目录下的所有文件
    public static void zipFolder(ZipOutputStream zipOut, File folder, String parentFolder) throws IOException {

        File[] files = folder.listFiles();

        int size = files.length;
        for (int i = 0; i < size; i++) {
            File file = files[i];
            if (file == null) {
                Log.i(TAG, "zipSubFolder file is null");
                continue;
            }
            Log.i(TAG, "zipSubFolder file:" + file.getAbsolutePath());
            // Entry names keep the folder path, e.g. "wysdk/log_x.txt", and subfolders recurse
            // with their own path as the prefix so the tree is preserved in the zip.
            String fileName = parentFolder + "/" + file.getName();
            if (!file.isDirectory()) {
                ZipEntry zipEntry = new ZipEntry(fileName);
                zipOut.putNextEntry(zipEntry);

                FileInputStream fis = new FileInputStream(file);
                byte[] bytes = new byte[4096];
                int length;
                // Copies in 4 KB chunks until read returns -1 at end of file.
                while ((length = fis.read(bytes)) > 0) {
                    zipOut.write(bytes, 0, length);
                }
                fis.close();
                zipOut.closeEntry();
            } else {
                zipFolder(zipOut, file, fileName);
            }
        }
    }

    /**
     * Depth-first: children go before their directory because File.delete fails on a non-empty
     * directory; stops at the first failure and returns false, and null counts as success.
     */
    public static boolean deleteRecursively(File f) {
        if (f == null) {
            return true;
        }
        if (f.isDirectory()) {
            File[] list = f.listFiles();
            if (list != null) {
                for (File c : list) {
                    if (!deleteRecursively(c)) {
                        return false;
                    }
                }
            }
        }
        return f.delete();
    }

    // ------------------- 轮转日志 -------------------
    private void rotateIfNeeded() {
        try {
            // Rotates only when no file is open or the counter reaches 15 * 1024 * 1024 =
            // 15,728,640 bytes.
            if (currentFile == null || bytesWritten >= 15 * 1024 * 1024) {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
            } else {
                return;
            }
            // Trimming runs before the new file is created, so the new file is never among those
            // deleted.
            trimOldLogs();
            String ts = UtilTool.getCurrentTimeStr();
            currentFile = new File(logDir, "log_" + ts + ".txt");
            try {
                // Opens in append mode; PrintWriter autoflush only acts on println, printf and
                // format, so text written with print stays buffered until flush or close. The
                // length is read in case a file of that name already exists.
                writer = new PrintWriter(new FileWriter(currentFile, true), true);
                bytesWritten = currentFile.length();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(TAG, "rotateIfNeeded error", e);
        }
    }

    public final void trimOldLogs() {
        // listFiles returns null when the directory is missing or unreadable.
        File[] files = logDir.listFiles((d, n) -> n.startsWith("log_") && n.endsWith(".txt"));
        if (files == null) {
            return;
        }
        // Oldest first by modification time; with 22 files, excess = 22 - 19 = 3, so the three
        // oldest are deleted and the new file makes 20.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        int excess = files.length - (MAX_FILES - 1);
        if (excess > 0) {
            for (int i = 0; i < excess; i++) {
                files[i].delete();
            }
        }
    }

    // ------------------- 核心写日志逻辑 -------------------
    private void writeLog(
            String tag, String message, int priority) {
        try {
            prepareLogDir(context);
            rotateIfNeeded();
            if (writer != null) {
                String timestamp = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                        .format(new Date());
                String prioStr;
                // Priorities 0 to 4 map to D, I, W, E, F; any other value falls through to D.
                switch (priority) {
                    case 0:
                    default:
                        prioStr = "D";
                        break;
                    case 1:
                        prioStr = "I";
                        break;
                    case 2:
                        prioStr = "W";
                        break;
                    case 3:
                        prioStr = "E";
                        break;
                    case 4:
                        prioStr = "F";
                        break;
                }
                // Produces "[timestamp] [I] tag: message" followed by the platform line separator
                // from %n.
                String logEntry = String.format("[%s] [%s] %s: %s%n", timestamp, prioStr, tag, message);
                writer.print(logEntry);
                // Counted in the default charset, the same one FileWriter uses, so the total
                // tracks file size including text still buffered.
                bytesWritten += logEntry.getBytes().length;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to write log", e);
        }
    }

    private void zipLogDir() {
        try {
            // A missing directory is reported as a failure with the next callbackSeq code.
            if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {
                if (callback != null) {
                    ((LogSaveListener) callback).onLogSaved("日志目录为空", null, callbackSeq++);
                }
                return;
            }
            // The zip sits beside the wysdk folder rather than inside it, so it is not zipped into
            // itself; any earlier zip is replaced.
            File outZip = new File(context.getFilesDir(), "wysdk.zip");
            if (outZip.exists()) {
                outZip.delete();
            }
            FileOutputStream fos = new FileOutputStream(outZip);
            ZipOutputStream zipOut = new ZipOutputStream(fos);
            // Flushes text still buffered from print so the files read by zipFolder hold every
            // entry written so far.
            if (writer != null) {
                writer.flush();
            }
            zipFolder(zipOut, logDir, logDir.getName());
            // Closing the zip stream writes the archive's central directory, without which the zip
            // cannot be read.
            zipOut.close();
            fos.close();

            if (callback != null) {
                ((LogSaveListener) callback).onLogSaved("压缩log成功", outZip.getAbsolutePath(), 0);
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to compress wysdk directory to zip", e);
            if (callback != null) {
                ((LogSaveListener) callback).onLogSaved("压缩log发生异常", null, callbackSeq++);
            }
        }
    }

    /**
     * Closes the writer and clears the file state before deleting, so a write after re-enabling
     * opens a new file in a recreated directory.
     */
    private void deleteLogFiles() {
        try {
            if (writer != null) {
                writer.close();
                writer = null;
            }
            currentFile = null;
            bytesWritten = 0;
            if (logDir != null && logDir.exists()) {
                boolean success = deleteRecursively(logDir);
                Log.i(TAG, "delete log directory: success: " + success + "," + logDir.getAbsolutePath());
                logDir = null;
            }
        } catch (Exception ignore) {

        }
    }

    // ------------------- 反馈日志接入入口 -------------------

    // 压缩log
    public void compressLogs(Context ctx, LogSaveListener listener) {
        // With a null context the failure is reported at once on the caller's thread; every other
        // outcome arrives later on the logger thread.
        this.callback = listener;
        if (ctx == null) {
            listener.onLogSaved("context为空，导致压缩log失败", null, callbackSeq++);
            return;
        }
        this.context = ctx;
        // Queued behind pending writes, so lines logged before this call end up in the zip.
        executor.execute(() -> zipLogDir());
    }

    public void log(Context ctx, String tag, String msg, int priority) {
        if (!enabled) {
            return;
        }
        this.context = ctx;
        // Null tag or message is written as the text "null".
        final String safeTag = tag != null ? tag : "null";
        final String safeMsg = msg != null ? msg : "null";
        executor.execute(() -> writeLog(safeTag, safeMsg, priority));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // 如果标记设置为false，删除目录和文件
        if (!enabled) {
            // Deletion is queued behind pending writes, so those lines are written first and then
            // removed with the directory.
            executor.execute(this::deleteLogFiles);
        }
    }

    public interface CompressTarget {
    }
}
