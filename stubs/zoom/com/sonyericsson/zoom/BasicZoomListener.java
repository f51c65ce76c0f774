/*
 * Stand-in for the pan-and-zoom widget library that the floorplan screens were built with, which no
 * package registry serves. Written from the app's calls only.
 */
package com.sonyericsson.zoom;

import android.view.MotionEvent;
import android.view.View;

/** Pans the zoom control on a one-finger drag and zooms it on a two-finger pinch. */
public class BasicZoomListener implements View.OnTouchListener {
    private BasicZoomControl mZoomControl;
    private float mX;
    private float mY;
    private float mDistance;

    public void setZoomControl(BasicZoomControl control) {
        mZoomControl = control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on panning from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                mX = event.getX(stays);
                mY = event.getY(stays);
                mDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && mDistance > 0) {
                    float distance = distance(event);
                    mZoomControl.zoom(distance / mDistance,
                            (event.getX(0) + event.getX(1)) / 2 / v.getWidth(),
                            (event.getY(0) + event.getY(1)) / 2 / v.getHeight());
                    mDistance = distance;
                } else if (event.getPointerCount() == 1) {
                    mZoomControl.pan((mX - event.getX()) / v.getWidth(), (mY - event.getY()) / v.getHeight());
                    mX = event.getX();
                    mY = event.getY();
                }
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
