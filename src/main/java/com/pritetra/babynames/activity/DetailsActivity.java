/*
 * Shows one name and meaning taken from the Intent extras and lets the user toggle it as a
 * favourite. Favourites are stored as a space-separated string of indexes under a preference key
 * for each gender. Each toggle rewrites that string and asks MainActivity to rebuild its lists.
 * Tapping the header image switches NamesActivity's list type by the third of the image touched,
 * then closes the screen. A banner and interstitial ads are loaded as well.
 */
package com.pritetra.babynames.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetra.babynames.Constants;
import com.pritetra.babynames_da3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DetailsActivity extends Activity
{
	//Variables
	private String name;
	private String desc;
	private int type;
	private int index;
	/**
	 * Whether this name's index is in the stored string; flipped by the star.
	 */
	private boolean is_faved;
	/**
	 * Chosen once in onCreate. Both preference helpers read it, so it must be set before either
	 * runs.
	 */
	private String keyName;
	private InterstitialAd interstitialFullScreen;
	private InterstitialAd interstitial;
	//UI
	private ImageView ivTop;
	private ImageView ivFave;
	private LinearLayout llBack;
	private TextView tvName;
	private TextView tvDescription;
	//Touch listener
	View.OnTouchListener imageTouchListener = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Acts only on ACTION_UP. Returning true consumes the DOWN event, which lets the UP
			// event arrive.
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Requests a new full-screen ad on each tap; the listener shows it once it has
				// loaded.
				interstitialFullScreen = new InterstitialAd(DetailsActivity.this);
				interstitialFullScreen.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
				AdRequest adRequest1 = new AdRequest.Builder().build();
				interstitialFullScreen.loadAd(adRequest1);
				interstitialFullScreen.setAdListener(new AdListener() {
				    public void onAdLoaded() {
				    	displayInterstitialFullScreen();
				    }
				});
				
				
				// The image is split into thirds. With a width of 300, x < 100 means boys, 100 to
				// 200 girls, and > 200 favourites; exactly 100 or 200 matches none. Tapping the
				// current type skips setType, and finish runs in every case.
				float width = ivTop.getWidth();
				if(event.getX() < width / 3.0f && type != Constants.BOY)	
					NamesActivity.instance.setType(Constants.BOY);
				else if(event.getX() > width / 3.0f && event.getX() < width / 3.0f*2.0f && type != Constants.GIRL)
					NamesActivity.instance.setType(Constants.GIRL);
				else if(event.getX() > width / 3.0f*2.0f && type != Constants.FAVOURITE)
					NamesActivity.instance.setType(Constants.FAVOURITE);
				finish();
			}
			return true;
		}
	};
	//OnClickListeners
	View.OnClickListener faveClickListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v) 
		{
			// Order matters: flip the state, redraw the star, then persist, because
			// updateFavePreferences reads is_faved.
			is_faved = !is_faved;
			updateFaveImage();
			updateFavePreferences();
		}
	};
	View.OnClickListener backClickListener = new View.OnClickListener()
	{	
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		//Get data
		type = getIntent().getExtras().getInt(Constants.TYPE);
		// Any type other than BOY maps to the girl key.
		keyName = (type == Constants.BOY) ? Constants.FAVED_BOY_INDEXES : Constants.FAVED_GIRL_INDEXES;
		name = getIntent().getExtras().getString(Constants.NAME);
		desc = getIntent().getExtras().getString(Constants.DESC);
		index = getIntent().getExtras().getInt(Constants.INDEX);
		// Must come after keyName is set.
		is_faved = getIsSavedFromPreferences(index);
		
		//Init UI
		initViews();
		
		interstitial = new InterstitialAd(DetailsActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		    	displayInterstitial();
		    }
		});
	}

	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}
	
	public void displayInterstitialFullScreen() {
		  if (interstitialFullScreen.isLoaded()) {
			  interstitialFullScreen.show();
		  }
		}
	
	private boolean getIsSavedFromPreferences(int index)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty default means no favourites. Otherwise the string splits on whitespace, so "3
        // 17 42" gives 3, 17 and 42.
        String saved = prefs.getString(keyName,"");
        //If no favorites exist, return
        if(saved.length() == 0)
        	return false;
        String[] numbers = saved.split("\\s+");
        for(String i : numbers)
        {
        	int x = Integer.parseInt(i);
        	if(x == index)
        		return true;
        }
        return false;
	}
	
	//------------------------------------------------ UI ------------------------------------------------
	//----------------------------------------------------------------------------------------------------
	private void initViews()
	{
		ivTop = (ImageView) findViewById(R.id.ivTop);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		tvName = (TextView) findViewById(R.id.tvName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		ivFave = (ImageView) findViewById(R.id.ivFave);
		
		//Set top image
		switch(type)
		{
		case Constants.BOY:
			ivTop.setImageResource(R.drawable.top_boys);
			break;
		case Constants.GIRL:
			ivTop.setImageResource(R.drawable.top_girls);
			break;
		case Constants.FAVOURITE:
			ivTop.setImageResource(R.drawable.top_favourites);
			break;
		}
		//Set texts
		tvName.setText(name);
		tvDescription.setText(desc);

		//Add listeners
		ivTop.setOnTouchListener(imageTouchListener);
		ivFave.setOnClickListener(faveClickListener);
		llBack.setOnClickListener(backClickListener);
		
		// Draws the star only after is_faved has been loaded in onCreate.
		updateFaveImage();
	}
	
	private void updateFaveImage()
	{
		ivFave.setImageResource((is_faved) ? R.drawable.fave_on : R.drawable.fave_off);
	}
	
	private void updateFavePreferences()
	{
		//Get old configuration
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String saved = prefs.getString(keyName,"");
        // Rebuilds the string: every other index is kept with a trailing space, and this index is
        // appended only when faved. With "3 7" and index 7, unfaving gives "3 " and faving index 9
        // gives "3 7 9". The trailing space splits away harmlessly.
        String updated = "";
        //Update
        if(saved.length() != 0)
        {
        	String[] numbers = saved.split("\\s+");
        	for(String i : numbers)
        	{
        		if(Integer.parseInt(i) != index)
        			updated += (i + " ");
        	}
        }
        if(is_faved) //If new state is "is faved" then add
        	updated += index;
        //Save info again
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyName,updated);
        // commit writes before returning, so the reload started next reads the new string.
        editor.commit();
        //Update state and Favorites
        MainActivity.getInstance().updateNames();
	}

}
