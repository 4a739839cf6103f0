/*
 * Base activity that runs full screen without a title bar and opens both database holders in
 * onCreate, so subclasses can use them right after super.onCreate. It also drives an optional
 * banner ad through resume, pause and destroy, found by the view id a subclass sets.
 */
package com.solsanor.fake.call.message.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solsanor.fake.call.message.data.ViberDatabaseData;
import com.solsanor.fake.call.message.data.ViberDatabaseMessage;

public class BaseActivity extends Activity {
	protected ViberDatabaseData viberDatabaseData = null;
	protected ViberDatabaseMessage viberDatabaseMessage = null;
	
	/**
	 * Zero means no ad view. A subclass sets a layout view id here before calling loadAd, and
	 * getAdView looks the view up from it.
	 */
	public int  idAdView = 0; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs before
		// subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
        
		// The private init here does not override any subclass init of the same name, so it always
		// runs.
		init();
	}
	
	public AdView getAdView() {
		// Looks the view up on every call; gives null when the id is zero or the view is not in
		// the current layout.
		return idAdView == 0 ?  null :(AdView) findViewById(idAdView);
	}
	
	protected void loadAd(){
		// The emulator is registered as a test device on every request.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		 
		AdView adView = getAdView();
		if(adView != null){
			adView.loadAd(adRequest);
		}
	}

	private void init() {
		viberDatabaseData = new ViberDatabaseData();
		viberDatabaseMessage = new ViberDatabaseMessage();
		
	}

    @Override
    public void onResume() {
      super.onResume();
      AdView adView = getAdView(); 
      if(adView != null){
          adView.resume();
      }
    }

    @Override
    public void onPause() {
    	// The ad is paused before the superclass pause runs.
    	AdView adView = getAdView();
    	if(adView != null){
    		adView.pause();
        }
      super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
    	// The ad is destroyed before the superclass teardown runs.
    	AdView adView = getAdView();
    	if(adView != null){
    		adView.destroy();
        }
      super.onDestroy();
    }	
  
}
