/*
 * Exercises MapData against the local backend. Cached maps are listed until the fresh list
 * replaces them, and a failed request with no cache hides the progress dialog. A tap opens
 * Map_Webview after the interstitial ad fails, and up closes the screen. Map_Webview's loading and
 * recording of a map are checked too.
 */
package com.calvilor.gujaratvillagemaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class MapDataTest extends AppTest {

    /**
     * The URL the backend builds for Kukma.png, which MapData is expected to pass on decoded.
     */
    private static final String KUKMA = "http://localhost:8080/maps/Kutch/Bhuj/Kukma.png";

    private static ActivityController<MapData> mapData() {
        // Picasso.get() takes its context from PicassoProvider, so the provider is set up before
        // MapData loads pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(MapData.class, new Intent().putExtra("district", "Kutch").putExtra("taluka", "Bhuj"));
    }

    // The centre of a row's picture, 0 until Picasso has loaded it
    private static int pixel(RecyclerView list, int row) {
        // Before all three rows are laid out, or while the drawable is not a bitmap, the result is
        // 0, which no opaque Color.rgb value equals.
        Object picture = list.getChildCount() == 3 ? ((ImageView) list.getChildAt(row).findViewById(R.id.image)).getDrawable() : null;
        return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getPixel(50, 75) : 0;
    }

    @Test
    public void listsCachedThenBackendMapsWithDownloadedPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Kukma is marked viewed, and one cached map is stored under the district followed by the
        // taluka.
        new DbFile(app).adddownloaded("Kukma");
        app.getSharedPreferences(utils.CACHE_PREF_NAME, Context.MODE_PRIVATE).edit().putString("KutchBhuj", "{\"maps\":[{\"name\":\"Old\",\"map\":\"\"}],\"price\":\"5\"}").commit();
        ActivityController<MapData> controller = mapData().create();
        final RecyclerView list = controller.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());

        controller.start().resume().visible();
        // Waits for both rows' pictures to show the expected centre colours, which needs the
        // backend list of three maps.
        waitFor(() -> pixel(list, 0) == Color.rgb(200, 30, 120) && pixel(list, 1) == Color.rgb(214, 196, 160));
        assertEquals("Kukma", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("Sumrasar", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText());
        // The fresh reply is written back to the cache under the same key.
        assertTrue(app.getSharedPreferences(utils.CACHE_PREF_NAME, Context.MODE_PRIVATE).getString("KutchBhuj", "").contains("Sumrasar"));
    }

    @Test
    public void failedRequestWithNoCacheClosesTheProgressDialog() throws Exception {
        // With the server stopped the request fails; finally starts a new one on 8080 for the
        // other tests.
        backend.stop(0);
        try {
            MapData maps = mapData().setup().get();
            assertSame(maps.progressDialog, ShadowDialog.getLatestDialog());
            waitFor(() -> !maps.progressDialog.isShowing());
        } finally {
            backend = Backend.start(8080);
        }
    }

    @Test
    public void tapOpensMapWebviewAfterTheAdFails() throws Exception {
        final MapData maps = mapData().setup().get();
        final RecyclerView list = maps.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.loading).getVisibility());
        waitFor(() -> maps.findViewById(R.id.loading).getVisibility() == View.GONE);

        Intent intent = shadowOf(maps).getNextStartedActivity();
        assertEquals(Map_Webview.class.getName(), intent.getComponent().getClassName());
        Bundle e = intent.getExtras();
        // All extras are compared in one string: the decoded URL, the name, bool false, district,
        // taluka and the backend's price 10.
        assertEquals(KUKMA + " Kukma false Kutch Bhuj 10", e.get("url") + " " + e.get("text") + " " + e.get("bool") + " " + e.get("d") + " " + e.get("t") + " " + e.get("price"));
    }

    @Test
    public void mapWebviewShowsMapAndRecordsIt() {
        Map_Webview view = Robolectric.buildActivity(Map_Webview.class, new Intent()
                .putExtra("url", KUKMA).putExtra("text", "Kukma").putExtra("bool", false)).setup().get();
        assertEquals("Kukma", view.getTitle());
        // The WebView is the only child of the content frame because setContentView put it there.
        assertEquals(KUKMA, shadowOf((WebView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        assertTrue(new DbFile(view).checkdownloaded("Kukma"));
    }

    @Test
    public void upButtonClosesMapData() {
        MapData maps = mapData().setup().get();
        shadowOf(maps).clickMenuItem(android.R.id.home);
        assertTrue(maps.isFinishing());
    }
}
