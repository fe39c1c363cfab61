package com.calvilor.gujaratvillagemaps;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogHelper {

    // A progress dialog, not shown yet: the caller shows it while it waits
    public static Dialog showdialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
