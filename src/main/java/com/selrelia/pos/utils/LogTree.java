/*
 * Extends Timber's debug tree so each log call goes to logcat and is also appended to a daily file
 * on external storage. getLogTree builds one shared instance whose package name picks a subfolder
 * under DIR_PATH_LOG. log() stamps the time on the calling thread, then hands the write to the IO
 * executor, where saveLogcat builds the text, makes the folder and file if needed and appends. The
 * first write of each day trims the folder to the 15 newest files before creating the new file.
 */
package com.selrelia.pos.utils;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LogTree extends Timber.DebugTree {
    protected static final String PROGECT_PATH = "mtms";

    protected static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * Resolves to <external storage>/mtms/log/outapp/, with the package name added as a final
     * folder.
     */
    protected static final String DIR_PATH_LOG = SDCARD_PATH + File.separator + PROGECT_PATH + File.separator + "log" + File.separator + "outapp" + File.separator;

    private String packageName;

    /**
     * Makes the folder early and ignores the mkdirs result; saveLogcat checks again and fails
     * loudly if it is still missing.
     */
    private LogTree(String packageName) {
        this.packageName = packageName;

        File logFile = new File(DIR_PATH_LOG + packageName + File.separator);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }
    }

    private static LogTree logTree;

    /**
     * Later calls return the first instance, whatever package name they pass.
     */
    public static LogTree getLogTree(String packageName) {
        if (logTree == null) {
            synchronized (LogTree.class) {
                logTree = new LogTree(packageName);
            }
        }
        return logTree;
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String className = element.getClassName();
        String method = element.getMethodName();
        int lineNumber = element.getLineNumber();
        // Builds a tag such as "[main][com.app.Foo.bar(Line:42)]".
        String log = String.format("%s.%s(Line:%d)", className, method, lineNumber);
        return "[" + Thread.currentThread().getName() + "]" + "[" + log + "]";
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        // The time is taken here, on the caller's thread, so it records when the call happened,
        // not when the background write runs.
        final StringBuffer logContent = new StringBuffer();
        logContent.append(getCurrentTime()).append(tag);

        // A failed file write is reported only to logcat and never reaches the caller.
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            try {
                saveLogcat(logContent.toString(), message, t);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LogError", "日志保存异常:" + e.getMessage() + "\n" + e.getCause());
            }
        });
    }

    /**
     * 保存App日志到指定目录
     */
    private void saveLogcat(String tag, String msg, Throwable tr) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append("-");
        sb.append(msg);
        sb.append("\n");

        if (tr != null) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // 首先获取Throwable自身的异常详情
            tr.printStackTrace(pw);
            // 遍历异常原因，获取详情
            Throwable cause = tr.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            String error = sw.toString();
            sb.append("错误信息：");
            sb.append("\n");
            sb.append(error);
        }

        File dir = new File(DIR_PATH_LOG + packageName + File.separator);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new Exception("the dir [" + dir + "] create fail");
            }
        }
        // One file per day, named like yyyyMMdd.log.
        String logFileName = getCurrentDate() + ".log";
        //检测app日志文件是否存在，如果不存在则新建
        File logFile = new File(dir, logFileName);
        if (!logFile.exists()) {
            // Trimming runs before the new file exists, so 15 old files stay and the day's file
            // makes 16. With 20 old files, indexes 15 to 19 are deleted.
            deleteOldFile(15, DIR_PATH_LOG + packageName + File.separator);
            // A false from createNewFile is accepted if the file exists anyway, as when another
            // write made it first.
            if (!logFile.createNewFile() && !logFile.exists()) {
                throw new Exception("the file [" + logFileName + "] create fail");
            }
        }

        // Opens in append mode so each entry adds to the day's file.
        FileOutputStream fos = new FileOutputStream(logFile, true);
        fos.write(sb.toString().getBytes());
        fos.flush();
        fos.close();
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // The time is followed by the tag with no separator between them.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期
     */
    private String getCurrentDate() {
        return (String) DateFormat.format("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
    }

    /**
     * 删除最老的文件，保留x份文件
     *
     * @param fileCount 需要保留的文件份数
     */
    private void deleteOldFile(int fileCount, String filePath) {
        List<File> files = getFileSortByTime(filePath);
        if (files != null && files.size() > 0) {
            Timber.e("路径[" + filePath + "]文件数量：" + files.size() + ",保留数量：" + fileCount);
            // Files are sorted newest first, so every index from fileCount upward is an older file
            // and is removed.
            for (int i = fileCount; i < files.size(); i++) {
                Timber.e("删除文件：%s", files.get(i).getName());
                files.get(i).delete();
            }
        } else {
            Timber.e("指定路径[" + filePath + "]下不存在文件");
        }
    }

    private List<File> getFileSortByTime(String filePath) {
        List<File> files = listFilesInDir(filePath);
        // 时间降序排序
        if (files != null && files.size() > 0) {
            Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        }
        return files;
    }

    private List<File> listFilesInDir(final String dirPath) {
        return listFilesInDir(getFileByPath(dirPath));
    }

    private List<File> listFilesInDir(final File dir) {
        return listFilesInDirWithFilter(dir, f -> true, false);
    }

    private File getFileByPath(final String filePath) {
        // A null or all-blank path gives null, which the listing below turns into a null list.
        return isSpace(filePath) ? null : new File(filePath);
    }

    private boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private List<File> listFilesInDirWithFilter(final File dir, final FileFilter filter, final boolean isRecursive) {
        if (!isDir(dir)) {
            return null;
        }
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (filter.accept(file)) {
                    result.add(file);
                }
                if (isRecursive && file.isDirectory()) {
                    // Recursion adds subfolder contents after the folder itself; callers here pass
                    // false, so only the top level is listed.
                    result.addAll(listFilesInDirWithFilter(file, filter, true));
                }
            }
        }
        return result;
    }

    private boolean isDir(final File file) {
        return file != null && file.exists() && file.isDirectory();
    }
}
