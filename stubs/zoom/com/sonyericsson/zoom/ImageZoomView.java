/*
 * Stand-in for the pan-and-zoom widget library that the floorplan screens were built with, which no
 * package registry serves. Written from the app's calls only.
 */
package com.sonyericsson.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/** Draws a bitmap at the pan and zoom of its ZoomState, and redraws whenever the state changes. */
public class ImageZoomView extends View implements Observer {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final Rect mDst = new Rect();
    private final AspectQuotient mAspectQuotient = new AspectQuotient();
    private Bitmap mBitmap;
    private ZoomState mState;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        updateAspectQuotient();
        invalidate();
    }

    public void setZoomState(ZoomState state) {
        if (mState != null) {
            mState.deleteObserver(this);
        }
        mState = state;
        mState.addObserver(this);
        invalidate();
    }

    public AspectQuotient getAspectQuotient() {
        return mAspectQuotient;
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAspectQuotient();
    }

    private void updateAspectQuotient() {
        if (mBitmap != null) {
            mAspectQuotient.update(getWidth(), getHeight(), mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mState == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float aq = mAspectQuotient.get();
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        float srcWidth = bitmapWidth / mState.getZoomX(aq);
        float srcHeight = bitmapHeight / mState.getZoomY(aq);
        // The part of the bitmap that the view covers, and where it lands in the view.
        float left = mState.getPanX() * bitmapWidth - srcWidth / 2;
        float top = mState.getPanY() * bitmapHeight - srcHeight / 2;
        float scaleX = getWidth() / srcWidth;
        float scaleY = getHeight() / srcHeight;
        mSrc.set(Math.round(Math.max(0, left)), Math.round(Math.max(0, top)),
                Math.round(Math.min(bitmapWidth, left + srcWidth)), Math.round(Math.min(bitmapHeight, top + srcHeight)));
        mDst.set(Math.round((mSrc.left - left) * scaleX), Math.round((mSrc.top - top) * scaleY),
                Math.round((mSrc.right - left) * scaleX), Math.round((mSrc.bottom - top) * scaleY));
        canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
    }
}
