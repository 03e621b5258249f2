/*
 * Stand-in for Matisse (com.zhihu.matisse), written for this project: the choice is handed to the
 * system image picker; obtainPathResult turns what it returns into file paths, at most
 * maxSelectable, without the items a filter refuses.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    // 最近一次选择的设置（forResult 时记下），obtainPathResult 用
    static Context appContext;
    static List<Filter> filters = new ArrayList<>();
    static int maxSelectable = 1;
    private static Intent lastData;
    private static List<String> lastPaths;

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked files' paths; the same result Intent gives the same list. */
    public static List<String> obtainPathResult(Intent data) {
        // Matisse reads the paths its own picker activity put into the result Intent. This stub
        // instead derives them from the Intent's clip data or data URI, then drops any picks past
        // maxSelectable without telling the user.
        if (data == lastData) return lastPaths;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= maxSelectable) break;
            String path = toPath(uri);
            if (path != null && accepted(uri, path)) paths.add(path);
        }
        lastData = data;
        lastPaths = paths;
        return paths;
    }

    // file: 直接取路径；content: 先查 DATA 列，没有就复制到缓存目录
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // 没有 DATA 列的提供者
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        File file = new File(dir, "pick_" + Integer.toHexString(uri.toString().hashCode()));
        dir.mkdirs();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    // 交给各个 filter；被拒的以 toast 说明原因
    private static boolean accepted(Uri uri, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        Item item = new Item();
        String type = appContext.getContentResolver().getType(uri);
        item.mimeType = type != null ? type
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        item.size = new File(path).length();
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        // Filters run here only after the pick, with a toast for the first one that refuses a
        // file, while Matisse applies them as items are selected in its own grid.
        for (Filter filter : filters) {
            IncapableCause cause = filter.needFiltering(appContext, item) ? filter.filter(appContext, item) : null;
            if (cause == null) continue;
            Toast.makeText(appContext, cause.message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
