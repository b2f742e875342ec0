// Stand-in for the maker's yyviewsdklibrary (not served by any registry): the dialog showDefine shows a layout in.
package com.brabevel.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;
import android.content.Context;

public class XDialog extends Dialog {

    public XDialog(Context context) {
        super(context);
    }
}
