/*
 * Support-library activity that only inflates the view_fragment layout and keeps no state of its
 * own.
 */
package com.nc.simplefragment2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.simplefragment2.R;

public class FragmentViewer extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment);
			
	}
	

}
