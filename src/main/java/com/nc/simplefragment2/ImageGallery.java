/*
 * Runs a full-screen activity that loads a network image each time a gallery item is selected.
 * onCreate builds the layout, makes this activity the ImageSwitcher's view factory with fade
 * animations, and routes the gallery's selection events here. Each selection creates a fresh
 * BackgroundConnect2, gives it the position and executes it. The task downloads and decodes the
 * image on a worker thread, then onPostExecute on the UI thread puts it in the switcher and sets
 * the title. setPos must come before execute because doInBackground reads pos.
 */
package com.nc.simplefragment2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageGallery extends Activity
	implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory
	{

    private Integer[] mImageIds = {
    		R.drawable.altivolo,
    };
    public Drawable drawable;    
    ImageView image6;
    ImageLoader imgLoader6;	    
	/**
	 * Indexed by gallery position in onItemSelected only to build the URL handed to execute; it
	 * holds a single entry.
	 */
	public String[] myimage_url = {"http://photos.example/image/Maple/maple_bath_sml.jpg",
		};
    
    // Downloads the image for the selected position in the background, then shows it in onPostExecute.
	public class BackgroundConnect2 extends AsyncTask<URL, Integer, Drawable> {
	public Bitmap bmp = null;
    public Drawable drawable;	
    /**
     * Set by setPos before execute and read by doInBackground to pick from the task's own
     * four-entry URL list; e.g. pos 2 loads the third address.
     */
    int pos;

	public String[] myimage_url = {	"http://photos.example/image/Maple/maple_bath_sml.jpg",
									"http://photos.example/image/Maple/maple_din_sml.jpg",
									"http://photos.example/image/Maple/maple_lvg_sml.jpg",
									"http://photos.example/image/Maple/maple_kit_sml.jpg",
									};
	
    // Here we are sending the position so we can then use it to retrieve properties from an array of images
    public void setPos(int position){
    	this.pos = position;
    }   
    	
	/**
	 * The URL argument is not read; the address comes from myimage_url[pos]. On an IOException the
	 * trace is printed and the current drawable is returned, which is null on a fresh task.
	 */
	@Override
    protected Drawable doInBackground(URL... params) {
	  
	try {
		 // Create url
		 URL url = new URL(myimage_url[pos]);
	
		  // Create connection
		  URLConnection conn = url.openConnection();
		  conn.connect();
	
		  // Convert Http to bufferedInputStream
		  InputStream is = conn.getInputStream();
		  BufferedInputStream bis = new BufferedInputStream(is);
	
		  // Decode the stream into a bitmap
		  bmp = BitmapFactory.decodeStream(bis);
		  bis.close();
		  drawable = new BitmapDrawable(bmp);
		  
		} catch (IOException e) {
		  e.printStackTrace();
		}
		  return drawable;
		}

	@Override
	protected void onProgressUpdate(Integer... values) {
	  
	}

	/**
	 * Runs on the UI thread after doInBackground; the drawable field it shows is the same object
	 * passed in as result.
	 */
	@Override
	protected void onPostExecute(Drawable result) {
		
		ImageSwitcher mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		mSwitcher.setImageDrawable(drawable);
	    TextView title = (TextView) findViewById(R.id.titletxt);
	    title.setText("Maple Road, Northvale Gallery");	    

	}
}	

    private ImageSwitcher mSwitcher;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      
    	super.onCreate(savedInstanceState);     
        
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Must follow requestWindowFeature, because Android accepts window features only before
        // content is set.
        setContentView(R.layout.galleryvu);
        mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
        mSwitcher.setFactory(this);
        mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        Gallery g = (Gallery) findViewById(R.id.gallery);
        g.setAdapter(new ImageAdapter(this));
        g.setOnItemSelectedListener(this);

    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

    	
    	BackgroundConnect2 bgc = new BackgroundConnect2();
    	
    	// A new task per selection is needed because an AsyncTask instance can be executed only
    	// once. A malformed address throws MalformedURLException, an IOException, so no task
    	// starts.
    	try {
    		
    		bgc.setPos(position);
    		bgc.execute(new URL(myimage_url[position]));
    		
    		
	} catch (IOException e) {
		e.printStackTrace();
	}			
    	
    }
    
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * setFactory calls this twice to build the switcher's two alternating children; each is a
     * black-backed ImageView filling the frame, and FIT_CENTER keeps the image's aspect ratio.
     */
    public View makeView() {
        TextView t = new TextView(this);
        t.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        t.setTextSize(36);
        t.setText("Northvale Gallery");
        ImageView i = new ImageView(this);
        i.setBackgroundColor(0xFF000000);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }
}
