/*
 * Checks MainActivity's image slider and the order of the empty-field checks on its maps button.
 */
package com.calvilor.gujaratvillagemaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void sliderLoadsEveryImageFromBackend() throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        // Two pages are expected; each ImageView gets a drawable only once its image has loaded,
        // hence waitFor.
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Both pages exist as children because ViewPager keeps one page on each side of the
            // current one by default.
            final ImageView image = pager.getChildAt(i).findViewById(R.id.image);
            waitFor(() -> image.getDrawable() != null);
        }
    }

    @Test
    public void mapsButtonNeedsBothFieldsThenOpensMapData() {
        EditText district = main.findViewById(R.id.district);
        EditText taluka = main.findViewById(R.id.taluka);
        main.findViewById(R.id.maps).performClick();
        assertNotNull(district.getError());
        district.setText("Kutch");
        main.findViewById(R.id.maps).performClick();
        assertNotNull(taluka.getError());
        // Nothing may start while a field is empty, so the list of started intents is still empty.
        assertNull(shadowOf(main).getNextStartedActivity());

        taluka.setText("Bhuj");
        main.findViewById(R.id.maps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapData.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kutch", intent.getStringExtra("district"));
        assertEquals("Bhuj", intent.getStringExtra("taluka"));
    }
}
