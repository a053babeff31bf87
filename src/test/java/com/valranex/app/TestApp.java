package com.valranex.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric hosts it (robolectric.properties names it): a device creates the content
 * providers of the manifest before Application.onCreate, Robolectric only on their first use, so
 * this creates them first, then starts App as it is.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                        .create(info);
            }
        } catch (Exception e) {
            // onCreate can't throw checked exceptions, so a provider that can't be found or
            // created stops the start.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
