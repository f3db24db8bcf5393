/*
 * Main screen of the light app: it switches the camera flash on and off as a flashlight and starts
 * the other light screens. onCreate binds the buttons, reads two boolean preferences and sets up
 * the listeners. The light button treats the camera field as its on/off state: it opens the camera
 * to light the flash and releases it to turn the flash off. When the sound preference is set,
 * managerOfSound plays a click for each toggle and keeps one MediaPlayer at a time in mp. onResume
 * rereads both preferences, and onDestroy releases the camera and the player.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.List;

public class LightAppActivity extends Activity 
{
	/**
	 * Bound in onCreate. Each of these buttons except light and settings_btn starts another screen
	 * and finishes this one.
	 */
	Button light,color,sierncolor,settings_btn,frontscreen_btn,policelight_btn,blinklight,morselight,blubcolor;
	/**
	 * A press with camera null tries to turn the flash on. A press with camera held turns the
	 * flash off and releases the camera.
	 */
	Camera camera = null;
	/**
	 * Read when the camera is opened and reused to set the flash mode, so these parameters belong
	 * to the currently held camera only.
	 */
	Camera.Parameters parameters;
	ImageButton info_btn;
	/**
	 * Both hold the app's default preferences. sharedPrefs supplies the click-sound flag and
	 * sharedPrefsdialog supplies the exit-confirmation flag.
	 */
	SharedPreferences sharedPrefs,sharedPrefsdialog;
	/**
	 * msoundpreference decides whether the light button plays clicks. msoundpreferencedialog
	 * decides whether back asks before closing. Both are false when their key is missing.
	 */
	boolean msoundpreference,msoundpreferencedialog;
	/**
	 * Player of the latest click. It is replaced on each click and released in onDestroy.
	 */
	MediaPlayer mp = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		
		// With readAgain false, the defaults from the preferences XML are written only once. The
		// reads below then find values even before the user has opened settings.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPrefsdialog =  PreferenceManager.getDefaultSharedPreferences(this);
		light = (Button)findViewById(R.id.button_light);
		color = (Button)findViewById(R.id.button_color); 
		info_btn = (ImageButton)findViewById(R.id.info_btn);
		sierncolor = (Button)findViewById(R.id.button_sierncolor);
	    settings_btn = (Button)findViewById(R.id.button_settings);
	    frontscreen_btn = (Button)findViewById(R.id.button_frontbrightness);
	    policelight_btn = (Button)findViewById(R.id.button_policelightcolor);
	    blinklight = (Button)findViewById(R.id.button_blinklightcolor);
	    morselight = (Button)findViewById(R.id.button_morsecodecolor);
	    blubcolor = (Button)findViewById(R.id.button_blublightcolor);
	   
	    Log.e(" flash light sound enable or disable", sharedPrefs.getBoolean("perform_updates", false)+"");
	    // Read here and again in onResume, because the settings screen is started without
	    // finishing this one.
	    msoundpreference = sharedPrefs.getBoolean("perform_updates", false);
	    msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
	    
	    try
	    {
	    // setting custom full screen with this window option, keeping the screen on while the app is in the foreground
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
	    catch(Exception e)
	    {
	    	Log.e(" screen lock time out cancel", ""+e.getMessage());
	    }
	    
	    info_btn.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View v) 
			{
				// show custom dialog
				CustomDialog cdialog = new CustomDialog(LightAppActivity.this,LightAppActivity.this);
				cdialog.show();
			}
		});
	
		// log whether the flash feature is available
		
	    Log.e(" camera flash value ",getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash")+"");
	        
				 light.setOnClickListener(new View.OnClickListener() 
			        {
					       public void onClick(View arg0) 
					       {
					    	   // setting custom full screen with this window option, keeping the screen on while the app is in the foreground
					    	   try
							    {
							    	// Repeated on each press, so the window stays full screen and
							    	// awake while the flash is in use.
							    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							    }
							    catch(Exception e)
							    {
							    	Log.e(" screen lock time out cancel", ""+e.getMessage());
							    }
					    	   try
					    	   { 
					    	   // When camera is null, the light is off: open the camera and pick a
					    	   // flash mode. Otherwise the else branch below turns the flash off.
					    	   if(camera==null)
					    	    {
					    		   			// If open throws, the catch logs it and camera stays
					    		   			// null, so the next press tries again.
					    		   			camera = Camera.open();
					    		   			parameters = camera.getParameters();
					    		  
									   // debugging part console torch flash light on and of status
										
								  List<String> flashModes = parameters.getSupportedFlashModes();
								  
								  // Check if camera flash exists
								  
								  System.out.println(" flash modes list "+flashModes);
								  
								  Log.e(" flash modes list ", ""+flashModes);
								  
								  // Torch mode is checked first and lights with setParameters
								  // alone. The FLASH_MODE_ON branch below also starts a preview
								  // and runs autofocus.
								  if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
							      {   
									  if(msoundpreference)
									  {
									   managerOfSound(0);
									  }
									  
								      System.out.println(" flash modes not null and flash mode torch ");
								      
								      // Turn on the flash
								      
								      light.setBackgroundResource(R.drawable.flashlight);
							
							          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							          
							          camera.setParameters(parameters);
							      
								      
								    }
								    else if(flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON))
								    {
								      System.out.println(" flash modes not null and flash mode on ");
								      
								      // Turn on the flash
								      
								      light.setBackgroundResource(R.drawable.flashlight);
								      
								      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
								      
								      camera.setParameters(parameters);
								      								      
								      camera.startPreview();
									   
									   // The autofocus result is ignored; the callback returns at
									   // once.
									   camera.autoFocus(new Camera.AutoFocusCallback() 
									    {
									     public void onAutoFocus(boolean success, Camera camera) 
									     { 
									      return; 
									     }	
									    });
								      
									    if(msoundpreference)
									      {
									        managerOfSound(0);
									      }
								    }
								    else
									{
								    	// Neither mode is supported, so the off click plays and
								    	// the bulb shows dim. The camera stays open, so the next
								    	// press takes the release path below.
								    	if(msoundpreference)
									    {
									     managerOfSound(1);
									    }
								    	
								      // Turn off the Flash
								        light.setBackgroundResource(R.drawable.bulbdim);
								       	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								       	camera.setParameters(parameters);
									 }				    		   			
					    	      }
					    	    else
					    	     {
								   // Second press: turn the flash off, then release the camera and
								   // set the field to null. Without the null, the next press would
								   // not reopen the camera.
								   if(msoundpreference)
								   {
								    managerOfSound(1);
								   }
								   // Turn off the Flash
								   light.setBackgroundResource(R.drawable.bulbdim);	
								   parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								   camera.setParameters(parameters);
								   camera.release();
								   camera = null;				
					    	     }
					    	   }
					    	   catch(Exception e)
					    	   {
					    		   Log.e(" Light App flash light button ", ""+e.getMessage());
					    	   }   
					        }
				});
	     
	    // color button action code 
	    
	    color.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   // After starting the next screen, finish() ends this activity, so onDestroy
		    	   // releases any camera still held. The other screen buttons below follow the
		    	   // same pattern.
		    	   Intent colorintent = new Intent(LightAppActivity.this,ColorView.class);
		    	   startActivity(colorintent);
		    	   finish();
		       }
	    });
	    
	    // siern color button action code
	    
	    sierncolor.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent sierncolorintent = new Intent(LightAppActivity.this,SiernColor.class);
		    	   startActivity(sierncolorintent);
		    	   finish();
		       }
	    });
	    
	    // Settings button action code
	    
	    settings_btn.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent settingsintent = new Intent(LightAppActivity.this,QuickPrefsActivity.class);
		    	   // Settings is started without finish(), so back returns here and onResume
		    	   // rereads any changed preferences.
		    	   startActivity(settingsintent);
		       }
	    });
	    
	    // frontscreen brightness button action code
	    
	    frontscreen_btn.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent frontscreenintent = new Intent(LightAppActivity.this,FrontScreenBright.class);
		    	   startActivity(frontscreenintent);
		    	   finish();
		       }
	    });
	    
	    // policelight button action code
	    
	    policelight_btn.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent policelightintent = new Intent(LightAppActivity.this,PoliceLightScreen.class);
		    	   startActivity(policelightintent);
		    	   finish();
		       }
	    });
	    
	    // blink light button action code
	    
	    blinklight.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent blinklight = new Intent(LightAppActivity.this,BlinkLight.class);
		    	   startActivity(blinklight);
		    	   finish();
		       }
	    });
	    
	    // morse code light button action code
	    
	    morselight.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent morsecode = new Intent(LightAppActivity.this,MorseCode.class);
		    	   startActivity(morsecode);
		    	   finish();
		       }
	    });
	    
	    // blub light color button action code
	    
	    blubcolor.setOnClickListener(new View.OnClickListener() 
        {
		       public void onClick(View v) 
		       {
		    	   Intent blubcolor = new Intent(LightAppActivity.this,BlubColorView.class);
		    	   startActivity(blubcolor);
		    	   finish();
		       }
	    });  
	}
	
    /**
     * Covers leaving with the flash still on, whether by a screen button or by back.
     */
    @Override
    protected void onDestroy() 
    {
       super.onDestroy();
  
       if (camera != null) 
       {
          camera.release();
          camera = null;	    
       }
       // The last click sound's player is let go as well.
       if (mp != null) 
       {
          mp.release();
          mp = null;
       }
       	
    }

    @Override
    public void onBackPressed() 
    {
      
  	  // With the flag set, back asks first. Yes finishes, and No (null listener) only closes the
  	  // dialog. If building the dialog throws, the catch finishes the screen anyway.
  	  if(msoundpreferencedialog)
  	  {
  	    try
  	    {
  		  
  		  new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
  		  		.setTitle("Closing Activity").setMessage("Are you sure you want to exit app?")
  		  		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
  		  		{

  		  			@Override
  		  			public void onClick(DialogInterface dialog,
  		  					int which) 
  		  			{
  		  				finish();
  		  			}

  		  		}).setNegativeButton("No", null).show();
  	    }
  	    catch(Exception e)
  	    {
  	    	Log.e(" On Back press key exception", ""+e.getMessage());
  	        finish();
  	    }
  	   }
  	  else
  	  {
  		finish();
  	  }
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	// Rereads both flags so that changes made in the settings screen apply when it returns
    	// here.
    	Log.e(" On Resume flash light sound enable or disable", sharedPrefs.getBoolean("perform_updates", false)+"");
	   
    	msoundpreference = sharedPrefs.getBoolean("perform_updates", false);
    	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
    }
    
    /**
     * value 0 plays the on click and value 1 the off click. Any previous player is reset and
     * released first, so at most one player is held.
     */
    protected void managerOfSound(int value)
	 {
	    	if(mp!=null)
	    	{
	    	 mp.reset();
	    	 mp.release();
	    	}
	    	 
	    	if(value == 0) // 0 on sound
	    	{
	    	  Log.e("manager of sound", " value 0 on sound");
	    	  mp = MediaPlayer.create(this, R.raw.clickone);
	    	}
	    	
	    	if(value == 1) // 1 off sound
	    	{
	    	  Log.e("manager of sound", " value 1 off sound");
	    	  mp = MediaPlayer.create(this, R.raw.clicktwo);
	    	}
	    	
	    	mp.start();
	    	
	  }
}
