/*
 * Fetches one image over HTTP on a background thread and wraps the decoded Bitmap in a Drawable.
 * setPos must be called before execute() when no URL argument is given, since pos then picks the
 * entry of myimage_url. onProgressUpdate and onPostExecute are empty, so a caller reads the
 * outcome from the returned value, from getDrawable or from the public fields once the task has
 * finished.
 */
package com.nc.simplefragment2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageSwitcher;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one image in the background, from the URL given to execute or else from
 * myimage_url[pos], and returns it as a Drawable. The result also stays in the
 * public field drawable, which getDrawable returns.
 */
public class BackgroundConnect extends AsyncTask<URL, Integer, Drawable>{
	/**
	 * Index into myimage_url, read only when execute() gets no URL; with five entries it must be 0
	 * to 4.
	 */
	int pos;
public Drawable drawable;
ImageSwitcher mSwitcher; 
public void setPos(int i) {
	pos=i;
}	
public Drawable getDrawable() {
	return drawable;
}
public String[] myimage_url = {"http://realty.example/image/Bentleigh/bl_bldg_sml.jpg"
        ,"http://realty.example/image/Bentleigh/bl101_kit2_sml.jpg"
        ,"http://realty.example/image/Bentleigh/bl101_kit_sml.jpg"
        ,"http://realty.example/image/Bentleigh/bl101_vu_sml.jpg"
		,"http://realty.example/image/Bentleigh/bl101_bath_sml.jpg"
	};
public Bitmap bmp=null;
@Override
protected Drawable doInBackground(URL... urls) {  
	
    	try{
            // For example, execute() with no arguments after setPos(2) loads the third address in
            // myimage_url.
            URL url = urls.length > 0 ? urls[0] : new URL(myimage_url[pos]);
    		URLConnection conn = url.openConnection();
            conn.connect();
    		InputStream is = conn.getInputStream();
    		BufferedInputStream bis = new BufferedInputStream(is);
    		bmp = BitmapFactory.decodeStream(bis);
    		bis.close();
    		drawable=new BitmapDrawable(bmp);
    	} catch (IOException e) {
        e.printStackTrace();
    }
	return drawable;
}
@Override
protected void onProgressUpdate(Integer... values) {
	
}

@Override
protected void onPostExecute(Drawable result) {
	
}
}
