// Stand-in for the maker's yyviewsdklibrary (not served by any registry): hands showDefine's dialog and its inflated layout to the caller.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;

public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
