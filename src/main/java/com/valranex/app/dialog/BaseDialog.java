/*
 * Abstract base for the app's dialogs. The constructor keeps the context and an inflater. The
 * final onCreate inflates the subclass's layout from getLayoutId, installs it as the content view,
 * and then hands that view to bindViews. show does nothing when SpanUtils reports the context
 * invalid; otherwise it shows the dialog on the main thread, posting to a main-looper handler when
 * called from another thread. dismiss also removes this dialog from the values of DialogManager's
 * dialogsByContext map.
 */
package com.valranex.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.valranex.app.util.DialogManager;
import com.valranex.app.util.HandlerUtils;
import com.valranex.app.util.SpanUtils;

/**
 * Dialog基类
 */
public abstract class BaseDialog extends AlertDialog
{
    public Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    /**
     * Bound to the main looper, so a show posted from a worker thread still runs on the UI thread,
     * whatever thread built the dialog.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected BaseDialog dialog;

    public BaseDialog(Context context)
    {
        super(context, AlertDialog.THEME_TRADITIONAL);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected abstract int getLayoutId();

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dialog = this;

        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(),
                null);
        setContentView(contentView);

        bindViews(contentView);
    }

    protected abstract void bindViews(View contentView);

    @Override
    public void show()
    {
        if (SpanUtils.isInvalidContext(context))
            return;

        if (Looper.getMainLooper() == Looper.myLooper())
            super.show();
        else
            HandlerUtils.postDelayed(handler, new Runnable()
            {
                @Override
                public void run()
                {
                    BaseDialog.super.show();
                }
            }, 0);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Removing through the values view drops one map entry whose value is this dialog. This
        // runs after the window is dismissed, so the manager no longer tracks a closed dialog.
        DialogManager.getInstance().dialogsByContext.values().remove(this);
    }
}
