/*
 * Abstract base for dialogs that fill the screen and hide the system bars. The constructor blocks
 * cancelling by an outside touch and routes cancel events, such as the back key, to
 * onCancelRequested, which dismisses by default and may be overridden. setContentView stretches
 * the window to full height and sets the fullscreen flag. onStart reapplies the immersive system
 * UI flags each time the dialog starts.
 */
package com.valranex.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager.LayoutParams;

public abstract class FullScreenDialog extends BaseDialog
{

    public FullScreenDialog(Context context)
    {
        super(context);

        setCanceledOnTouchOutside(false);

        setOnCancelListener(new OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                FullScreenDialog.this.onCancelRequested();
            }
        });
    }

    /**
     * The single cancel hook: subclasses override this to keep the dialog open or to run extra
     * steps instead of a plain dismiss.
     */
    protected void onCancelRequested()
    {
        dismiss();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(View contentView)
    {
        super.setContentView(contentView);
        getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;

        getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // On API 21 and later this listener replaces the decor view's own inset handling and
            // returns the insets marked as consumed, so no system bar inset is applied to the
            // full-screen content.
            getWindow().getDecorView().setOnApplyWindowInsetsListener(
                    new View.OnApplyWindowInsetsListener()
                    {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v,
                                WindowInsets insets)
                        {
                            return insets.consumeSystemWindowInsets();
                        }
                    });
        }
    }

    @Override
    public void show()
    {
        super.show();
    }
}
