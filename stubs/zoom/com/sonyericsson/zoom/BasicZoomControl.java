/*
 * Stand-in for the pan-and-zoom widget library that the floorplan screens were built with, which no
 * package registry serves. Written from the app's calls only.
 */
package com.sonyericsson.zoom;

/**
 * Changes pan and zoom on its ZoomState, in the view's terms: distances and points are fractions
 * of the view's width and height, turned into image fractions through the aspect quotient.
 */
public class BasicZoomControl {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 16f;

    private final ZoomState mState = new ZoomState();
    private AspectQuotient mAspectQuotient = new AspectQuotient();

    public ZoomState getZoomState() {
        return mState;
    }

    public void setAspectQuotient(AspectQuotient aspectQuotient) {
        mAspectQuotient = aspectQuotient;
    }

    /** Multiplies the zoom by factor, keeping the image point under (x, y) where it is. */
    public void zoom(float factor, float x, float y) {
        float aq = mAspectQuotient.get();
        float zoomX = mState.getZoomX(aq);
        float zoomY = mState.getZoomY(aq);
        mState.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mState.getZoom() * factor)));
        float newZoomX = mState.getZoomX(aq);
        float newZoomY = mState.getZoomY(aq);
        setPan(mState.getPanX() + (x - 0.5f) * (1f / zoomX - 1f / newZoomX),
                mState.getPanY() + (y - 0.5f) * (1f / zoomY - 1f / newZoomY));
    }

    /** Moves the view over the image by (dx, dy) view widths and heights. */
    public void pan(float dx, float dy) {
        float aq = mAspectQuotient.get();
        setPan(mState.getPanX() + dx / mState.getZoomX(aq), mState.getPanY() + dy / mState.getZoomY(aq));
    }

    private void setPan(float panX, float panY) {
        mState.setPanX(Math.max(0f, Math.min(1f, panX)));
        mState.setPanY(Math.max(0f, Math.min(1f, panY)));
        mState.notifyObservers();
    }
}
