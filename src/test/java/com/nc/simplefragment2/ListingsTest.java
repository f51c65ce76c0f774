package com.nc.simplefragment2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ListFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.simplefragment2.R;
import com.sonyericsson.zoom.ImageZoomView;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The listings screen: the list, a listing's details, its slideshow and its floorplan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListingsTest extends ServerTest {
    private static final int SLIDESHOW = 11;
    private static final int LAYOUT = 12;

    private ActivityController<FragmentLayout> controller;

    private void start() throws Exception {
        controller = Robolectric.buildActivity(FragmentLayout.class).setup();
        settle();
    }

    private ListFragment titles() {
        return (ListFragment) controller.get().getFragmentManager().findFragmentById(R.id.titles);
    }

    private Fragment details() {
        return controller.get().getFragmentManager().findFragmentById(R.id.details);
    }

    private String text(int id) {
        return ((TextView) details().getView().findViewById(id)).getText().toString();
    }

    private void choose(int position) throws Exception {
        ListView list = titles().getListView();
        list.performItemClick(null, position, position);
        settle();
    }

    private void press(int button) throws Exception {
        details().getView().findViewById(button).performClick();
        settle();
    }

    private void back() throws Exception {
        controller.get().getFragmentManager().popBackStackImmediate();
        settle();
    }

    private void recreate() throws Exception {
        controller.recreate();
        settle();
    }

    private static int resourceOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEveryAddressAndShowsTheFirstListing() throws Exception {
        start();
        assertEquals(6, titles().getListAdapter().getCount());
        assertEquals("G1009/ 8 Metro Lane, Northvale", titles().getListAdapter().getItem(0));
        assertEquals(" 12 Elm Rd, Ridgeway", titles().getListAdapter().getItem(1));
        assertEquals("4/ 2 Chelsea St, Westbury", titles().getListAdapter().getItem(5));
        assertEquals(0, ((DetailsFragment_2015) details()).getShownIndex());
        assertEquals("G1009/8 Metro Lane \nNorthvale 3001", text(1));
    }

    @Test
    public void choosingAListingShowsItsDetailsAndKeepsTheChoiceOnRecreation() throws Exception {
        start();
        choose(2);
        assertEquals("641 Pacific Hwy \nEastwood 3003", text(1));
        assertEquals("$890,000", text(2));
        assertEquals(R.drawable.pachwy641_hse, resourceOf((ImageView) details().getView().findViewById(3)));
        assertEquals("3", text(5));
        assertEquals("1", text(7));
        assertEquals("2", text(9));
        assertEquals("Brick house close to shops. Three bedrooms, separate lounge, double garage.", text(10));

        recreate();
        assertEquals(2, ((DetailsFragment_2015) details()).getShownIndex());
        assertEquals(2, titles().getListView().getCheckedItemPosition());
        assertEquals("641 Pacific Hwy \nEastwood 3003", text(1));
    }

    @Test
    public void slideshowOpensTheListingsGalleryAndBackReturnsToTheDetails() throws Exception {
        start();
        Class<?>[] galleries = {ImageGallery_G1009Metro.class, ImageGallery_47SaialaRd.class,
                ImageGallery_PacHwy.class, null, ImageGallery_MET3201.class};
        for (int listing : new int[] {0, 1, 2, 4}) {
            choose(listing);
            press(SLIDESHOW);
            assertEquals(galleries[listing], details().getClass());
            back();
            assertEquals(listing, ((DetailsFragment_2015) details()).getShownIndex());
        }
    }

    @Test
    public void choosingAThumbnailShowsThatPictureLarge() throws Exception {
        start();
        press(SLIDESHOW);
        ImageSwitcher switcher = (ImageSwitcher) details().getView().findViewById(R.id.switcher);
        assertEquals(R.drawable.g1009metro_bldg, resourceOf((ImageView) switcher.getCurrentView()));
        ((Gallery) details().getView().findViewById(R.id.gallery)).setSelection(3);
        settle();
        assertEquals(R.drawable.g1009metro_kit, resourceOf((ImageView) switcher.getCurrentView()));
    }

    @Test
    public void aPictureTheServerLacksLeavesTheBundledPictureShown() throws Exception {
        serve(folder.newFolder("no-pictures").toPath());
        start();
        choose(1);
        press(SLIDESHOW);
        ImageSwitcher switcher = (ImageSwitcher) details().getView().findViewById(R.id.switcher);
        assertEquals(R.drawable.saialard47_hse, resourceOf((ImageView) switcher.getCurrentView()));
    }

    @Test
    public void layoutOpensTheListingsFloorplan() throws Exception {
        start();
        Class<?>[] floorplans = {ImageGallery_G1009Metro_flp.class, ImageGallery_47SaialaRd_flp.class,
                ImageGallery_PacHwy_flp.class, ImageGallery_Altivolo.class};
        for (int listing = 0; listing < floorplans.length; listing++) {
            choose(listing);
            press(LAYOUT);
            assertEquals(floorplans[listing], details().getClass());
            back();
        }
    }

    @Test
    public void theFloorplanPansOnADragAndZoomsOnAPinch() throws Exception {
        start();
        choose(2);
        press(LAYOUT);
        ImageZoomView view = (ImageZoomView) details().getView().findViewById(R.id.zoomview);
        int plan = BitmapFactory.decodeResource(view.getResources(), R.drawable.pachwy641_flp).getPixel(0, 0);
        int w = view.getWidth();
        int h = view.getHeight();
        // Fitted to the view's width, the plan leaves a band above it.
        assertEquals(plan, pixel(view, w / 2, h / 2));
        assertEquals(0, pixel(view, w / 2, 1));

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w / 2 - 50, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                w / 2 - 50, h / 2, w / 2 + 50, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, w / 2 - 100, h / 2, w / 2 + 100, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                w / 2 - 100, h / 2, w / 2 + 100, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, w / 2 - 100, h / 2));
        assertEquals(plan, pixel(view, w / 2, 1));

        assertEquals(plan, pixel(view, w / 8, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w / 8, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, w / 8 + 3 * w / 4, h / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, w / 8 + 3 * w / 4, h / 2));
        assertEquals(0, pixel(view, w / 8, h / 2));
        assertEquals(plan, pixel(view, 3 * w / 4, h / 2));
    }

    private static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theButtonsOfAListingWithoutGalleryLeaveTheDetailsShown() throws Exception {
        start();
        choose(5);
        press(SLIDESHOW);
        assertEquals(5, ((DetailsFragment_2015) details()).getShownIndex());
        press(LAYOUT);
        assertEquals(5, ((DetailsFragment_2015) details()).getShownIndex());
        assertEquals("4/2 Chelsea St \nWestbury 3005", text(1));
    }

    @Test
    public void recreationWhileAGalleryShowsKeepsTheChosenListing() throws Exception {
        start();
        choose(1);
        press(SLIDESHOW);
        recreate();
        assertEquals(1, ((DetailsFragment_2015) details()).getShownIndex());
        press(LAYOUT);
        recreate();
        assertEquals(1, ((DetailsFragment_2015) details()).getShownIndex());
    }

    @Test
    public void aListingWithoutDesc6OrImgsrc2StillShowsItsFields() throws Exception {
        keepRows(1, 14);
        start();
        assertEquals("G1009/8 Metro Lane \nNorthvale 3001", text(1));
        assertEquals("$650,000", text(2));
        assertEquals("Garden apartment on the ground floor. Open living and dining, kitchen with stone benches. "
                + "Pool and gym in the building.", text(10));
    }

    @Test
    public void aListThatCannotBeReadWholeShowsTheAddressesReadBeforeTheFault() throws Exception {
        keepRows(3, 4);
        start();
        assertEquals(2, titles().getListAdapter().getCount());
        assertEquals(" 12 Elm Rd, Ridgeway", titles().getListAdapter().getItem(1));

        Files.delete(table);
        start();
        assertEquals(0, titles().getListAdapter().getCount());
    }

    @Test
    public void detailsBroughtBackByBackShowTheirOwnListing() throws Exception {
        start();
        choose(2);
        press(SLIDESHOW);
        choose(4);
        back();
        assertEquals(2, ((DetailsFragment_2015) details()).getShownIndex());
        assertEquals("641 Pacific Hwy \nEastwood 3003", text(1));
    }

    @Test
    public void thePictureTaskDownloadsTheAddressItIsGiven() throws Exception {
        BackgroundConnect task = new BackgroundConnect();
        task.setPos(1);
        task.execute(new URL("http://photos.example/image/Maple/maple_bath_sml.jpg"));
        Bitmap got = ((BitmapDrawable) task.get(10, TimeUnit.SECONDS)).getBitmap();
        byte[] file = Files.readAllBytes(Path.of("stubs/pictures/image/Maple/maple_bath_sml.jpg"));
        Bitmap served = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(served.getPixel(100, 75), got.getPixel(100, 75));
    }
}
