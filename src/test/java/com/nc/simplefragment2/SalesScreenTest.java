package com.nc.simplefragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.simplefragment2.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The sales screen and the photo gallery activity. */
@RunWith(RobolectricTestRunner.class)
public class SalesScreenTest extends ServerTest {
    private static String text(DBConnectSales sales, int id) {
        return ((TextView) sales.findViewById(id)).getText().toString();
    }

    @Test
    public void salesScreenShowsTheListingsFieldsAndItsMenu() throws Exception {
        DBConnectSales sales = Robolectric.buildActivity(DBConnectSales.class).setup().get();
        // Each row writes the same views, so the last row's fields stay.
        assertEquals("4/2 Chelsea St, Westbury, 3005", text(sales, R.id.addrTxt));
        assertEquals("$540,000", text(sales, R.id.priceTxt));
        assertEquals("1", text(sales, R.id.bedTxt));
        assertEquals("1", text(sales, R.id.bathTxt));
        assertEquals("1", text(sales, R.id.carTxt));
        assertEquals("Art deco apartment.<br/>\nOne bedroom,<br/>\nsunny living room,<br/>\nlock-up garage.\n"
                + "Sold with tenant.", text(sales, R.id.salesdata));
        Menu menu = new RoboMenu(sales);
        assertTrue(sales.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
    }

    @Test
    public void asyncClientReachesTheSalesScriptAndPrintsTheFirstSuburb() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(DBConnectSales.class).setup();
            for (int i = 0; i < 100 && !printed.toString().contains("\nNorthvale\n"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("\nNorthvale\n"));
    }

    @Test
    public void aRowMissingAColumnLeavesTheEarlierRowsFields() throws Exception {
        keepRows(3, 15);
        DBConnectSales sales = Robolectric.buildActivity(DBConnectSales.class).setup().get();
        assertEquals("12 Elm Rd, Ridgeway, 3002", text(sales, R.id.addrTxt));
        assertEquals("$1,180,000", text(sales, R.id.priceTxt));
    }

    @Test
    public void photoGalleryShowsTheDownloadedPictureAndItsTitle() throws Exception {
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class).setup().get();
        settle();
        assertEquals("Maple Road, Northvale Gallery", ((TextView) gallery.findViewById(R.id.titletxt)).getText());
        ImageSwitcher switcher = (ImageSwitcher) gallery.findViewById(R.id.switcher);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable();
        assertEquals(200, shown.getBitmap().getWidth());
    }
}
