/*
 * Creates empty files under a named subfolder of the app's own storage, taking the context from
 * UIUtil.
 */
package cn.talrolor.core.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：文件放在应用的外部文件目录（没有外部存储时用内部文件目录）下的子目录中
 */
public class FileUtil {

    /**
     * 子目录（相对应用文件目录）
     */
    public interface PATH {
        /** 拍照 */
        String ETC_PHOTO = "etc/photo";
    }

    /**
     * 在子目录 dir 下创建名为 name 的空文件，目录不存在时先创建
     *
     * @return 创建的文件；创建失败时返回 null
     */
    public static File createFile(String dir, String name) {
        Context context = UIUtil.getContext();
        // Returns null when shared external storage is not available, hence the fallback to
        // internal storage.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            // An existing file is returned as it is, neither emptied nor replaced. Any failure to
            // create the folder or the file yields null.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
