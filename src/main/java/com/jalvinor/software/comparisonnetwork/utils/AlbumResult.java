package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Intent;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * Carries the album's chosen pictures to a screen's onActivityResult. Album 2.x hands the
 * choice to an onResult callback; the screens read it from the result intent by request code,
 * so onResult builds that intent with toIntent and the screen reads the paths with parse.
 */
public class AlbumResult {

    private static final String KEY_PATHS = "album_paths";

    /** The intent that holds the paths of the chosen files, in the order chosen. */
    public static Intent toIntent(ArrayList<AlbumFile> files) {
        ArrayList<String> paths = new ArrayList<>();
        for (AlbumFile file : files) {
            paths.add(file.getPath());
        }
        return new Intent().putStringArrayListExtra(KEY_PATHS, paths);
    }

    /** The chosen paths held by an intent from toIntent; an empty list when it holds none. */
    public static ArrayList<String> parse(Intent intent) {
        ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra(KEY_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }
}
