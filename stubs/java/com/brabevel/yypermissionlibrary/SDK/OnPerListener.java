// Stand-in for the maker's yypermissionlibrary (not served by any registry): the answer to a permission check.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOK, String message);
}
