package com.valranex.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valranex.app.App;
import com.valranex.app.listener.ActionListener;
import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.providers.BaseContentProvider;
import com.valranex.app.widget.dlg.DlgArchiveItemLayout;
import com.valranex.app.widget.dlg.DlgArchiveItemLayoutClosure;

import cc.game.resources.Resources2.LayoutRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前游戏的存档列表，新的在前；未满 maxSlots 时末尾多一行“点击存档”
 */
public final class ArchiveAdapter extends BaseAdapter
{
    private final Context context;
    private final List<ArchiveEntry> entries = new ArrayList<>();
    public ActionListener actionListener;

    public ArchiveAdapter(Context context)
    {
        this.context = context;
        App app = App.instance;
        // Lists only the current label's saves, newest first. try-with-resources closes the
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(App.getTables()[0].uri, null,
                "rom_name = ? ", new String[]{app.config.label}, "modified DESC"))
        {
            // A null cursor gives no saved rows.
            while (cursor != null && cursor.moveToNext())
            {
                ArchiveEntry entry = new ArchiveEntry();
                // The slot is the row id. archive() uses it to update or delete the row.
                entry.slot = BaseContentProvider.getIntOrMinusOne(cursor, "id");
                entry.title = BaseContentProvider.getStringOrNull(cursor, "title");
                // An exception stops the loop. Rows read before it are kept.
                entry.file = new File(BaseContentProvider.getStringOrNull(cursor, "path"));
                entry.modified = cursor.getLong(cursor.getColumnIndex("modified"));
                // Saved rows are locked, and locked rows get no row click listener.
                entry.locked = true;
                entries.add(entry);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The empty row appears only while there is room. With maxSlots 2 and two saves, there is
        // none.
        if (entries.size() < app.config.maxSlots)
            entries.add(new ArchiveEntry());
    }

    @Override
    public int getCount()
    {
        return entries.size();
    }

    @Override
    public ArchiveEntry getItem(int position)
    {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A reused view has every field rebound below.
        DlgArchiveItemLayout layout = (DlgArchiveItemLayout) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.dlg_archive_item, parent, false));
        ArchiveEntry entry = entries.get(position);
        layout.item = entry;
        layout.iconIndex = position;
        layout.title = entry.title;
        layout.subtitle = entry.locked
                ? DateFormat.format("yyyy-MM-dd HH:mm:ss", entry.modified).toString() : null;
        // The title width plus two spaces, so the date follows the title.
        layout.subtitleOffset = entry.title == null ? 0 : layout.textPaint.measureText(entry.title + "  ");
        layout.actionListener = actionListener;
        // A null listener clears one left on a reused view.
        layout.setOnClickListener(entry.locked ? null
                : new DlgArchiveItemLayoutClosure(layout, actionListener, entry));
        return layout;
    }
}
