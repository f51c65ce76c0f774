/*
 * Stand-in for the pan-and-zoom widget library that the floorplan screens were built with, which no
 * package registry serves. Written from the app's calls only.
 */
package com.sonyericsson.zoom;

/**
 * The image's aspect ratio divided by the view's: above 1 the image is wider than the view, so at
 * zoom 1 it fills the view's width and leaves bands above and below.
 */
public class AspectQuotient {
    private float mQuotient = 1f;

    public float get() {
        return mQuotient;
    }

    void update(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            mQuotient = ((float) imageWidth / imageHeight) / ((float) viewWidth / viewHeight);
        }
    }
}
