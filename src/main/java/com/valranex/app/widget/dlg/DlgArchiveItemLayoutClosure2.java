/*
 * Callback of type a_2 whose method a receives a uri and a Bitmap, wraps the bitmap in a
 * BitmapDrawable and installs it as the row's thumbnail.
 */
package com.valranex.app.widget.dlg;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.b.a.b.f.a_2;

public final class DlgArchiveItemLayoutClosure2 implements a_2 {
    final DlgArchiveItemLayout layout;

    public DlgArchiveItemLayoutClosure2(DlgArchiveItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void a(String uri, Bitmap bitmap) {
        BitmapDrawable thumbnail = new BitmapDrawable(this.layout.getResources(), bitmap);
        // only apply the bitmap if the view still shows the same image
        if (uri.equals(this.layout.imageUrl)) {
            this.layout.thumbnail = thumbnail;
            // Only the image area is redrawn, using the background bounds from the row's onLayout.
            this.layout.invalidate(this.layout.backgroundDrawable.getBounds());
        }

    }
}
