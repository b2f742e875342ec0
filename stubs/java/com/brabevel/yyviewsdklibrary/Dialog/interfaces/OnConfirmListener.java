// Stand-in for the maker's yyviewsdklibrary (not served by any registry): dialog callback.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
