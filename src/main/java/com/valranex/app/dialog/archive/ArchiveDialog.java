/*
 * Full-screen archive list dialog. bindViews shows an optional help banner, attaches the
 * ArchiveAdapter created in the constructor to the list view, and installs an action listener.
 * Cover, delete and load each dismiss this dialog and open an ArchiveActionDialog through
 * DialogManager. Create dismisses and calls App.instance.archive directly with no entry. The list
 * count and visibility are set in a zero-delay post on the main-looper handler.
 */
package com.valranex.app.dialog.archive;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valranex.app.App;
import com.valranex.app.WebViewActivity;
import com.valranex.app.adapter.ArchiveAdapter;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.listener.ActionListener;
import com.valranex.app.model.ArchiveAction;
import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.util.DialogManager;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.HandlerUtils;
import com.valranex.app.util.SpanUtils;
import com.valranex.app.widget.dlg.DlgArchiveListView;

import cc.game.resources.Resources2.ColorRes;
import cc.game.resources.Resources2.IdRes;
import cc.game.resources.Resources2.LayoutRes;
import cc.game.resources.Resources2.StringRes;

/**
 * 存档列表弹框
 */
public final class ArchiveDialog extends FullScreenDialog
{
    /**
     * Default shared preferences. The boolean key archive_help, true when absent, decides whether
     * the help banner is shown; it is set to false once the user dismisses the banner.
     */
    private SharedPreferences prefs;
    DlgArchiveListView listView;
    ArchiveAdapter adapter;

    @Override
    public int getLayoutId()
    {
        return LayoutRes.dlg_arhive;
    }

    public ArchiveDialog(Context context)
    {
        super(context);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        adapter = new ArchiveAdapter(context);
    }

    @Override
    public void bindViews(View contentView)
    {
        final String helpUrl = App.instance.config.helpUrl;
        final View helperLayout = contentView
                .findViewById(IdRes.dlg_archive_helper_layout);

        // The banner is hidden when the help URL is null or empty, or after the ignore view has
        // been tapped; otherwise it is filled in below.
        if (TextUtils.isEmpty(helpUrl)
                || !prefs.getBoolean("archive_help", true))
            helperLayout.setVisibility(View.GONE);
        else
        {
            TextView helperView = contentView
                    .findViewById(IdRes.dlg_archive_helper);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(context.getResources()
                    .getString(StringRes.dlg_archive_about));
            // start and end bracket only the second string, so the red span covers it and the
            // first keeps the default color; for strings of 10 and 4 characters the span runs from
            // 10 to 14.
            int start = builder.length();
            builder.append(context.getResources()
                    .getString(StringRes.dlg_archive_about_2));
            int end = builder.length();
            SpanUtils.setSpan(builder, new ForegroundColorSpan(
                    context.getResources()
                            .getColor(ColorRes.color_red)),
                    start, end);

            helperView.setText(builder);
            helperView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    WebViewActivity.start(context, helpUrl);
                }
            });

            View ignoreView = contentView
                    .findViewById(IdRes.dlg_archive_helper_ignore);
            ignoreView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    helperLayout.setVisibility(View.GONE);

                    // The layout is hidden at once for immediate feedback, while apply writes the
                    // stored false in the background so later bindViews calls skip the banner.
                    prefs.edit().putBoolean("archive_help", false).apply();
                }
            });
        }

        listView = findViewById(IdRes.dlg_archive_list);
        // A transparent drawable with a 10 dp height spaces the entries apart without drawing a
        // visible line.
        listView.setDivider(context.getResources()
                .getDrawable(ColorRes.color_transparent));
        listView.setDividerHeight(DisplayInfo.instance.dpToPx(10.0F));

        listView.setAdapter(adapter);
        adapter.actionListener = new ActionListener()
        {

            @Override
            public void onCover(ArchiveEntry entry)
            {
                dismiss();

                openArchive(entry, ArchiveAction.SAVE);
            }

            @Override
            public void onDelete(ArchiveEntry entry)
            {
                dismiss();

                openArchive(entry, ArchiveAction.DEL);
            }

            @Override
            public void onLoad(ArchiveEntry entry)
            {
                dismiss();

                openArchive(entry, ArchiveAction.LOAD);
            }

            // Creating an archive needs no confirmation and no existing entry, so null is passed.
            @Override
            public void onCreate()
            {
                dismiss();

                App.instance.archive(null, ArchiveAction.CREATE);
            }
        };
        // Posted with zero delay so the count and visibility are set after bindViews returns; an
        // empty adapter hides the list entirely.
        HandlerUtils.postDelayed(handler, new Runnable()
        {
            
            @Override
            public void run()
            {
                listView.setListCount(adapter.getCount());
                adapter.notifyDataSetChanged();
                listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, 0);

    }

    /**
     * Builds a new confirmation dialog on each call and sets its fields before DialogManager shows
     * it, because its bindViews reads action when the dialog is created.
     */
    public void openArchive(ArchiveEntry entry, ArchiveAction action)
    {
        DialogManager dialogManager = DialogManager.getInstance();
        ArchiveActionDialog dialog = new ArchiveActionDialog(context);
        dialog.archive = entry;
        dialog.action = action;
        dialogManager.show(dialog);
    }
}
