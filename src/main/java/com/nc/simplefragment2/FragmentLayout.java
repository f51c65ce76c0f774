/*
 * Shows a list of property addresses downloaded as JSON, with a details pane for the chosen row
 * that is built in code and a Slideshow button that can swap another fragment into the same frame.
 * TitlesFragment runs DownloadWebPageTask0 and waits for its result to fill the list, then
 * showDetails either replaces the details frame or, with no fragment manager, starts
 * DetailsActivity with the row as an extra. The activity's inside_gallery flag is shared by both
 * fragments: the Slideshow button sets it, showDetails clears it, and TitlesFragment saves and
 * restores it with the selected row. Fragments are tracked on size-capped stacks, and
 * BackgroundConnect loads one remote image by position into the activity's switcher.
 */
package com.nc.simplefragment2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLayout extends Activity
{
	/**
	 * Cap used by addFragmentToStack; the check runs before the push, so the stack can reach
	 * MAX_NUM_FRAGMENTS + 1 entries.
	 */
	private static final int MAX_NUM_FRAGMENTS = 8;

	/**
	 * Shared by both addFragmentToStack methods and by the Slideshow button's default case; the
	 * oldest entry sits at index 0.
	 */
	private Stack<Fragment> mFragmentStack = new Stack<Fragment>();

	/**
	 * Keeps track of fragments, dropping the oldest one once the limit is passed.
	 */
	public Fragment addFragmentToStack(Fragment fragment) {
		// With 9 entries, 9 > 8 removes index 0 and the push brings the count back to 9; with 8
		// entries nothing is removed, so the count grows to 9 and stays there.
		if (mFragmentStack.size() > MAX_NUM_FRAGMENTS) {
			mFragmentStack.remove(0);
		}
		return mFragmentStack.push(fragment);
	}

	/**
	 * Set to 1 by the Slideshow button; 0 means showDetails may reuse the details fragment in the
	 * frame. showDetails resets it to 0, and TitlesFragment carries it across recreation.
	 */
	public int inside_gallery = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout);
	}

	/**
	 * List of listing addresses; a click passes the position to showDetails, which brings the
	 * matching details into the details frame.
	 */
	public static class TitlesFragment extends ListFragment {
		boolean mDualPane;
		ViewPager mViewPager;
		/**
		 * Selected row, saved under curChoice and shown again on recreation; defaults to the first
		 * row.
		 */
		int mCurCheckPosition = 0;

		private String result = null;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			String r = null;
			String[] sAddr = new String[0];

			// get() waits for doInBackground to finish, so the list is built from the whole
			// response; on ExecutionException or InterruptedException r stays null.
			DownloadWebPageTask0 task0 = new DownloadWebPageTask0();
			String[] lurl = new String[]{"http://www.listings.example/android/retrieve_sql_data_sales_tablet.php"};
			task0.execute(lurl);
			try {
				r = task0.get();
				System.out.println("r"+r);
			} catch (ExecutionException e)
			{
				System.out.println(e);
			} catch (InterruptedException e1)
			{
				System.out.println(e1);
			}
			try {
				JSONArray jArray = new JSONArray(r);
				// Sized to the whole array, so rows not filled before a failure stay null and are
				// trimmed in the catch block.
				sAddr = new String[jArray.length()];

				// If any element lacks a key, getString throws JSONException and the loop ends.
				// The list then holds the addresses read before it, and if the array itself fails
				// to parse, the list is empty.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					//NOTE: JSON does not guarantee order of elements/key-pairs
					String sUnit_no = json_data.getString("add_unitno");
					String sAdd_stno = json_data.getString("add_stno");
					String sAdd_st = json_data.getString("add_st");
					String sAdd_suburb = json_data.getString("add_suburb");
					// The value is discarded; the call only makes an element without add_post
					// throw JSONException like the other keys.
					json_data.getString("add_post");
					// Example: unit 3, number 12, street Main St, suburb Richmond gives "3 12 Main
					// St, Richmond".
					sAddr[i] = (sUnit_no + " " + sAdd_stno + " " + sAdd_st + ", " + sAdd_suburb);
					System.out.println("Address: "+sAddr[i]);
				}
			} catch (JSONException e1) {
				System.out.println(e1);
				// indexOf(null) finds the first unfilled row: if element 2 failed, a 5-slot array
				// becomes its first 2 addresses; if the array itself failed, sAddr is still empty,
				// indexOf gives -1 and Math.max keeps the length at 0.
				sAddr = Arrays.copyOf(sAddr, Math.max(0, Arrays.asList(sAddr).indexOf(null)));
			}

			// Populate list with the downloaded addresses.
			setListAdapter(new ArrayAdapter<String>
					(getActivity(), android.R.layout.simple_list_item_activated_1, sAddr));
			// Check to see if we have a frame in which to embed the details
			// fragment directly in the containing UI.
			getActivity().findViewById(R.id.details);

			// Set unconditionally, so the single-choice list and showDetails call below run on
			// every creation.
			mDualPane = true;

			// The row and the gallery flag are read back before showDetails runs, so the restored
			// row is the one shown.
			if (savedInstanceState != null) {
				// Restore last state for checked position.
				mCurCheckPosition = savedInstanceState.getInt("curChoice", 0);
				((FragmentLayout) getActivity()).inside_gallery = savedInstanceState.getInt("inside_gallery", 0);
			}

			if (mDualPane) {
				// In dual-pane mode, the list view highlights the selected item.
				getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// Make sure our UI is in the correct state.
				showDetails(mCurCheckPosition);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// These keys must match the ones read in onActivityCreated.
			outState.putInt("curChoice",mCurCheckPosition);
			outState.putInt("inside_gallery", ((FragmentLayout) getActivity()).inside_gallery);
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			showDetails(position);
		}

		/**
		 * Helper function to show the details of a selected item, either by
		 * displaying a fragment in-place in the current UI, or starting a
		 * whole new activity in which it is displayed.
		 */
		void showDetails(int index) {
			// Stored first, so a later onSaveInstanceState saves the row just chosen.
			mCurCheckPosition = index;

			FragmentLayout fl = null;
			DetailsFragment_2015 detailsFragment_2015 = null;
			Activity activity = getActivity();
			// We can display everything in-place with fragments, so update
			// the list to highlight the selected item and show the data.
			if (mDualPane) {
				// Check what fragment is currently shown, replace if needed.
				getListView().setItemChecked(index, true);

				if (getFragmentManager() != null) {
					if (activity instanceof FragmentLayout) {   /* retrieve inside_gallery from this FragmentLayout */
						fl = (FragmentLayout) activity;
					}
					// While the gallery flag is set, the lookup is skipped; detailsFragment_2015
					// stays null, so a new fragment replaces whatever the frame holds.
					if (fl.inside_gallery == 0) {
						detailsFragment_2015 = (DetailsFragment_2015) getFragmentManager().
							findFragmentById(R.id.details);
					}
					// A new fragment is made only when none is found or it shows another row;
					// clicking the row already shown changes nothing.
					if (detailsFragment_2015 == null || detailsFragment_2015.getShownIndex() != index) {
						detailsFragment_2015 = DetailsFragment_2015.newInstance(index);

						// Execute a transaction, replacing any existing fragment
						// with this one inside the frame.
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						// Both branches replace the frame the same way; the else branch also
						// clears the gallery flag because details are back in the frame.
						if (((FragmentLayout)getActivity()).inside_gallery == 0) {
							ft.replace(R.id.details, detailsFragment_2015);
						} else
						{
							((FragmentLayout)getActivity()).inside_gallery = 0;
							ft.replace(R.id.details, detailsFragment_2015);
						}
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ft.commit();
					}
				} else {
					// Otherwise we need to launch a new activity to display
					// the dialog fragment with selected text.
					Intent intent = new Intent();
					// Reached only when getFragmentManager() returns null; DetailsActivity reads
					// the row back from the index extra.
					intent.setClass(getActivity(), DetailsActivity.class);
					intent.putExtra("index", index);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Posts to each URL in turn and joins every response body into one string.
	 */
	public static class DownloadWebPageTask0 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			// Lines are joined without separators, and all URLs share this string; a request that
			// throws adds nothing, so total failure returns an empty string, not null.
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				try {
					HttpResponse execute = client.execute(httpPost);
					InputStream content = execute.getEntity()
							.getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block whether or not the request failed, releasing each
				// client's connections.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		protected void onPostExecute(ArrayList<String> res) {
			String res1 = res.get(0);
		}
	}

	/**
	 * An inner class, not a static one, so it can reach the activity's views and fragment stack;
	 * it loads the myimage_url entry chosen by pos and ignores the URLs passed to execute.
	 */
	public class BackgroundConnect extends
			AsyncTask<URL, Integer, Drawable> {

		public Bitmap bmp = null;

		ImageSwitcher mSwitcher;
		public String[] myimage_url = {
				"http://listings.example/image/Bentleigh/bl_bldg_sml.jpg",
				"http://listings.example/image/Bentleigh/bl101_kit2_sml.jpg",
				"http://listings.example/image/Bentleigh/bl101_kit_sml.jpg",
				"http://listings.example/image/Bentleigh/bl101_vu_sml.jpg",
				"http://listings.example/image/Bentleigh/bl101_bath_sml.jpg"
		};
		public Drawable drawable;

		int pos;
		/**
		 * Shadows the activity's cap, so this class's addFragmentToStack trims whenever the shared
		 * stack is non-empty: with 1 entry, 1 > 0 removes it and the push leaves 1.
		 */
		private static final int MAX_NUM_FRAGMENTS = 0;

		/**
		 * Must be called before execute because doInBackground reads pos; the valid range is 0 to
		 * 4, the indices of myimage_url.
		 */
		public void setPos(int position) {
			pos = position;
		}

		@Override
		protected Drawable doInBackground(URL... params) {

			InputStream is;
			URL imageurl;
			URLConnection conn;

			try {
				imageurl = new URL(myimage_url[pos]);
				conn = imageurl.openConnection();
				conn.connect();
				is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// decodeStream returns null for data it cannot decode, and that null is still
				// wrapped in a BitmapDrawable.
				bmp = BitmapFactory.decodeStream(bis);
				bis.close();
				drawable = new BitmapDrawable(bmp);

			} catch (IOException e) {
				// On IOException, drawable keeps its earlier value, null on the first run, and
				// that value is returned.
				e.printStackTrace();
			}
			return drawable;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Drawable result) {

			// Runs on the UI thread and looks up the switcher in the activity's current layout.
			ImageSwitcher imgSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
			imgSwitcher.setImageDrawable(result);
			((TextView) findViewById(R.id.titletxt)).setText("101 Bentleigh Gallery");
		}

		public Fragment addFragmentToStack(Fragment fragment) {
			if (mFragmentStack.size() > MAX_NUM_FRAGMENTS) {
				mFragmentStack.remove(0);
			}
			return mFragmentStack.push(fragment);
		}
	}

	/**
	 * Builds a scrolling details page for one listing: it downloads the JSON list again, takes the
	 * element at its index and lays out the address, price, room counts, a picture and a Slideshow
	 * button in a RelativeLayout.
	 */
	public static class DetailsFragment0 extends Fragment {

		/**
		 * This is static and shared by all instances. onCreateView sets it from the fragment's own
		 * "index" argument, so it holds the index of the fragment whose view was built last.
		 */
		static int thisIndex;
		ViewSwitcher mViewSwitcher;
		private String result = null;
		String r = null;

		/**
		 * Stores the row as the index argument, which getShownIndex reads back with 0 as the
		 * default.
		 */
		public static DetailsFragment_2015 newInstance(int index) {
			DetailsFragment_2015 f = new DetailsFragment_2015();
			Bundle args = new Bundle();
			args.putInt("index", index);
			f.setArguments(args);
			return f;
		}

		public int getShownIndex() {
			return getArguments().getInt("index", 0);
		}

		/**
		 * Same request loop as DownloadWebPageTask0, but it also prints the accumulated response
		 * after each URL.
		 */
		private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... urls) {

				String response = "";
				for (String url : urls) {
					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					try {
						HttpResponse execute = client.execute(httpPost);
						InputStream content = execute.getEntity().getContent();

						BufferedReader buffer = new BufferedReader(
								new InputStreamReader(content));
						String s = "";
						while ((s = buffer.readLine()) != null) {
							response += s;
						}
						System.out.println(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
					client.getConnectionManager().shutdown();
				}
				return response;
			}

			protected void onPostExecute(ArrayList<String> res) {
				String res1 = res.get(0);

				System.out.println("res"+res);
				System.out.println("res1"+res1);
				result = res1;
				return;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState)
		{
			View root = inflater.inflate(R.layout.galleryvu,
					container, false);

			mViewSwitcher = (ViewSwitcher)root.findViewById(R.id.switcher);
			// Read before the null-container check, so even a fragment that builds no view updates
			// the shared index.
			thisIndex = getShownIndex();
			String r = null;
			int iPid = 0;

			String sUnit_no = null;
			String sAdd_stno = null;
			String sAdd_st = null;
			String sAdd_suburb = null;
			String sAdd_post = null;
			String sPrice = null;
			String sBed = null;
			String sBath = null;
			String sCar = null;

			String sDesc2 = null;
			String sDesc3 = null;
			String sDesc4 = null;
			String sDesc5 = null;

			if (container == null) {
				// We have different layouts, and in one of them this
				// fragment's containing frame doesn't exist.  The fragment
				// may still be created from its saved state, but there is
				// no reason to try to create its view hierarchy because it
				// won't be displayed.  Note this is not needed -- we could
				// just run the code below, where we would create and return
				// the view hierarchy; it would just never be used.
				return null;
			}

			// get() holds onCreateView until the download ends, so the fields are filled before
			// any view is built.
			DownloadWebPageTask task = new DownloadWebPageTask();
			String[] lurl = new String[]{"http://www.listings.example/android/retrieve_sql_data_sales_tablet.php"};
			task.execute(lurl);
			String result1 = null;
			try {
				r = task.get();
			} catch (ExecutionException e)
			{
				System.out.println(e);
			} catch (InterruptedException e)
			{
				System.out.println(e);
			}
			System.out.println("result1:"+result1);
			try {
				JSONArray jArray = new JSONArray(r);
				System.out.println(thisIndex);
				// getJSONObject throws JSONException when thisIndex is past the end of the array,
				// which leaves every field null.
				JSONObject json_data = jArray.getJSONObject(thisIndex);

				//NOTE: JSON does not guarantee order of elements/key-pairs
				iPid = json_data.getInt("p_id");

				sUnit_no = json_data.getString("add_unitno");
				sAdd_stno = json_data.getString("add_stno");
				sAdd_st = json_data.getString("add_st");
				sAdd_suburb = json_data.getString("add_suburb");
				sAdd_post = json_data.getString("add_post");
				sPrice = json_data.getString("price");
				sBed = json_data.getString("bed");
				sBath = json_data.getString("bath");
				sCar = json_data.getString("car");

				sDesc2 = json_data.getString("desc2");
				sDesc3 = json_data.getString("desc3");
				sDesc4 = json_data.getString("desc4");
				sDesc5 = json_data.getString("desc5");
				// Both values are discarded; a missing desc6 or imgsrc_2 throws JSONException,
				// which skips only the log line because every field is already set.
				json_data.getString("desc6");
				json_data.getString("imgsrc_2");

				Log.i("log_tag", "p_id: " + iPid
						+ ", unit_no" + sUnit_no
						+ ", add_st: " + sAdd_st
						+ ", add_stno: " + sAdd_stno
						+ ", add_suburb: " + sAdd_suburb
						+ ", add_post: " + sAdd_post
						+ ", price: " + sPrice
						+ ", bed: " + sBed
						+ ", bath: " + sBath
						+ ", car: " + sCar);

			} catch (JSONException e1) {
				// Fields not reached stay null, and the string concatenation below shows them as
				// the text "null".
				Log.e("log_tag", "Error parsing data " + e1.toString());
			}
			// Views are placed by RelativeLayout rules that refer to ids 1 to 11 set below; each
			// getId() used in a rule must come after the matching setId, or it returns View.NO_ID.
			ScrollView scrollView = new ScrollView(getActivity());
			RelativeLayout llay = new RelativeLayout(getActivity());
			RelativeLayout.LayoutParams rLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			TextView address = new TextView(getActivity());
			TextView price= new TextView(getActivity());
			TextView no_bedrooms = new TextView(getActivity());
			TextView no_bathrooms = new TextView(getActivity());
			TextView no_carspace = new TextView(getActivity());
			TextView desc = new TextView(getActivity());

			RelativeLayout.LayoutParams rlp_addr = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp_addr.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			address.setId(1);
			// Two lines: street on the first, suburb and postcode on the second.
			address.setText(sUnit_no+ sAdd_stno + " " + sAdd_st + " \n"
					+ sAdd_suburb + " " + sAdd_post);
			address.setLayoutParams(rlp_addr);
			llay.addView(address, rlp_addr);

			RelativeLayout.LayoutParams rlp_price = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp_price.addRule(RelativeLayout.BELOW, address.getId());
			price.setId(2);
			price.setText("$" + sPrice);
			price.setLayoutParams(rlp_price);
			llay.addView(price, rlp_price);

			RelativeLayout.LayoutParams rlp0
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			ImageView mainImg = new ImageView(getActivity());
			// Indices 0 to 5 each pick a bundled picture; any other index leaves mainImg without
			// an image.
			switch (thisIndex) {
				case 0:
					mainImg.setImageResource(R.drawable.g1009metro_bldg);
					break;
				case 1:
					mainImg.setImageResource(R.drawable.saialard47_hse);
					break;
				case 3:
					mainImg.setImageResource(R.drawable.altivolo);
					break;
				case 4:
					mainImg.setImageResource(R.drawable.metro_bldg);
					break;
				case 5:
					mainImg.setImageResource(R.drawable.chelsea_bldg_thb);
					break;
				case 2:
					mainImg.setImageResource(R.drawable.pachwy641_hse);
					break;
			}
			mainImg.setId(3);
			rlp0.addRule(RelativeLayout.BELOW, price.getId());
			mainImg.setLayoutParams(rlp0);
			// Raw pixel sizes of 300 wide by 260 high are set on rlp0 itself, the same object
			// passed to addView next.
			mainImg.getLayoutParams().height = 260;
			mainImg.getLayoutParams().width = 300;

			llay.addView(mainImg, rlp0);

			ImageView image1 = new ImageView(getActivity());
			image1.setImageResource(R.drawable.bed);
			image1.setId(4);
			rLayoutParam.addRule(RelativeLayout.BELOW, mainImg.getId());
			image1.setLayoutParams(rLayoutParam);
			image1.getLayoutParams().height = 60;
			image1.getLayoutParams().width = 60;
			llay.addView(image1, rLayoutParam);

			RelativeLayout.LayoutParams rlpt1
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			no_bedrooms.setId(5);
			// Bed icon, count, bath icon, count, car icon and count form one row: each view sits
			// RIGHT_OF the one before it and BELOW the main picture.
			rlpt1.addRule(RelativeLayout.RIGHT_OF,image1.getId());
			rlpt1.addRule(RelativeLayout.BELOW, mainImg.getId());
			no_bedrooms.setText(sBed);
			no_bedrooms.setLayoutParams(rlpt1);
			llay.addView(no_bedrooms, rlpt1);

			RelativeLayout.LayoutParams rlp2
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ImageView image2 = new ImageView(getActivity());
			image2.setId(6);
			image2.setImageResource(R.drawable.bath);
			rlp2.addRule(RelativeLayout.RIGHT_OF, no_bedrooms.getId());
			rlp2.addRule(RelativeLayout.BELOW, mainImg.getId());
			image2.setLayoutParams(rlp2);
			image2.getLayoutParams().height = 60;
			image2.getLayoutParams().width = 60;
			llay.addView(image2, rlp2);

			RelativeLayout.LayoutParams rlp3
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp3.addRule(RelativeLayout.RIGHT_OF, image2.getId());
			rlp3.addRule(RelativeLayout.BELOW, mainImg.getId());
			llay.addView(no_bathrooms, rlp3);
			// The id is set after addView but before image5's rule reads it, so that rule still
			// points at this view.
			no_bathrooms.setId(7);
			no_bathrooms.setText(sBath);
			no_bathrooms.setLayoutParams(rlp3);

			RelativeLayout.LayoutParams rlp5
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ImageView image5 = new ImageView(getActivity());
			image5.setImageResource(R.drawable.car);
			image5.setId(8);
			rlp5.addRule(RelativeLayout.RIGHT_OF, no_bathrooms.getId());
			rlp5.addRule(RelativeLayout.BELOW, mainImg.getId());
			image5.setLayoutParams(rlp5);
			image5.getLayoutParams().height = 60;
			image5.getLayoutParams().width = 60;
			llay.addView(image5, rlp5);

			RelativeLayout.LayoutParams rlp4
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp4.addRule(RelativeLayout.RIGHT_OF, image5.getId());
			rlp4.addRule(RelativeLayout.BELOW, mainImg.getId());
			llay.addView(no_carspace, rlp4);
			no_carspace.setId(9);
			no_carspace.setText(sCar);
			no_carspace.setLayoutParams(rlp4);
			no_bathrooms.setLayoutParams(rlp3);

			RelativeLayout.LayoutParams rlp6
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp6.addRule(RelativeLayout.BELOW, no_carspace.getId());
			// addRule with the same verb overwrites the earlier rule, so only BELOW image1 applies
			// to desc.
			rlp6.addRule(RelativeLayout.BELOW, image1.getId());

			int paddingDp = 4;
			float density = getActivity().getResources().getDisplayMetrics().density;
			// Converts 4 dp to pixels: density 1.5 gives 6 and 2.0 gives 8; the cast truncates, so
			// 1.33 gives 5.
			int paddingPixel = (int)(paddingDp * density);
			desc.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
			desc.setId(10);
			desc.setText(sDesc2+sDesc3+sDesc4+sDesc5);
			desc.setLayoutParams(rlp6);
			// addView without params uses the rlp6 already set on desc.
			llay.addView(desc);

			RelativeLayout.LayoutParams rlp7
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp7.addRule(RelativeLayout.BELOW, desc.getId());

			final Button slideshowB = new Button(getActivity());
			slideshowB.setId(11);
			slideshowB.setText("Slideshow");
			slideshowB.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						mViewSwitcher.setDisplayedChild(1);
						Fragment galleryfrag = null;
							FragmentTransaction ft = getFragmentManager().beginTransaction();

							// Reads the shared static, which holds the row of the most recently
							// built details view. Rows 0, 1 and 4 get a fragment only when the
							// flag is 0; rows 2 and 3 only set the flag; a second press on row 4
							// clears it; other rows set the flag and push galleryfrag, still null
							// there, onto the activity's stack.
							switch (thisIndex) {
								case 0:
									if (((FragmentLayout) getActivity()).inside_gallery == 0) {
										galleryfrag = new ImageGallery_G1009Metro();
										((FragmentLayout) getActivity()).inside_gallery = 1;
									}
									break;
								case 1:
									if (((FragmentLayout) getActivity()).inside_gallery == 0) {
										galleryfrag = new ImageGallery_47SaialaRd();
										((FragmentLayout) getActivity()).inside_gallery = 1;
									}
									break;
								case 2:
									if (((FragmentLayout) getActivity()).inside_gallery == 0) {
										((FragmentLayout) getActivity()).inside_gallery = 1;
									}
									break;
								case 3:
									if (((FragmentLayout) getActivity()).inside_gallery == 0) {
										((FragmentLayout) getActivity()).inside_gallery = 1;
									}
									break;
								case 4:
									if (((FragmentLayout) getActivity()).inside_gallery == 0) {
										galleryfrag = new ImageGallery_MET3201();
										((FragmentLayout) getActivity()).inside_gallery = 1;
									} else {
										((FragmentLayout) getActivity()).inside_gallery = 0;
									}
									break;
								default:
									((FragmentLayout) getActivity()).inside_gallery = 1;
									((FragmentLayout)getActivity()).addFragmentToStack(galleryfrag);
									break;
							}

						// This runs only when the switch chose a gallery. addToBackStack lets Back
						// undo the replacement.
						if (galleryfrag != null) {
							ft.replace(R.id.details, galleryfrag);
							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							ft.addToBackStack(null);
							ft.commit();
						}
					}
			});

			RelativeLayout.LayoutParams rlpSlideshow
					= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// rlp7 replaces rlpSlideshow, so the button sits below desc, and addView then uses
			// those params.
			slideshowB.setLayoutParams(rlpSlideshow);
			slideshowB.setLayoutParams(rlp7);
			llay.addView(slideshowB);
			scrollView.addView(llay);

			return scrollView;
		}
	}

	/**
	 * Portrait host for a details fragment, started by showDetails with the row in the index
	 * extra.
	 */
	public static class DetailsActivity extends Activity {
		/**
		 * Separate from FragmentLayout's stack; onBackPressed is the only code here that reads it.
		 */
		private Stack<Fragment> mFragmentStack = new Stack<Fragment>();

		@Override
		public void onBackPressed() {
			// With no entry to pop, Back closes the activity.
			if (!mFragmentStack.empty()) mFragmentStack.pop();
			// With 3 entries, Back pops one and shows the new top, leaving 2; with 1 entry, the
			// pop leaves 0 and Back falls through to super.
			if (mFragmentStack.size() > 0) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.details, mFragmentStack.peek());
				ft.commit();
			} else {
				super.onBackPressed();
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.fragment_layout);

			// If the screen is now in landscape mode, we can show the
			// dialog in-line with the list so we don't need this activity.
			if (getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) {
				finish();
				return;
			}
			// Skipped on recreation because the fragment manager restores the earlier fragment
			// itself.
			if (savedInstanceState == null) {
				// During initial setup, plug in the details fragment.
				int index = getIntent().getExtras().getInt("index");
				DetailsFragment_2015 dfrag = DetailsFragment_2015.newInstance(index);
				dfrag.setArguments(getIntent().getExtras());
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.add(android.R.id.content, dfrag);
				ft.commit();
				//execute pending transactions immediately
				getFragmentManager().executePendingTransactions();
			}
		}
	}
}
