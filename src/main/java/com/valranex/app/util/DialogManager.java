/*
 * Tracks, per context, the dialogs shown there, through a lazily created singleton. show unwraps
 * the dialog's own context and passes it on; showInContext ignores contexts SpanUtils reports as
 * invalid, then adds the dialog to that context's list the first time and only shows it again on
 * later calls.
 */
package com.valranex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;

import com.valranex.app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  多 Activity 下的 Dialog 管理   */
public class DialogManager {

    private volatile static DialogManager instance;
    /**
     * ArrayMap is used on KitKat and later; older releases get a HashMap.
     */
    public Map<Object, List<Dialog>> dialogsByContext = 
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<Object, List<Dialog>>() : new HashMap<Object, List<Dialog>>());

    private DialogManager() {

    }

    /**
     * Double-checked locking on the volatile field keeps a single instance even when several
     * threads call this at once.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private void showInContext(Context context, BaseDialog dialog) {
        if (SpanUtils.isInvalidContext(context)) return;
        context = SpanUtils.unwrap(context);
        List<Dialog> dialogs = dialogsByContext.get(context);
        if (dialogs == null) {
            dialogs = new ArrayList<>();
            dialogsByContext.put(context, dialogs);
        }
        // contains keeps each dialog in the list once; the dialog is shown in both branches.
        if (!dialogs.contains(dialog)) {
            dialog.show();
            dialogs.add(dialog);
        } else {
            dialog.show();
        }
    }

    public final void show(BaseDialog dialog) {
        this.showInContext(SpanUtils.unwrap(dialog.context), dialog);
    }

}
