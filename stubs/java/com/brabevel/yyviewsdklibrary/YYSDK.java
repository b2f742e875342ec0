// Stand-in for the maker's yyviewsdklibrary (not served by any registry): toasts and the app's
// dialogs, built from plain Toast, AlertDialog and Dialog.
package com.brabevel.yyviewsdklibrary;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

public class YYSDK {

    public enum YToastEnum {
        success, warn, err
    }

    private static YYSDK instance;
    private static Application application;

    public static YYSDK getInstance() {
        if (instance == null) {
            instance = new YYSDK();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public static void toast(YToastEnum type, String text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirm runs onConfirm, cancel runs onCancel.
     */
    public void showSure(Context context, String title, String content, String cancelText, String confirmText,
                         boolean cancelableBack, boolean cancelableOutside,
                         final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .setCancelable(cancelableBack)
                .create();
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.show();
    }

    /**
     * Confirm hands the typed text on.
     */
    public void showEdit(Context context, String title, String hint, String text,
                         final OnInputConfirmListener onInputConfirmListener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onInputConfirmListener.onConfirm(editText.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showBottomListMenu(Context context, String title, final String[] items,
                                   final OnSelectListener onSelectListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSelectListener.onSelect(which, items[which]);
                    }
                })
                .show();
    }

    /**
     * A plain list dialog; the icons and the anchor are not shown.
     */
    public void showPopup(Context context, final String[] texts, int[] icons, View anchor,
                          final OnSelectListener onSelectListener) {
        new AlertDialog.Builder(context)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSelectListener.onSelect(which, texts[which]);
                    }
                })
                .show();
    }

    /**
     * Shows the layout in an XDialog and hands both to onViewBack.
     */
    public void showDefine(Context context, boolean cancelableBack, boolean cancelableOutside, int layoutId,
                           OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelableBack);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        onViewBack.result(dialog, view);
        dialog.show();
    }

    /**
     * Shows the ImageView's picture full screen; a tap closes it.
     */
    public void showBigImg(Context context, ImageView imageView, String path, boolean cancelable) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        big.setImageDrawable(imageView.getDrawable());
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
