// Stand-in for the maker's yypermissionlibrary (not served by any registry): reports whether the
// storage permission is granted; it does not ask for it.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {

    private static Context context;

    public static void initContext(Context c) {
        context = c;
    }

    public static void sd(OnPerListener onPerListener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onPerListener.result(true, "已获得存储权限");
        } else {
            onPerListener.result(false, "没有存储权限");
        }
    }
}
