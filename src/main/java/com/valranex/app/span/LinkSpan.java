/*
 * Clickable text span drawn in the app's yellow colour, underlined by default, that routes clicks
 * to an overridable onLinkClick hook.
 */
package com.valranex.app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valranex.app.App;

import cc.game.resources.Resources2;

public class LinkSpan extends ClickableSpan {

    protected int color = App.instance.getResources().getColor(Resources2.ColorRes.color_yellow);
    protected boolean underlined = true;

    public void onLinkClick() {
    }

    @Override
    public final void onClick(View widget) {
        // The hook runs first, then the widget is invalidated so it redraws after whatever the
        // hook changed.
        this.onLinkClick();
        widget.invalidate();

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the paint's default link colour and underline; both are then replaced by
        // this span's fields.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underlined);
    }
}
