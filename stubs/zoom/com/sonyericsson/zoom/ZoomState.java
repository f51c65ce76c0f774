/*
 * Stand-in for the pan-and-zoom widget library that the floorplan screens were built with, which no
 * package registry serves. Written from the app's calls only.
 */
package com.sonyericsson.zoom;

import java.util.Observable;

/**
 * Pan (the image point at the view's centre, as fractions of the image's width and height) and
 * zoom (1 shows the whole image fitted to the view). Observers hear of a change on notifyObservers.
 */
public class ZoomState extends Observable {
    private float mPanX;
    private float mPanY;
    private float mZoom = 1f;

    public float getPanX() {
        return mPanX;
    }

    public float getPanY() {
        return mPanY;
    }

    public float getZoom() {
        return mZoom;
    }

    public void setPanX(float panX) {
        if (panX != mPanX) {
            mPanX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != mPanY) {
            mPanY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != mZoom) {
            mZoom = zoom;
            setChanged();
        }
    }

    /** How many view widths one image width spans, for an image of the given aspect quotient. */
    public float getZoomX(float aspectQuotient) {
        return mZoom * Math.min(aspectQuotient, 1f);
    }

    /** How many view heights one image height spans, for an image of the given aspect quotient. */
    public float getZoomY(float aspectQuotient) {
        return mZoom * Math.min(1f / aspectQuotient, 1f);
    }
}
