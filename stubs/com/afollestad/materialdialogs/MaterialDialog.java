/*
 * Stands in for the dialog library's dialog (com.afollestad.materialdialogs.MaterialDialog), under the
 * obfuscated names the code calls, built on android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    public MaterialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** DEFAULT_BEHAVIOR: the platform's default dialog theme. */
    public static int O0000oOo() {
        return 0;
    }

    /** title: the text, or else the string resource. */
    public MaterialDialog O000000o(Integer res, String text) {
        if (text != null) {
            setTitle(text);
        } else if (res != null && res != 0) {
            setTitle(res);
        }
        return this;
    }

    /** negativeButton: the text, or else the string resource; the button closes the dialog. */
    public MaterialDialog O00000o0(Integer res, CharSequence text, DialogInterface.OnClickListener click) {
        CharSequence label = text != null ? text : res != null && res != 0 ? getContext().getText(res) : null;
        if (label != null) {
            setButton(BUTTON_NEGATIVE, label, click);
        }
        return this;
    }
}
