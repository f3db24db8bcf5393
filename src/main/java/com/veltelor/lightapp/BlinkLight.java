/*
 * Drives a camera-flash strobe: one seek bar sets the pause between steps, the other sets the
 * length of an on/off pattern string, and each release of a bar queues a run that plays the whole
 * pattern. The listeners run on the main thread. They write blinkDelay or blinkPattern and post a
 * message. The handler takes the message on blinkthread, where blinklight opens the camera, steps
 * through the pattern with a sleep before each character, and releases the camera at the end. The
 * home button and onDestroy also release the camera and set it to null, so the next run opens it
 * again.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * Strobe light screen: blinks the camera flash following an on/off pattern
 * whose length and speed are chosen with two seek bars.
 */
public class BlinkLight extends Activity implements Thread.UncaughtExceptionHandler {
	/**
	 * Set only while a run holds the opened camera. A run that finds it already set skips all of
	 * its steps.
	 */
	Camera camera = null;
	/**
	 * Fetched once per run, right after opening. Each step then edits it and writes it back with
	 * setParameters.
	 */
	Camera.Parameters parameters;
	// Runs sleep between steps, so the handler plays them on this thread, one after another, and
	// the screen keeps responding.
	private final HandlerThread blinkthread = new HandlerThread("blink");
	{
		// This block must come before the handler field, because field and instance initializers
		// run in textual order and getLooper() only has a looper once the thread has started.
		blinkthread.start();
	}
	/**
	 * Only what == BLINK_LIGHT (0) starts a blink run here; any other what value, such as the
	 * BLINK_SPEED (1) sent by the speed listener, matches no case and does nothing.
	 */
	private final Handler handler = new Handler(blinkthread.getLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BLINK_LIGHT:
				blinklight();
				break;
			}
		}
	};
	/**
	 * Message codes for handler. removeMessages with these in the home button and onDestroy drops
	 * any runs still waiting in the queue.
	 */
	public static final int BLINK_LIGHT = 0;
	public static final int BLINK_SPEED = 1;
	TextView blink_heading;
	SeekBar blinkspeed, blinklength;
	/**
	 * Last position of the speed bar. It is copied on every move but only read when the touch
	 * ends.
	 */
	int progressValue;
	/**
	 * Milliseconds slept before each pattern step. It starts at 50, and the speed bar lowers it in
	 * steps of 5 down to 5.
	 */
	long blinkDelay=50;
	ImageButton home_btn;
	/**
	 * Last position of the length bar. Like progressValue, it is only acted on when the touch
	 * ends.
	 */
	int progressLength;
	// Blink pattern: '0' turns the flash on, '1' turns it off
	String blinkPattern="0101010101010101";
	String myblinkspeed="0101010101010101";
	/**
	 * Decides whether the back key asks for confirmation. It comes from the "siernsound_updates"
	 * preference, read in onCreate and again in onResume.
	 */
	boolean msoundpreferencedialog;
	SharedPreferences sharedPrefsdialog;
	/**
	 * Keeps the heading loop going; onDestroy clears it.
	 */
	boolean flagval;
	Runnable runnable;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the heading loop
	 * touch the view on the thread that owns it.
	 */
	private Handler handlertext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blinklight);
		// Only the thread running onCreate reports to uncaughtException below.
		Thread.currentThread().setUncaughtExceptionHandler(this);
		blink_heading = (TextView)findViewById(R.id.blinklighttextView);
		blinkspeed = (SeekBar)findViewById(R.id.blink_seekBar);
		blinklength = (SeekBar)findViewById(R.id.blinklength_seekBar);
		home_btn = (ImageButton)findViewById(R.id.blink_homebtn);
		sharedPrefsdialog = PreferenceManager.getDefaultSharedPreferences(BlinkLight.this);
		msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
		
		try {
			// Full screen and keep-screen-on for the strobe. A failure here is only logged, and
			// the screen still opens.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			Log.e(" screen lock time out cancel" , ""+e.getMessage());
		}
		blink_heading.setText("Strobe Light");
				

		handlertext = new Handler();
		flagval = true;
		// Hides the heading every five seconds
		runnable = new Runnable() {
			
			@Override
			public void run() {
				// flagval is checked once per five-second sleep, so the loop can run for up to
				// five more seconds after it is cleared.
				while(flagval){
					   try {
						Thread.sleep(5000);
						} catch (InterruptedException e) {
								e.printStackTrace();
							}
						// The view is changed through handlertext because this loop runs on its
						// own thread.
						handlertext.post (new Runnable()
							        {
							            public void run()
							            {
							            	blink_heading.setVisibility(View.INVISIBLE);
							            }
							        });
						   }
			}
		};
		new Thread(runnable).start();
		blinkspeed.setOnSeekBarChangeListener(
			        new SeekBar.OnSeekBarChangeListener() {
			            @Override
			            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			                progressValue = progress;
			            }
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
			            	// Each band of ten sets blinkDelay to 50 minus 5 per band. For
			            	// example, progress 35 falls in 30..39 and gives 35 ms, so an 18-step
			            	// pattern takes about 18 × 35 = 630 ms plus the time spent switching
			            	// the flash. A progress outside 0..100 matches no branch and keeps the
			            	// previous delay.
			            	if(progressValue>=0 && progressValue<=9 ) {
			            		Log.e(" progress value 0 to 09 " , ""+progressValue);
			            		blinkDelay=50;
								Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=10 && progressValue<=19 ) {
						Log.e(" progress value 10 to 19 " , ""+progressValue);
						blinkDelay=45;
            			Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
            			handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=20 && progressValue<=29 ) {
						Log.e(" progress value 20 to 29 " , ""+progressValue);
						blinkDelay=40;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=30 && progressValue<=39 ) {
						Log.e(" progress value 30 to 39 " , ""+progressValue);
						blinkDelay=35;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=40 && progressValue<=49 ) {
						Log.e(" progress value 40 to 49 " , ""+progressValue);
						blinkDelay=30;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=50 && progressValue<=59 ) {
						Log.e(" progress value 50 to 59 " , ""+progressValue);
						blinkDelay=25;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=60 && progressValue<=69 ) {
						Log.e(" progress value 60 to 69 " , ""+progressValue);
						blinkDelay=20;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=70 && progressValue<=79 ) {
						Log.e(" progress value 70 to 79 " , ""+progressValue);
						blinkDelay=15;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=80 && progressValue<=89 ) {
						Log.e(" progress value 80 to 89 " , ""+progressValue);
						blinkDelay=10;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}else if(progressValue>=90 && progressValue<=100 ) {
						Log.e(" progress value 90 to 100 " , ""+progressValue);
						blinkDelay=5;
						Log.e(" progress value blink speed my string and length ", blinkPattern.length()+" "+blinkPattern);
						handler.sendEmptyMessage(BLINK_SPEED);
					}
						// This queues the current pattern with the new delay, whichever branch ran.
						handler.sendEmptyMessage(BLINK_LIGHT);
			}
			        }
			     );
		blinklength.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Higher bands pick longer strings of alternating '0' and '1', from 18
						// characters for 0..9 upward. Every string ends on '1', so the last step
						// leaves the flash off before the camera is released. Each release queues
						// one more full run, and queued runs play one after another.
						if(progressLength>=0 && progressLength<=9 ) {
							blinkPattern="010101010101010101";
							Log.e(" progress value 0 to 09 " , ""+progressLength +" "+blinkPattern);
							// The run is queued as BLINK_LIGHT, so it starts after this listener
							// returns, on blinkthread.
							handler.sendEmptyMessage(BLINK_LIGHT);
			            	}else if(progressLength>=10 && progressLength<=19 ) {
			            		blinkPattern="010101010101010101010101010101";
								Log.e(" progress value 10 to 19 " , ""+progressLength+" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=20 && progressLength<=29 ) {
								blinkPattern="01010101010101010101010101010101010101";
								Log.e(" progress value 20 to 29 " , ""+progressLength);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=30 && progressLength<=39 ) {
								blinkPattern="01010101010101010101010101010101010101";
								Log.e(" progress value 30 to 39 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=40 && progressLength<=49 ) {
								blinkPattern="0101010101010101010101010101010101010101010101";
								Log.e(" progress value 40 to 49 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=50 && progressLength<=59 ) {
								blinkPattern="010101010101010101010101010101010101010101010101010101";
								Log.e(" progress value 50 to 59 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=60 && progressLength<=69 ) {
								blinkPattern="01010101010101010101010101010101010101010101010101010101010101";
								Log.e(" progress value 60 to 69 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=70 && progressLength<=79 ) {
								blinkPattern="010101010101010101010101010101010101010101010101010101010101010101010101";
								Log.e(" progress value 70 to 79 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=80 && progressLength<=89 ) {
								blinkPattern="0101010101010101010101010101010101010101010101010101010101010101010101010101010101010101";
								Log.e(" progress value 80 to 89 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}else if(progressLength>=90 && progressLength<=100 ) {
								blinkPattern="0101010101010101010101010101010101010101010101010101010101010101010101010101010101010101010101010101";
								Log.e(" progress value 90 to 100 " , ""+progressLength +" "+blinkPattern);
								handler.sendEmptyMessage(BLINK_LIGHT);
							}
					}
					 @Override
			            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			                progressLength = progress;
			            }
				}
				);
		home_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 try {
					 // Queued runs are dropped first so they cannot reopen the camera after the
					 // release below. removeMessages only affects messages still waiting.
					 handler.removeMessages(BLINK_LIGHT);
						handler.removeMessages(BLINK_SPEED);
						if(camera!=null){
							camera.release();
							camera=null;
						}
				} catch (Exception e) {
					Log.e(" blink light home btn camera null error " , ""+e.getMessage());
				}
				// Goes back to LightAppActivity and ends this screen.
				Intent home = new Intent(BlinkLight.this,LightAppActivity.class);
				startActivity(home);
				finish();
			}
		});
		
	}
	/**
	 * Plays blinkPattern once on the flash with the same steps as blinklight, on whichever thread
	 * calls it. It does nothing when camera is already set.
	 */
	public void blinkSpeed(){
		try {
		if(camera==null){ 
				// Camera.open() opens the first back-facing camera and throws if that fails; the
				// catch at the end then logs the error.
				camera = Camera.open();
				parameters = camera.getParameters();
				// Null means the camera reports no flash modes. In that case each step only
				// sleeps, so the run still lasts about length × delay but nothing lights.
				List<String> flashModes = parameters.getSupportedFlashModes();
				Log.e(" Blink light string length", blinkPattern.length()+" and string is "+ blinkPattern);
				for(int i=0;i<blinkPattern.length();i++){
					try {
						// The sleep blocks the calling thread. From the handler that is blinkthread;
						// on the main thread the screen would not respond until length × delay
						// has passed.
						Thread.sleep(blinkDelay);
					} catch (Exception e) {
						
					}
				// The literals equal FLASH_MODE_TORCH and FLASH_MODE_ON, and torch is tried first.
				// A character other than '0' or '1' changes nothing in its step.
				if (flashModes != null && (flashModes.contains("torch"))) {
		            // Switch the torch on or off for this pattern step
					
					if(blinkPattern.charAt(i)=='0'){
						Log.e(" blink light flash mode torch on state value " , ""+blinkPattern.charAt(i));
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			            camera.setParameters(parameters);
					}else if(blinkPattern.charAt(i)=='1'){
						 Log.e(" blink light flash mode torch off state value " , ""+blinkPattern.charAt(i));
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			            camera.setParameters(parameters);
					}
		        }else if (flashModes != null && (flashModes.contains("on"))) {
		           // No torch mode: fall back to flash mode "on" with preview and autofocus
					Log.e(" flash modes not null and flash mode on " , "");
					if(blinkPattern.charAt(i)=='0'){
						Log.e(" blink light flash mode on (on) state value " , ""+blinkPattern.charAt(i));
						
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			            camera.setParameters(parameters);
						// Each '0' step starts the preview and asks for autofocus. The focus
						// result passed to the callback is ignored.
						camera.startPreview();
		                camera.autoFocus(new Camera.AutoFocusCallback() {
		                    @Override
		                    public void onAutoFocus(boolean success, Camera camera) {
		                    }
		                });
					}else if(blinkPattern.charAt(i)=='1'){
						Log.e(" blink light flash mode  on (off) state value " , ""+blinkPattern.charAt(i));
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			            camera.setParameters(parameters);
					}
				} 
				}
				// The camera is released at the end of every run that completes, so the next
				// queued run starts by opening it again.
				if(camera!=null){
					camera.release();
				  camera = null;
				}
			}
		} catch (Exception e) {
			Log.e(" Light App flash light button " , ""+e.getMessage());
			// A failed run lets the camera go, so the next run can open it again.
			if(camera!=null){
				camera.release();
				camera = null;
			}
		}
	}
	/**
	 * Runs for BLINK_LIGHT on blinkthread, so the sleeps block only that thread and queued runs
	 * play back to back. It opens the camera, applies each character of blinkPattern after
	 * blinkDelay ms, and releases the camera at the end. If camera is already set, it does
	 * nothing.
	 */
	public void blinklight() {
		try {
		if(camera==null){
				camera = Camera.open();
				parameters = camera.getParameters();
				List<String> flashModes = parameters.getSupportedFlashModes();
				Log.e(" Blink light string length", blinkPattern.length()+" and string is "+ blinkPattern);
				// Example: the default 16-character pattern at 50 ms gives 8 on steps and 8 off
				// steps over about 800 ms.
				for(int i=0;i<blinkPattern.length();i++){
					try {
						Thread.sleep(blinkDelay);
					} catch (Exception e) {
					}
					// Torch mode holds the light steadily until the next '1' step turns it off.
					if (flashModes != null && (flashModes.contains("torch"))) {
			            // Switch the torch on or off for this pattern step
						
						if(blinkPattern.charAt(i)=='0'){
							Log.e(" blink light flash mode torch on state value " , ""+blinkPattern.charAt(i));
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				            camera.setParameters(parameters);
						}else if(blinkPattern.charAt(i)=='1'){
							 Log.e(" blink light flash mode torch off state value " , ""+blinkPattern.charAt(i));
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				            camera.setParameters(parameters);
						}
			        }else if (flashModes != null && (flashModes.contains("on"))) {
			           // No torch mode: fall back to flash mode "on" with preview and autofocus
						Log.e(" flash modes not null and flash mode on " , "");
						if(blinkPattern.charAt(i)=='0'){
							Log.e(" blink light flash mode on (on) state value " , ""+blinkPattern.charAt(i));
							
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				            camera.setParameters(parameters);
							camera.startPreview();
			                camera.autoFocus(new Camera.AutoFocusCallback() {
			                    @Override
			                    public void onAutoFocus(boolean success, Camera camera) {
			                    }
			                });
						}else if(blinkPattern.charAt(i)=='1'){
							Log.e(" blink light flash mode  on (off) state value " , ""+blinkPattern.charAt(i));
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				            camera.setParameters(parameters);
						}
					}
					}
				// The release happens only after every step has run, so the whole pattern plays on
				// one opened camera.
				if(camera!=null){
					camera.release();
				  camera = null;
				}
			}
		} catch (Exception e) {
			Log.e(" Light App flash light button " , ""+e.getMessage());
			// A failed run lets the camera go, so the next run can open it again.
			if(camera!=null){
				camera.release();
				camera = null;
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Same cleanup as the home button, so a pending run cannot reopen the camera after
			// destruction. The heading loop and blinkthread end too.
			flagval = false;
			handler.removeMessages(BLINK_LIGHT);
			handler.removeMessages(BLINK_SPEED);
			// quit discards messages still queued. After that, the handler accepts no new ones.
			blinkthread.quit();
			if (camera != null) {
                camera.release();
                camera = null;
                
            }
		} catch (Exception e) {
			Log.e(" blink light on destory exception " , ""+e.getMessage());
		}
	}
	@Override
	public void onBackPressed() {
		// With the preference off, the back key closes the screen at once.
		if(msoundpreferencedialog){
			try {
				// If the dialog cannot be shown, the catch below still finishes, so the back key
				// closes the screen either way.
				new AlertDialog.Builder(BlinkLight.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Closing Activity")
				.setMessage("Are you sure you want to exit app?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	 finish();

				    }

				 })
				.setNegativeButton("No", null)
				.show();
			} catch (Exception e) {
				Log.e(" On Back press key exception" , ""+e.getMessage());
				finish();
			}
		}else {
			finish();
		}
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Handles an exception thrown on the main thread: it logs the error, reopens
		// LightAppActivity and ends this screen.
		Log.e(" Uncaught Ecxeption method in Blink Light Activity " , ""+ex.getMessage()+" and thread "+thread.getName());
		Intent blinklight = new Intent(BlinkLight.this, LightAppActivity.class);
		// NEW_TASK allows starting from here outside the normal flow. CLEAR_TOP closes any screens
		// above an existing LightAppActivity.
		blinklight.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(blinklight);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The preference is read again here, so a change made on another screen takes effect when
		// this one returns.
		msoundpreferencedialog=sharedPrefsdialog.getBoolean("siernsound_updates", false);
	}
	
}
