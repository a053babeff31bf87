/*
 * Full-screen menu built from the command list that App.instance exposes. bindViews inflates one
 * text row per command into the dlg_main_content container, with divider lines between rows.
 * Tapping a row dismisses the menu first, then passes that row's Command to the public listener if
 * one is set.
 */
package com.valranex.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valranex.app.App;
import com.valranex.app.listener.ChangeListener;
import com.valranex.app.model.Command;

import cc.game.resources.Resources2.ColorRes;
import cc.game.resources.Resources2.DrawableRes;
import cc.game.resources.Resources2.IdRes;
import cc.game.resources.Resources2.LayoutRes;

import java.util.List;

/**
 * 主菜单弹框
 */
public final class MainMenuDialog extends FullScreenDialog
{
    /**
     * Taken in the constructor, so bindViews, which runs later from onCreate, iterates this same
     * list reference; an empty list gives a menu with no rows.
     */
    private List<Command> commands;
    public ChangeListener listener;

    public MainMenuDialog(Context context)
    {
        super(context);

        commands = App.instance.commands;
    }

    @Override
    protected void bindViews(View contentView)
    {
        final ViewGroup rowContent = findViewById(
                IdRes.dlg_main_content);

        final int count = commands.size();
        int index = 0;

        for (final Command command : commands)
        {
            TextView itemView = (TextView) inflater
                    .inflate(LayoutRes.dlg_main_item, null);
            itemView.setTextColor(context.getResources()
                    .getColor(ColorRes.color_dlg_content_item_text));
            itemView.setBackgroundResource(
                    DrawableRes.drawable_selector_transparent);
            itemView.setText(command.label);

            itemView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dismiss();

                    if (listener != null)
                        listener.onChange(command);
                }
            });
            rowContent.addView(itemView);

            // Adds a divider only between rows: with three commands, index becomes 1 and 2 after
            // the first two rows, both below 3, so two lines are added, and becomes 3 after the
            // last row, so none is added.
            index++;
            if (index < count)
                inflater.inflate(LayoutRes.dlg_main_line, rowContent);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutRes.dlg_main;
    }

}
