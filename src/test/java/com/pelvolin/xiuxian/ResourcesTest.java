/*
 * Checks packaged resources straight from the app's Resources under Robolectric. Four background
 * drawables must each measure exactly 800 by 480, and the raw TMX map of the field must hold six
 * CSV rows that each read 3,3,1,1,1.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources that the screens rest on: design-sized backgrounds and the field map. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void backgroundsFillTheDesign() {
        for (int id : new int[] {R.drawable.jm, R.drawable.gamebj, R.drawable.lv0, R.drawable.fblv7}) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Only the bounds are decoded, so outWidth and outHeight are filled without building
            // the bitmap.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, o);
            assertEquals(800, o.outWidth);
            assertEquals(480, o.outHeight);
        }
    }

    @Test
    public void fieldMapOpensTheFirstTwoColumns() throws Exception {
        try (InputStream in = res.openRawResource(R.raw.dt_td)) {
            // The \A delimiter makes the whole stream one token. The + 5 skips the five characters
            // of csv"> so the cut starts at the first tile.
            String tmx = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            String csv = tmx.substring(tmx.indexOf("csv\">") + 5, tmx.indexOf("</data>")).trim();
            String[] rows = csv.split("\n");
            assertEquals(6, rows.length);
            for (String row : rows) {
                // Trailing commas and whitespace are stripped, so each row must be exactly these
                // five tiles.
                assertEquals("3,3,1,1,1", row.replaceAll("[,\\s]+$", ""));
            }
        }
    }
}
