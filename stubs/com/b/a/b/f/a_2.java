package com.b.a.b.f;

import android.graphics.Bitmap;

/**
 * Stand-in for the outside image loader's callback, which no registry serves under this name:
 * it is handed the url it loaded and the bitmap it got.
 */
public interface a_2 {
    void a(String uri, Bitmap bitmap);
}
