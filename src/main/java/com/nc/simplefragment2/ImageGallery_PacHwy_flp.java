package com.nc.simplefragment2;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.simplefragment2.R;
import com.sonyericsson.zoom.BasicZoomControl;
import com.sonyericsson.zoom.BasicZoomListener;
import com.sonyericsson.zoom.ImageZoomView;

/**
 * Floorplan of the Pacific Hwy listing in a pan-and-zoom view.
 */
public class ImageGallery_PacHwy_flp extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup vg, Bundle savedInstanceState) {

        View frag = inflator.inflate(R.layout.flpvu, null);

        TextView title = (TextView) frag.findViewById(R.id.titletxt);
		title.setText("Pacific Hwy Floorplan");

		BasicZoomControl zoomControl = new BasicZoomControl();

		BasicZoomListener zoomListener = new BasicZoomListener();
		zoomListener.setZoomControl(zoomControl);

		ImageZoomView zoomView = (ImageZoomView) frag.findViewById(R.id.zoomview);
		zoomView.setZoomState(zoomControl.getZoomState());
		zoomView.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.pachwy641_flp));
		zoomView.setOnTouchListener(zoomListener);

		zoomControl.setAspectQuotient(zoomView.getAspectQuotient());

		// Starts the view centred and unzoomed each time the view is created.
		zoomControl.getZoomState().setPanX(0.5f);
		zoomControl.getZoomState().setPanY(0.5f);
		zoomControl.getZoomState().setZoom(1f);
		zoomControl.getZoomState().notifyObservers();

        return frag;
    }
}
