/*
 * Drives the archive dialog through the real game screen. Games.start opens a game by label, open
 * reaches the dialog's list from the main menu, and save, act and rows tap rows or read them back.
 * The tests cover save, load, cover and delete with their toasts, the slot limit, separation by
 * game label, a load whose file is gone, and that hiding the help row persists.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.widget.dlg.DlgArchiveItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import cc.game.resources.Resources2.IdRes;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    /**
     * Each call opens a fresh archive dialog from the main menu, so the list reflects the latest
     * saves.
     */
    private static ListView open(GameActivity game) {
        return Games.menu(game, "存档").findViewById(IdRes.dlg_archive_list);
    }

    /** The rows that the archive dialog lists. */
    private static List<ArchiveEntry> rows(GameActivity game) {
        ListView list = open(game);
        List<ArchiveEntry> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((ArchiveEntry) list.getAdapter().getItem(i));
        }
        // The dialog is closed so later helpers work on a newly opened one.
        Games.latestDialog().dismiss();
        return rows;
    }

    /** Taps the empty "click to save" row. */
    private static void save(GameActivity game) {
        ListView list = open(game);
        // The last child is the empty row that starts a new save.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Games.idle();
        // Moves the clock on one second so consecutive saves get different modified times, which
        // the order checks rely on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Taps the load (0), cover (1) or delete (2) icon of a saved row and confirms. */
    private static String act(GameActivity game, int index, int icon) {
        DlgArchiveItemLayout row = (DlgArchiveItemLayout) open(game).getChildAt(index);
        // x steps by 45 per icon, giving 121, 166 and 211 for load, cover and delete, with y near
        // the row's bottom edge; the confirm dialog's question is read before OK is pressed.
        Games.tap(row, 121 + 45 * icon, row.getHeight() - 21);
        Dialog confirm = Games.latestDialog();
        String question = ((android.widget.TextView) confirm.findViewById(IdRes.dlg_archive_notice_title))
                .getText().toString();
        Games.tap(confirm.getWindow().getDecorView(), "确定");
        return question;
    }

    @Test
    public void savesAreCreatedLoadedCoveredAndDeleted() throws Exception {
        GameActivity game = Games.start("Hero");
        // A game with no saves lists only the empty, unlocked row.
        assertEquals(1, rows(game).size());
        assertFalse(rows(game).get(0).locked);

        save(game);
        assertEquals("存档成功", Games.toast());
        save(game);
        List<ArchiveEntry> rows = rows(game);
        // Two saves plus the empty row; the newer save comes first, as its larger modified value
        // shows.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).locked && rows.get(1).locked && !rows.get(2).locked);
        assertEquals("Hero", rows.get(0).title);
        assertTrue(rows.get(0).modified > rows.get(1).modified);
        File older = rows.get(1).file;

        assertEquals("确定读取该存档吗？", act(game, 1, 0));
        assertEquals("读取存档成功", Games.toast());

        assertEquals("确定覆盖该存档吗？", act(game, 1, 1));
        assertEquals("覆盖存档成功", Games.toast());
        // Covering the older save gives it the newest time, so it moves to the top.
        assertEquals(older, rows(game).get(0).file);

        // Row 0 is now the covered older save; deleting it removes its file and row, leaving one
        // save plus the empty row.
        assertEquals("确定删除该存档吗？", act(game, 0, 2));
        assertEquals("删除存档成功", Games.toast());
        rows = rows(game);
        assertEquals(2, rows.size());
        assertFalse(older.exists());
        assertTrue(rows.get(0).file.exists());
    }

    @Test
    public void theEmptyRowGoesAtMaxSlotsAndOtherGamesSavesAreNotListed() throws Exception {
        GameActivity game = Games.start("Hero");
        // With both slots filled, the empty row is not shown.
        App.instance.config.maxSlots = 2;
        save(game);
        save(game);
        List<ArchiveEntry> rows = rows(game);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).locked && rows.get(1).locked);

        // Rows are kept per label, so another game sees only its own empty row.
        GameActivity other = Games.start("Other");
        rows = rows(other);
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).locked);
    }

    @Test
    public void loadingASaveWhoseFileIsGoneToastsTheFailure() throws Exception {
        GameActivity game = Games.start("Hero");
        save(game);
        // Removing the file makes loadState fail, which gives the failure toast.
        assertTrue(rows(game).get(0).file.delete());
        act(game, 0, 0);
        assertEquals("读取存档失败", Games.toast());
    }

    @Test
    public void ignoringTheHelpRowHidesItForGood() throws Exception {
        GameActivity game = Games.start("Hero");
        Dialog archive = Games.menu(game, "存档");
        View helper = archive.findViewById(IdRes.dlg_archive_helper_layout);
        assertEquals(View.VISIBLE, helper.getVisibility());
        // Ignore hides the help row, and it stays hidden when the dialog opens again.
        archive.findViewById(IdRes.dlg_archive_helper_ignore).performClick();
        assertEquals(View.GONE, helper.getVisibility());
        archive.dismiss();
        assertEquals(View.GONE, Games.menu(game, "存档").findViewById(IdRes.dlg_archive_helper_layout)
                .getVisibility());
    }
}
