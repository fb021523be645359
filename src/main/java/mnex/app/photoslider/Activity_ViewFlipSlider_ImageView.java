/*
 * Runs a full-screen photo slideshow with background music, a clock and calendar widget, and a
 * tap-to-open control menu. onCreate finds the views in setComp, then reads image and music paths
 * plus settings from the intent or from preferences in getIntents. It starts the chain that loads
 * the next image into a single ImageView through Glide every 5 seconds. Music tracks play one
 * after another and wrap to the first, and a swipe while paused steps through images by hand.
 * Shared state includes the photo index playCount_photo, the isPlayingPhotoSlide flag that keeps
 * the slideshow chain alive, and isFlingMode, which decides whether taps toggle the menu.
 */
package mnex.app.photoslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AnalogClock;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DigitalClock;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import extlib.lib.com.calendar.RobotoCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mapAO;
import mnex.app.util.mnex_controlui;
import mnex.app.util.mnex_pref;
import mnex.app.util.mnex_string;
import mnex.app.util.mnex_toast;

/**
 * Implements the five MediaPlayer listener interfaces itself, so every player made in
 * startMusicPlayer reports back here. onPrepared starts playback and onCompletion moves on to the
 * next track.
 */
@SuppressWarnings("deprecation")
public class Activity_ViewFlipSlider_ImageView extends Activity_ViewFlip_super implements OnCompletionListener, OnPreparedListener, OnSeekCompleteListener, OnErrorListener, OnInfoListener {

	SliderDAO               sliderDAO;
	/**
	 * These handlers are static, so every instance of this activity shares them; each one drives
	 * one delayed or repeating runnable defined below.
	 */
	static Handler 			Handler_clock 		= new Handler();
	static Handler 			Handler_barHide 	= new Handler();
	static Handler 			Handler_menuHide 	= new Handler();
	private static Handler 	Handler_playPhoto 	= new Handler();
	
	/**
	 * Filled from the "listPath_music" extra; null when the extra is absent, which
	 * startMusicPlayer treats as no music.
	 */
	List<String> 			List_MusicPath;
	/**
	 * Filled from the "listPath" extra; a null or empty list means the slideshow, music and clock
	 * widget are never started.
	 */
	List<String> 			List_ImagePath;

	/**
	 * The one view that every photo is loaded into; each new Glide request replaces the previous
	 * image.
	 */
	ImageView 				ImageView_slider;
	/**
	 * This array and the four below are indexed the same way (0 left, 1 top, 2 right, 3 bottom),
	 * and quickSet_clockPos picks the active entry.
	 */
	LinearLayout[] 			LinearLayout_clockView;
	RobotoCalendarView[] 	RobotoCalendarView_arr;
	AnalogClock 			analogClock 		= null;
	DigitalClock 			digitalClock 		= null;
	TextView[] 				DigitalClock_arr;
	AnalogClock[] 			AnalogClock_arr;
	AnalogClock[]			AnalogClock_arr_gray;
	LinearLayout.LayoutParams lp_clock 			= null;
	LinearLayout.LayoutParams lp_cal 			= null;
	LinearLayout.LayoutParams lp_widget 		= null;

	/**
	 * Five slide-type toggles; a toggle's index is the slide type value stored in
	 * quickSet_photoSlideType and the "slide_type_idx" preference.
	 */
	CheckedTextView[] 		CheckedTextView_arr_slideType;
	/**
	 * Play, pause and stop buttons; each button's tag holds its index, which is passed to
	 * setControlViewFlip.
	 */
	ImageButton[] 			ImageButton_arr;
	ImageButton 			ImageButton_mute;
	SeekBar 				SeekBar_vol;
	Switch 					Switch_clock;

	/**
	 * Both are replaced with a freshly loaded Animation on each getAnimation call.
	 */
	private Animation 		animation_in;
	private Animation 		animation_out;
	Animation 				animation_menu;
	LinearLayout 			LinearLayout_menu_overlay;

	Context 				mContext;
	mnex_toast 				ts;

	private Calendar 		currentCalendar;
	/**
	 * The background task that Runnable_delayTASK cancels and replaces on each run.
	 */
	Task_ 					task_;

	/**
	 * Matches the 5000 ms delay that Runnable_playPhoto reposts itself with.
	 */
	public final int 		filpInterval 		= 5000;
	private int 			animationRes_in;
	private int 			animationRes_out;

	private int 			playCount_music 	= 0;
	/**
	 * onCreate sets this to -1 so that the first getNextPhotoCount call returns index 0.
	 */
	private int 			playCount_photo 	= 0;

	private int 			totalFlipCount;
	private boolean 		isPlayingPhotoSlide = false;
	/**
	 * True unless the intent says otherwise. It selects whether settings come from preferences or
	 * from extras, and whether a slide-type tap is written back to preferences.
	 */
	private boolean 		isPrefMode;
	private int[] 			menuIconSize;
	private float[] 		menuIconXY;

	//Widget
	private boolean 		quickSet_clockOn			= false;
	/**
	 * Index 0 to 3 into the clock widget arrays; other values would index past their 4 entries.
	 */
	private int 			quickSet_clockPos 			= 0;
	/**
	 * Compared against the analog and digital view-type constants; any other value changes neither
	 * clock view.
	 */
	private int 			quickSet_clockViewType 		= 0;
	/**
	 * True shows the normal analog clock, false shows the gray one.
	 */
	private boolean 		quickSet_clockViewType_theme= true;
	/**
	 * Index into mnex_string.timeType, which selects the text format for the digital clock.
	 */
	private int 			quickSet_clockViewType_digital_themePos= 0;
	private int 			quickSet_photoSlideType 	= 0;
	private int 			quickSet_photoSlideDisplayType = 0;
	AudioManager 			audioManager 				= null;
	MediaPlayer 			musicPlayer 				= null;
	
	/**
	 * -1 is MATCH_PARENT for both width and height; setComp and startPhotoPlayer both apply this
	 * same instance to the slider view.
	 */
	RelativeLayout.LayoutParams lp 						= new RelativeLayout.LayoutParams(-1, -1);
	/** CLOCK HANDLER */
	Runnable Runnable_clock = new Runnable() {
		@Override
		public void run() {
			// Writes only when the digital clock at quickSet_clockPos is visible, so the chain
			// keeps running harmlessly while an analog clock is shown.
			setClockTime();
			// Refreshes the digital clock once a second; callers remove the callbacks before
			// posting again so only one chain runs.
			Handler_clock.postDelayed(this, 1000);
		}
	};
	
	/** TOUCH HIDE SYSTEM BAR */
	Runnable Runnable_barHide = new Runnable() {
		@Override
		public void run() {
			setHideBar();
			// Reposts every second, so the system bars are hidden again soon after a touch brings
			// them back; onCreate schedules the first run 10 seconds after launch.
			Handler_barHide.postDelayed(this, 1000);
		}
	};
	/**
	 * Posted 15 seconds after the menu is shown and removed when the menu is hidden, so the menu
	 * closes itself if left alone.
	 */
	Runnable Runnable_menuHide = new Runnable() {
		@Override
		public void run() {
			if(LinearLayout_menu_overlay != null){
				LinearLayout_menu_overlay.setVisibility(View.GONE);
			}
		}
	};
	private volatile boolean isMuteMode;
	private volatile int 		lastVol 			= 0;
	/**
	 * Time of the last back press that showed the exit toast; exit compares the next press against
	 * it plus 2000 ms.
	 */
	private long 				backKeyPressedTime 	= 0;
	/**
	 * Each run shows the next photo and reposts after 5000 ms, but only while the playing flag is
	 * set. Clearing the flag stops the chain at its next run, even if the callback was not
	 * removed.
	 */
	Runnable Runnable_playPhoto = new Runnable() {
		@Override
		public void run() {
			if(isPlayingPhotoSlide()){
				log.mem("beforePLay");
				startPhotoPlayer(true);
				log.mem("afterPlay");
				Handler_playPhoto.postDelayed(this, 5000);
			}
		}
	};


	Runnable Runnable_pausePhoto = new Runnable() {
		@Override
		public void run() {
			pausePhotoPlayer();
		}
	};

	/**
	 * Sends touches to the gesture detector; pausePhotoPlayer attaches it and startPhotoPlayer
	 * removes it, so swipes only work while paused.
	 */
	View.OnTouchListener onTouchImageSlide = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			return gdt.onTouchEvent(motionEvent);
		}
	};
	/**
	 * Turns a horizontal fling into a manual step through the images; both the distance and the
	 * speed limits must be passed.
	 */
	private class GestureListener extends SimpleOnGestureListener {
		private final int SWIPE_MIN_DISTANCE 	= 70;
		private final int SWIPE_THRESHOLD_VELOCITY = 100;
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, float velocityY) {
			boolean bResult = false;
			isFlingMode = true;
			// Example: a finger going down at x=400 and up at x=300 travels 100 px, which is over
			// 70, so a fast enough swipe shows the next image. isFlingMode is set first and
			// cleared only for a counted swipe, so a short fling leaves it true and taps stay away
			// from the menu.
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				bResult = true;	
				startPhotoPlayer_TouchMode(true);
				isFlingMode = false;
			}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				bResult = true;
				startPhotoPlayer_TouchMode(false);
				isFlingMode = false;
			}
			
			return bResult;
		}
	};
	private boolean isFlingMode;
	private final GestureDetector gdt = new GestureDetector(new GestureListener());
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_imageview);
		mContext 				= this;

		// Uses the application context for the audio service, not the activity.
		if(audioManager == null){
			audioManager 		= (AudioManager) _App.getInstance().getSystemService(AUDIO_SERVICE);
		}
		releaseMusicPlayer();
		// Keeps the screen on while the slideshow is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setHideBar();
		// Must run before setInitVolume, which uses the seek bar and mute button, and before
		// getIntents, which uses the slide-type toggles and the slider view.
		setComp();
		setInitVolume();

		log.mem("afterComp");
		// When there are no images, none of the slideshow, music or clock setup runs; only the
		// menu is hidden and the bar hiding is scheduled.
		if(getIntents()){
			log.mem("afterIntent");
			setPlayCount_music(0);
			// -1 makes the first getNextPhotoCount call return 0, so the slideshow starts at the
			// first image.
			setPlayCount_photo(-1);
			// Must follow getIntents, which settles quickSet_photoSlideType, the value the
			// animation choice is based on.
			setAnimation_inOut();
			log.mem("afterANI");
			setViewFilp();
			log.mem("afterFlip");

			setPlayingPhotoSlide(true);
			// post, not postDelayed, so the first image appears at once and the 5 second rhythm
			// begins after it.
			Handler_playPhoto.post(Runnable_playPhoto);
			startMusicPlayer(getPlayCount_music());
			setClockWidget();
		}
		if(LinearLayout_menu_overlay != null){
			LinearLayout_menu_overlay.setVisibility(View.GONE);
		}
		// The first bar hide comes 10 * 1000 = 10,000 ms after launch; after that Runnable_barHide
		// repeats every second.
		Handler_barHide.postDelayed(Runnable_barHide, 10 * 1000);
	}

	// =======================================================================================================
	// *ViewFlip
	// =======================================================================================================
	private void setViewFilp(){
	}

	/** Clock */
	private void setClockTime() {
		if (DigitalClock_arr[quickSet_clockPos].getVisibility() == View.VISIBLE) {
			DigitalClock_arr[quickSet_clockPos].setText(mnex_string.getDate(mnex_string.timeType[quickSet_clockViewType_digital_themePos],false));
		}
	}
	/**
	 * Maps the slide type to a pair of in and out animation resources. Any other value leaves both
	 * ids at 0.
	 */
	private void setAnimation_inOut(){
		int inType = 0;
		int outType = 0;

		switch(quickSet_photoSlideType){
			case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_TOP://푸시다운
				inType 		= R.anim.push_down_in;
				outType		= R.anim.push_down_out;
				break;
			case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_BOTTOM://푸시업
				inType 		= R.anim.push_up_in;
				outType		= R.anim.push_up_out;
				break;
			case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_LEFT://anim_slide_in_left
				inType 		= R.anim.anim_slide_in_left;
				outType			= R.anim.anim_slide_out_right;
				break;
			case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_RIGHT://anim_slide_in_right
				inType 		= R.anim.anim_slide_in_right;
				outType		= R.anim.anim_slide_out_left;
				break;
			case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_FADEIN://anim_fade_in
				inType 		= R.anim.anim_fade_in;
				outType		= R.anim.anim_fade_out;
				break;
		}
		setAnimationRes_in(inType);
		setAnimationRes_out(outType);
	}
	/**
	 * Loads a new Animation from the stored resource id on every call, so each Glide request gets
	 * its own instance, and keeps that instance in the matching field.
	 */
	private Animation getAnimation(boolean isIn){
		Animation animation = null;
		if(isIn){
			if (animation_in != null) {
				animation_in 	= null;
			}
			animation_in 		= AnimationUtils.loadAnimation(mContext, getAnimationRes_in());
			animation 			= animation_in;
		} else {
			if (animation_out != null) {
				animation_out 	= null;
			}
			animation_out 		= AnimationUtils.loadAnimation(mContext, getAnimationRes_out());
			animation 			= animation_out;
		}
		return animation;
	}
	/**
	 * Manual swipes ignore the chosen slide type: next slides in from the right, previous slides
	 * in from the left.
	 */
	private Animation getAnimationTouchMode(boolean toNext){
		return toNext ? 	AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_right) : 
							AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_left) ;
	}
	/**
	 * Same mapping as the no-argument overload, but it also sets adjustViewBounds to suit the
	 * mode. An unknown display type falls back to CENTER and leaves the bounds setting alone.
	 */
	private ScaleType getScaleType(ImageView imageView) {
		ScaleType retScaleType = ScaleType.CENTER;
		switch (quickSet_photoSlideDisplayType) {
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_ORIGIN:
			retScaleType = ScaleType.CENTER;
			imageView.setAdjustViewBounds(true);
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO_NO:
			retScaleType = ScaleType.FIT_XY;
			imageView.setAdjustViewBounds(false);
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO:
			retScaleType = ScaleType.FIT_CENTER;
			imageView.setAdjustViewBounds(true);
			break;
		default:
			break;
		}
		return retScaleType;
	}
	/**
	 * Side-effect-free version that the photo loaders switch on to choose the Glide chain.
	 */
	private ScaleType getScaleType() {
		ScaleType retScaleType = ScaleType.CENTER;
		switch (quickSet_photoSlideDisplayType) {
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_ORIGIN:
			retScaleType = ScaleType.CENTER;
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO_NO:
			retScaleType = ScaleType.FIT_XY;
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO:
			retScaleType = ScaleType.FIT_CENTER;
			break;
		default:
			break;
		}
		return retScaleType;
	}
	private void setComp() {
		ImageView_slider = (ImageView) findViewById(R.id.ImageView_slider);
		isFlingMode = false;
		// The shared MATCH_PARENT params are applied so the slider fills its RelativeLayout
		// parent.
		lp.alignWithParent = true;
		ImageView_slider.setLayoutParams(lp); 

		LinearLayout_clockView 		= new LinearLayout[4];
		LinearLayout_clockView[0] 	= (LinearLayout) findViewById(R.id.LinearLayout_clockLeft); 	//Left
		LinearLayout_clockView[1] 	= (LinearLayout) findViewById(R.id.LinearLayout_clockTop); 		//Top
		LinearLayout_clockView[2] 	= (LinearLayout) findViewById(R.id.LinearLayout_clockRight);	//Right
		LinearLayout_clockView[3] 	= (LinearLayout) findViewById(R.id.LinearLayout_clockBottom);	//Bottom

		RobotoCalendarView_arr 		= new RobotoCalendarView[4];
		RobotoCalendarView_arr[0] 	= (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_l); //Left
		RobotoCalendarView_arr[1] 	= (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_t); //Top
		RobotoCalendarView_arr[2] 	= (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_r);	//Right
		RobotoCalendarView_arr[3] 	= (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_b);	//Bottom

		AnalogClock_arr 			= new AnalogClock[4];
		AnalogClock_arr[0] 			= (AnalogClock) findViewById(R.id.AnalogClock_l); 	//Left
		AnalogClock_arr[1] 			= (AnalogClock) findViewById(R.id.AnalogClock_t); 	//Top
		AnalogClock_arr[2] 			= (AnalogClock) findViewById(R.id.AnalogClock_r);	//Right
		AnalogClock_arr[3] 			= (AnalogClock) findViewById(R.id.AnalogClock_b);	//Bottom

		AnalogClock_arr_gray 		= new AnalogClock[4];
		AnalogClock_arr_gray[0] 	= (AnalogClock) findViewById(R.id.AnalogClock_l_gray); 	//Left
		AnalogClock_arr_gray[1] 	= (AnalogClock) findViewById(R.id.AnalogClock_t_gray); 	//Top
		AnalogClock_arr_gray[2] 	= (AnalogClock) findViewById(R.id.AnalogClock_r_gray);	//Right
		AnalogClock_arr_gray[3] 	= (AnalogClock) findViewById(R.id.AnalogClock_b_gray);	//Bottom

		DigitalClock_arr 			= new TextView[4];
		DigitalClock_arr[0] 		= (TextView) findViewById(R.id.DigitalClock_l); 	//Left
		DigitalClock_arr[1] 		= (TextView) findViewById(R.id.DigitalClock_t); 	//Top
		DigitalClock_arr[2] 		= (TextView) findViewById(R.id.DigitalClock_r);		//Right
		DigitalClock_arr[3] 		= (TextView) findViewById(R.id.DigitalClock_b);		//Bottom

		CheckedTextView_arr_slideType 	= new CheckedTextView[5];
		CheckedTextView_arr_slideType[0]= (CheckedTextView) findViewById(R.id.CheckedTextView_text0); 
		CheckedTextView_arr_slideType[1]= (CheckedTextView) findViewById(R.id.CheckedTextView_text1); 
		CheckedTextView_arr_slideType[2]= (CheckedTextView) findViewById(R.id.CheckedTextView_text2); 
		CheckedTextView_arr_slideType[3]= (CheckedTextView) findViewById(R.id.CheckedTextView_text3); 
		CheckedTextView_arr_slideType[4]= (CheckedTextView) findViewById(R.id.CheckedTextView_text4); 

		ImageButton_arr 			= new ImageButton[3];
		ImageButton_arr[0] 			= (ImageButton) findViewById(R.id.ImageButton_play);
		ImageButton_arr[1] 			= (ImageButton) findViewById(R.id.ImageButton_pause);
		ImageButton_arr[2] 			= (ImageButton) findViewById(R.id.ImageButton_stop);
		ImageButton_mute 			= (ImageButton) findViewById(R.id.ImageButton_mute);

		SeekBar_vol					= (SeekBar)findViewById(R.id.SeekBar_vol);
		Switch_clock 				= (Switch) findViewById(R.id.Switch_clock);
		// Flipping the switch shows or hides the widget at once, using the current clock settings.
		Switch_clock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setVisibleClockWidget(isChecked);
			}
		});
		// Decides from the actual stream volume, not from the saved flag. If the volume is 0, it
		// restores lastVol; otherwise it mutes and remembers the old level. Example: at volume 7,
		// one press sets 0 with lastVol 7, and a second press restores 7.
		ImageButton_mute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int nowVol = -1;
				if(audioManager != null){
					nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					if(nowVol == 0){ isMuteMode = true;	}else{	isMuteMode = false; }
					if(isMuteMode){
						setVolume(lastVol);
					}else{
						setVolume(0);
						// Must follow setVolume. Moving the seek bar fires its listener, which
						// sets lastVol to the volume that is now 0, so this write restores the
						// pre-mute level.
						lastVol = nowVol;
						log.out("LAST VOL :2: " + lastVol);
					}
					// Flips the flag, though the next click recomputes it from the real volume
					// anyway.
					isMuteMode = !isMuteMode ? true : false;
				}
			}
		});
		setSeek();
		LinearLayout_menu_overlay = (LinearLayout) findViewById(R.id.LinearLayout_menu_overlay);


		// Tags each button with its index so the shared click handler can tell which one was
		// pressed.
		int i=0;
		for(int j=ImageButton_arr.length; i<j; i++){
			ImageButton_arr[i].setTag(i);
			ImageButton_arr[i].setClickable(true);
			ImageButton_arr[i].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(v instanceof ImageButton){
						ImageButton tempBtn = (ImageButton)v;
						int pos = (Integer)tempBtn.getTag();
						setControlViewFlip(pos);
						//Hilight
						int l = ImageButton_arr.length;
						// Tints only the pressed button with the highlight color and clears the
						// filter on the others.
						for(int k=0; k<l;k++){
							if (k == pos) {
								ImageButton_arr[pos].setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
							} else {
								ImageButton_arr[k].clearColorFilter();
							}
						}
					}
				}
			});
		}
		i=0;
		// Checks the tapped toggle and unchecks the rest. In pref mode it saves the choice and
		// reloads every setting from preferences; otherwise it only updates the field. The new
		// animations apply from the next automatic slide.
		for(int j=CheckedTextView_arr_slideType.length; i<j; i++){
			CheckedTextView_arr_slideType[i].setTag(i);
			CheckedTextView_arr_slideType[i].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					int l = CheckedTextView_arr_slideType.length;
					for(int k=0; k<l; k++){
						final int pos = (Integer)v.getTag();
						if(k == pos){
							CheckedTextView_arr_slideType[k].setChecked(true);
							if(isPrefMode){
								mnex_pref.setPref(mContext, "slide_type_idx", pos);
								setAndResetPrefs();
							}else{
								quickSet_photoSlideType = pos;
							}
							setAnimation_inOut();
						}else{
							CheckedTextView_arr_slideType[k].setChecked(false);
						}
					}
				}
			});
		}
	}

	/**
	 * Syncs the mute icon and seek bar with the current music volume and installs the listener.
	 * The seek bar range is 0 to the stream maximum, and the mute flag is only ever set true here,
	 * when the volume is 0.
	 */
	private void setInitVolume(){
		if(audioManager != null){
			final int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(nowVol == 0){ isMuteMode = true;	}
			if(isMuteMode){
				setIconMute(true);
			}else{
				setIconMute(false);
			}

			SeekBar_vol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			SeekBar_vol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			SeekBar_vol.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					// Runs for every progress change, including those made in code by setVolume
					// and setSeek, so the stream volume always follows the bar.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 4);
					if(progress == 0){
						setIconMute(true);
					}else{
						setIconMute(false);
					}
					lastVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				}
				@Override
				public void onStartTrackingTouch(SeekBar bar) {
				}
				@Override
				public void onStopTrackingTouch(SeekBar bar) {
					lastVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				}
			});
			lastVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}
	/**
	 * Sets the stream, the bar and the icon together; the bar change also fires the seek bar
	 * listener.
	 */
	private void setVolume(int value){
		if(audioManager != null){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 4);
		}
		SeekBar_vol.setProgress(value);
		if(value == 0){
			setIconMute(true);
		}else{
			setIconMute(false);
		}
	}
	/**
	 * Re-reads the hardware volume into the bar and lastVol. onKeyUp calls it after volume keys so
	 * the bar follows the physical buttons.
	 */
	private void setSeek(){
		if(audioManager != null){
			SeekBar_vol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			lastVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(lastVol == 0){ isMuteMode = true;	}
			if(isMuteMode){
				setIconMute(true);
			}else{
				setIconMute(false);
			}
		}
	}
	private void setIconMute(boolean isMute){
		if(isMute){
			ImageButton_mute.setImageResource(R.drawable.ic_volume_off_white_36dp);
		}else{
			ImageButton_mute.setImageResource(R.drawable.ic_volume_up_white_36dp);
		}
	}
	/**
	 * Handles the tag index of the menu buttons: 0 resumes the chain and re-enables menu taps, 1
	 * pauses, and 2 stops and closes the activity.
	 */
	private void setControlViewFlip(int type) {
		switch (type) {
			case 0://Play
				isFlingMode = false;
				setPlayingPhotoSlide(true);
				Handler_playPhoto.post(Runnable_playPhoto);
				break;
			case 1://Pause
				pausePhotoPlayer();
				break;
			case 2://Stop
				stopPhotoPlayer();
				finish();
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		exit();
	}
	
	/**
	 * Needs two back presses within 2000 ms to leave. Example: a first press at t=10,000 shows the
	 * toast; a second press at 11,500 is at or below 12,000, so the slideshow stops and the
	 * activity finishes, while a press at 12,500 counts as a new first press.
	 */
	private void exit(){
		if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
			if(ts != null){
				ts.hide(this);
				ts = null;
			}
			ts = mnex_toast.getInstance(this, getResources().getString(R.string.str_pressbackbutton));
			ts.show();
			backKeyPressedTime = System.currentTimeMillis();
			return;
		}

		if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
			stopPhotoPlayer();
			ts.hide(this);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same double-press rule as onBackPressed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * On API 19 and up it sets fullscreen and hides the navigation and status bars, then applies
	 * setSystemBarVisible for the running SDK level as well.
	 */
	private void setHideBar(){
		if (Build.VERSION.SDK_INT >= 19) {
			// FULL SCREEN
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//Hide navigation and status bar
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			setSystemBarVisible(false, 19);
		}
		
		setSystemBarVisible(false, Build.VERSION.SDK_INT);
		
	}
	/**
	 * Shows or hides the menu with a 250 ms slide and no repeat. Showing also starts the 15 second
	 * auto-hide, and hiding cancels it. The play button is highlighted when the slideshow is
	 * playing, but this method never clears that highlight.
	 */
	private void setVisibleMenu(boolean toShow){
		animation_menu = null;
		if(LinearLayout_menu_overlay != null){
			//init Hilight
			if(ImageButton_arr != null && ImageButton_arr.length == 3){
				if(isPlayingPhotoSlide()){
					ImageButton_arr[0].setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
				}
			}

			if(toShow){
				LinearLayout_menu_overlay.setVisibility(View.VISIBLE);
				animation_menu = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_right);
			}else{
				LinearLayout_menu_overlay.setVisibility(View.GONE);
				animation_menu = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out_right);
			}
			
			if(animation_menu != null){
				animation_menu.setDuration(250);
				animation_menu.setRepeatMode(0);
				animation_menu.setRepeatCount(0);
				LinearLayout_menu_overlay.setAnimation(animation_menu);
				LinearLayout_menu_overlay.startAnimation(animation_menu);
			}
			if(toShow){
				Handler_menuHide.postDelayed(Runnable_menuHide, 15 * 1000);
			}else{
				Handler_menuHide.removeCallbacks(Runnable_menuHide);
			}
		}
	}

	/**
	 * Reads settings from preferences or from the extras, checks the toggle that matches the slide
	 * type, and loads both path lists. Returns true only for a non-empty image list. The display
	 * type comes from the "quickSet_photoSlideScale" extra.
	 */
	private boolean getIntents() {
		List_ImagePath = null;
		List_ImagePath = new ArrayList<String>();
		Intent intents = getIntent();
		boolean isStartFlip = false;
		if (intents != null) {
			isPrefMode 				= intents.getBooleanExtra("isPrefMode", true);

			if(isPrefMode){ //pref로 설정실행
				setAndResetPrefs();
			}else{ //전달받은 값으로 실행
				quickSet_clockOn = intents.getBooleanExtra("quickSet_clockOn", true); 
				quickSet_clockPos = intents.getIntExtra("quickSet_clockPos", 0);
				quickSet_clockViewType = intents.getIntExtra("quickSet_clockViewType", 0);
				quickSet_clockViewType_theme = intents.getBooleanExtra("quickSet_clockViewType_theme", true);
				quickSet_clockViewType_digital_themePos = intents.getIntExtra("quickSet_clockViewType_digital_themePos", 1);

				quickSet_photoSlideType = intents.getIntExtra("quickSet_photoSlideType", 0);
				quickSet_photoSlideDisplayType = intents.getIntExtra("quickSet_photoSlideScale", 0);
			}

			int savedType = quickSet_photoSlideType;
			int l = CheckedTextView_arr_slideType.length;
			// A saved type outside 0 to 4 leaves every toggle unchecked.
			for (int j = 0; j < l; j++) {
				if (j == savedType) {
					CheckedTextView_arr_slideType[j].setChecked(true);
				} else {
					CheckedTextView_arr_slideType[j].setChecked(false);
				}
			}
			List_ImagePath		= intents.getStringArrayListExtra("listPath");
			List_MusicPath  	= intents.getStringArrayListExtra("listPath_music");
			if(List_ImagePath != null && List_ImagePath.size() > 0){
				isStartFlip = true;
			}else{
				isStartFlip = false;
				// With no images, swipes are switched off on the slider.
				ImageView_slider.setOnTouchListener(null);
			}
		}
		return isStartFlip;
	}

	/**
	 * Reloads every clock and slide setting from preferences; a slide-type tap in pref mode calls
	 * it after writing its own key.
	 */
	private void setAndResetPrefs(){
		quickSet_clockOn 								= mnex_pref.getPrefBoolean(mContext, "clock_onoff", true);
		quickSet_clockPos 								= mnex_pref.getPrefInt(mContext, "clock_position", 0);
		quickSet_clockViewType 							= mnex_pref.getPrefInt(mContext, "clock_view", 0); //0 아날로그/ 1 디지털
		quickSet_clockViewType_digital_themePos 		= mnex_pref.getPrefInt(mContext, "clock_digital_theme", 1);
		quickSet_clockViewType_theme 					= mnex_pref.getPrefBoolean(mContext, "clock_analog_theme", true);

		quickSet_photoSlideType 						= mnex_pref.getPrefInt(mContext, "slide_type_idx", 0);
		quickSet_photoSlideDisplayType 					= mnex_pref.getPrefInt(mContext, "image_displaytype_idx", 0);

	}
	/**
	 * Showing reveals only the panel at quickSet_clockPos, with its calendar and either the analog
	 * or digital clock, and hides the other panels. Callbacks are removed before posting, so a
	 * single clock chain runs. Hiding hides every panel and stops the clock chain.
	 */
	private void setVisibleClockWidget(boolean isShow) {
		if(isShow){
			int i=0, j=LinearLayout_clockView.length;
			for(; i<j; i++){
				if(i == quickSet_clockPos){
					LinearLayout_clockView[i].setVisibility(View.VISIBLE);
					RobotoCalendarView_arr[i].setVisibility(View.VISIBLE);
					RobotoCalendarView_arr[i].setVisibleLeftButton(false);
					RobotoCalendarView_arr[i].setVisibleRightButton(false);
					RobotoCalendarView_arr[i].setBackgroundColorCalendar(Color.parseColor("#353535"));

					if(quickSet_clockViewType == Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG){
						if(quickSet_clockViewType_theme){
							AnalogClock_arr[i].setVisibility(View.VISIBLE);
							AnalogClock_arr_gray[i].setVisibility(View.GONE);
						}else{
							AnalogClock_arr[i].setVisibility(View.GONE);
							AnalogClock_arr_gray[i].setVisibility(View.VISIBLE);
						}
						DigitalClock_arr[i].setVisibility(View.GONE);
					}else if(quickSet_clockViewType == Activity_app_Setting.PREF_CLOCK_VIEWTYPE_DIGITAL){
						AnalogClock_arr_gray[i].setVisibility(View.GONE);
						AnalogClock_arr[i].setVisibility(View.GONE);
						DigitalClock_arr[i].setVisibility(View.VISIBLE);
					}
					if (DigitalClock_arr[i].getVisibility() == View.VISIBLE) {
						if (Handler_clock != null) {
							Handler_clock.removeCallbacks(Runnable_clock);
							Handler_clock.removeMessages(0);
						}
						Handler_clock.post(Runnable_clock);
						DigitalClock_arr[i].setTextColor(Color.WHITE);
						DigitalClock_arr[i].setPaintFlags(DigitalClock_arr[i].getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					}
				}else{
					LinearLayout_clockView[i].setVisibility(View.GONE);
					RobotoCalendarView_arr[i].setVisibility(View.GONE);
					AnalogClock_arr[i].setVisibility(View.GONE);
					DigitalClock_arr[i].setVisibility(View.GONE);
				}
			}
		}else{
			int i=0, j=LinearLayout_clockView.length;
			for(; i<j; i++){
				LinearLayout_clockView[i].setVisibility(View.GONE);
				RobotoCalendarView_arr[i].setVisibility(View.GONE);
				AnalogClock_arr[i].setVisibility(View.GONE);
				DigitalClock_arr[i].setVisibility(View.GONE);
			}
			if (Handler_clock != null) {
				Handler_clock.removeCallbacks(Runnable_clock);
				Handler_clock.removeMessages(0);
			}
		}
	}

	/**
	 * Sets the switch to match the setting at startup. When it is off, it hides every panel and
	 * stops the clock. When it is on, it marks today, limits top and bottom calendars to this
	 * week, shows the chosen clock and colors the weekday labels.
	 */
	private void setClockWidget() {
		Switch_clock.setChecked(quickSet_clockOn);
		if(quickSet_clockOn == true){
			//Switch on
		}else{
			//Switch off
			int i=0, j=LinearLayout_clockView.length;
			for(; i<j; i++){
				LinearLayout_clockView[i].setVisibility(View.GONE);
				RobotoCalendarView_arr[i].setVisibility(View.GONE);
				AnalogClock_arr[i].setVisibility(View.GONE);
				DigitalClock_arr[i].setVisibility(View.GONE);
			}
			if (Handler_clock != null) {
				Handler_clock.removeCallbacks(Runnable_clock);
				Handler_clock.removeMessages(0);
			}
			return;
		}

		/* ON */
		currentCalendar = Calendar.getInstance(Locale.KOREA);
		RobotoCalendarView_arr[quickSet_clockPos].setMarkToday(true);
		RobotoCalendarView_arr[quickSet_clockPos].setMarkTodayRes(R.drawable.box_asphalt_line);
		RobotoCalendarView_arr[quickSet_clockPos].markDayAsCurrentDay(currentCalendar.getTime());

		if(LinearLayout_clockView != null){
			if(quickSet_clockPos == Activity_app_Setting.PREF_CLOCK_POS_TOP || quickSet_clockPos == Activity_app_Setting.PREF_CLOCK_POS_BOTTOM){
				// Top and bottom panels show only the current week, while the left and right ones
				// keep the full view.
				RobotoCalendarView_arr[quickSet_clockPos].showOnlyThisWeek();
			}
			int i=0, j=LinearLayout_clockView.length;
			for(; i<j; i++){
				if(i == quickSet_clockPos){
					LinearLayout_clockView[i].setVisibility(View.VISIBLE);
					RobotoCalendarView_arr[i].setVisibility(View.VISIBLE);
					RobotoCalendarView_arr[i].setVisibleLeftButton(false);
					RobotoCalendarView_arr[i].setVisibleRightButton(false);
					RobotoCalendarView_arr[i].setBackgroundColorCalendar(Color.parseColor("#353535"));

					if(quickSet_clockViewType == Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG){
						if(quickSet_clockViewType_theme){
							AnalogClock_arr[i].setVisibility(View.VISIBLE);
							AnalogClock_arr_gray[i].setVisibility(View.GONE);
						}else{
							AnalogClock_arr[i].setVisibility(View.GONE);
							AnalogClock_arr_gray[i].setVisibility(View.VISIBLE);
						}
						DigitalClock_arr[i].setVisibility(View.GONE);
					}else if(quickSet_clockViewType == Activity_app_Setting.PREF_CLOCK_VIEWTYPE_DIGITAL){
						AnalogClock_arr[i].setVisibility(View.GONE);
						AnalogClock_arr_gray[i].setVisibility(View.GONE);
						DigitalClock_arr[i].setVisibility(View.VISIBLE);
					}

					if (DigitalClock_arr[i].getVisibility() == View.VISIBLE) {
						if (Handler_clock != null) {
							Handler_clock.removeCallbacks(Runnable_clock);
							Handler_clock.removeMessages(0);
						}
						Handler_clock.post(Runnable_clock);
						DigitalClock_arr[i].setTextColor(Color.WHITE);
						DigitalClock_arr[i].setPaintFlags(DigitalClock_arr[i].getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					}
				}else{
					LinearLayout_clockView[i].setVisibility(View.GONE);
					RobotoCalendarView_arr[i].setVisibility(View.GONE);
					AnalogClock_arr[i].setVisibility(View.GONE);
					AnalogClock_arr_gray[i].setVisibility(View.GONE);
					DigitalClock_arr[i].setVisibility(View.GONE);
				}
			}
			// Weekday label index 0 is red and index 6 has its own color; indices 1 to 5 are
			// white.
			for(int i2=0; i2<7; i2++){
				if(i2 == 0){
					RobotoCalendarView_arr[quickSet_clockPos].setTextColorWeekDays(i2,  Color.RED);
				}else if(i2 == 6){
					RobotoCalendarView_arr[quickSet_clockPos].setTextColorWeekDays(i2,  Color.parseColor("#2196f3"));
				}else{
					RobotoCalendarView_arr[quickSet_clockPos].setTextColorWeekDays(i2,  Color.WHITE);
				}
			}
		}
	}
	/**
	 * Wraps forward. Example: with 3 images and current index 2, 3 is at least 3, so the result is
	 * 0. A null or empty list also gives 0.
	 */
	private int getNextPhotoCount(){
		int nextCnt = (getPlayCount_photo()+1);
		if(List_ImagePath == null || (List_ImagePath != null && List_ImagePath.size() == 0)){
			nextCnt = 0;
		}else if(nextCnt >= List_ImagePath.size()){
			nextCnt = 0;
		}
		return nextCnt;
	}
	/**
	 * Wraps backward. Example: with 3 images and current index 0, -1 becomes 3-1=2. The startup
	 * value of -1 also wraps to the last image.
	 */
	private int getPrevPhotoCount(){
		int nextCnt = (getPlayCount_photo()-1);
		if(List_ImagePath == null || (List_ImagePath != null && List_ImagePath.size() == 0)){
			nextCnt = 0;
		}else if(nextCnt < 0){
			nextCnt = List_ImagePath.size()-1;
		}
		return nextCnt;
	}

	private boolean isPhotoSlideExist(){
		boolean retBool = false;
		if(List_ImagePath != null && List_ImagePath.size() != 0){
			retBool = true;
		}
		return retBool;
	}
	/**
	 * Clears the playing flag so any running chain stops at its next run, then loads the neighbor
	 * image with a direction-based slide. CENTER and FIT_XY use the same Glide chain, and the
	 * view's scale type, set just before, makes the difference. The index is saved only after the
	 * load call, so an exception leaves it unchanged.
	 */
	private void startPhotoPlayer_TouchMode(boolean toNext){
		try{
			if(isPhotoSlideExist()){
				setPlayingPhotoSlide(false);
				int playIdx = 0;
				String loadPath = "";
				if(toNext){
					playIdx = getNextPhotoCount();
					// The returned animation is not kept; each Glide chain below loads its own.
					getAnimationTouchMode(toNext);
				}else{
					playIdx = getPrevPhotoCount();
				}
				loadPath = "file://" + List_ImagePath.get(playIdx);
				ImageView_slider.setScaleType(getScaleType(ImageView_slider));
				switch (getScaleType()){
				case CENTER :
					Glide
					.with(mContext)
					.load(loadPath)
					.animate( getAnimationTouchMode(toNext))
					.into(ImageView_slider);
					break;
				case FIT_CENTER :
					Glide
					.with(mContext)
					.load(loadPath)
					.animate(getAnimationTouchMode(toNext))
					.fitCenter()
					.into(ImageView_slider);
					break;
				case FIT_XY :
					Glide
					.with(mContext)
					.load(loadPath)
					.animate(getAnimationTouchMode(toNext))
					.into(ImageView_slider);
					break;
				default:
					break;
				}
				setPlayCount_photo(playIdx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Called by the slideshow runnable with toNext true. It turns off focus, click and swipe
	 * handling on the slider, so manual steps work only after a pause. It then loads the image
	 * with the configured in-animation and saves the new index.
	 */
	private void startPhotoPlayer(boolean toNext){
		try{
			if(isPhotoSlideExist()){
				ImageView_slider.setFocusable(false);
				ImageView_slider.setClickable(false);
				ImageView_slider.setOnTouchListener(null);
				setPlayingPhotoSlide(true);
				int playIdx = 0;
				String loadPath = "";
				if(toNext){
					playIdx = getNextPhotoCount();
				}else{
					playIdx = getPrevPhotoCount();
				}
				loadPath = "file://" + List_ImagePath.get(playIdx);
				ImageView_slider.setScaleType(getScaleType(ImageView_slider));
				lp.alignWithParent = true;
				ImageView_slider.setLayoutParams(lp); 
				switch (getScaleType()){
				case CENTER :
					Glide
					.with(mContext)
					.load(loadPath)
					.animate(getAnimation(true))
					.into(ImageView_slider);
					break;
				case FIT_CENTER :
					Glide
					.with(mContext)
					.load(loadPath)
					.animate(getAnimation(true))
					.fitCenter()
					.into(ImageView_slider);
					break;
				case FIT_XY :
					Glide.with(mContext).load(loadPath).animate(getAnimation(true)).into(ImageView_slider);
					break;
				default:
					break;
				}
				setPlayCount_photo(playIdx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Stops the chain and drops any pending run; pausePhotoPlayer does the same and also turns
	 * swipes back on.
	 */
	private void stopPhotoPlayer(){
		setPlayingPhotoSlide(false);
		Handler_playPhoto.removeCallbacks(Runnable_playPhoto);
		Handler_playPhoto.removeMessages(0);
	}
	/**
	 * Besides stopping the chain, it sets isFlingMode so taps stop toggling the menu, and attaches
	 * the swipe listener to the slider.
	 */
	private void pausePhotoPlayer(){
		setPlayingPhotoSlide(false);
		Handler_playPhoto.removeCallbacks(Runnable_playPhoto);
		Handler_playPhoto.removeMessages(0);
		isFlingMode = true;
		ImageView_slider.setFocusable(true);
		ImageView_slider.setClickable(true);
		ImageView_slider.requestFocus();
		ImageView_slider.setOnTouchListener(onTouchImageSlide);	
	}
	
	/**
	 * Builds a new player for the track at playCnt, which must be a valid index into
	 * List_MusicPath, and prepares it synchronously. Playback itself starts in onPrepared, the
	 * only start() call here. A player that already exists is not released here; onCompletion and
	 * onStop release it before this runs again.
	 */
	private void startMusicPlayer(int playCnt) {
		if(List_MusicPath != null && List_MusicPath.size() > 0 && List_MusicPath.get(playCnt) != null){
			musicPlayer = new MediaPlayer();
			musicPlayer.setOnCompletionListener(this);
			musicPlayer.setOnPreparedListener(this);
			musicPlayer.setOnSeekCompleteListener(this);
			musicPlayer.setOnErrorListener(this);
			musicPlayer.setOnInfoListener(this);
			try {
				musicPlayer.setDataSource(List_MusicPath.get(playCnt));  
		    } catch (Exception e) {  
		        e.printStackTrace();  
		    }
			try{
				musicPlayer.prepare(); 
			} catch (Exception e) {  
		        e.printStackTrace();  
		    }
		}
	}

	/**
	 * Returns true once the Glide request is issued; the load runs asynchronously, so true does
	 * not mean the image is already on screen.
	 */
	public boolean getSetBitmapImage(String url, ImageView tempImageView){
		boolean retBool = false;
		try{
			Glide.with(this).load("file://" + url).into(tempImageView);
			retBool = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return retBool;
	}
	/**
	 * 상태바 표시/숨김
	 */
	public void setSystemBarVisible(boolean visible, int sdkVersion) {
		// Both branches write only when the bit-8 state differs from the one asked for. The API 19
		// branch builds the hiding flags through mnex_controlui.hideStatusBar_type2, and the older
		// branch ORs the bit in directly.
		if (sdkVersion >= 19) {
			int flag = getWindow().getDecorView().getSystemUiVisibility();
			if (visible) {
				if ((flag & 8) != 0)
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else {
				if ((flag & 8) == 0)
					getWindow().getDecorView().setSystemUiVisibility(mnex_controlui.hideStatusBar_type2(flag, 8));
			}
		} else {
			int flag = getWindow().getDecorView().getSystemUiVisibility();
			if (visible) {
				if ((flag & 8) != 0)
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else {
				if ((flag & 8) == 0)
					getWindow().getDecorView().setSystemUiVisibility(flag | 8);
			}
		}
	}
	/**
	 * Counts the bar as visible when bit 8 is clear, the same test setSystemBarVisible uses.
	 */
	public boolean isSystemBarVisible() {
		int flag = getWindow().getDecorView().getSystemUiVisibility();
		return !((flag & 8) != 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Refreshes the app-wide size values before the superclass handles the new configuration.
		_App.setRealNow_size();
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a single-finger ACTION_UP, when not in fling mode, a tap opens a hidden menu, or
		// closes an open one if the tap is outside it. Taps inside an open menu leave it open so
		// its buttons work. The event is always passed on, and this check runs before the gesture
		// detector sees it.
		final int act = event.getAction();
		if(event.getPointerCount() == 1){
			switch(act){
				case MotionEvent.ACTION_DOWN :break;
				case MotionEvent.ACTION_MOVE :break;
				case MotionEvent.ACTION_UP :{
					final float x = event.getX();
					final float y = event.getY();
					if(LinearLayout_menu_overlay != null && ImageView_slider != null){
						log.out("isFlingMode :: " + isFlingMode);
						if(!isFlingMode){
							if(LinearLayout_menu_overlay.getVisibility() != View.VISIBLE){
								setVisibleMenu(true);
							}else if(LinearLayout_menu_overlay.getVisibility() == View.VISIBLE && !isTouchInMenuPosition(x, y)){ 
								setVisibleMenu(false);
							}
						}
					}
				}break;
			}
		}
		return super.dispatchTouchEvent(event);
	}
	public boolean isTouchInMenuPosition(float x, float y){
		boolean retBool = false;
		if(LinearLayout_menu_overlay != null){
			retBool = chkTouchInside(LinearLayout_menu_overlay, (int)x, (int)y);
		}
		return retBool;
	}
	/**
	 * Bounds are inclusive. Example: a menu at screen x=800 that is 200 wide counts x=1000 as
	 * inside and x=1001 as outside.
	 */
	public boolean chkTouchInside(View view, int x, int y) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		if (x < location[0] || x > location[0] + view.getWidth() || y < location[1]
				|| y > location[1] + view.getHeight()) {
			return false;
		}
		return true;
	}
	public float[] getMenuIconXY() {
		return menuIconXY;
	}
	public void setMenuIconXY(float[] menuIconXY) {
		this.menuIconXY = menuIconXY;
	}
	public int[] getMenuIconSize() {
		return menuIconSize;
	}
	public void setMenuIconSize(int[] menuIconSize) {
		this.menuIconSize = menuIconSize;
	}
	public int getPlayCount_music() {
		return playCount_music;
	}
	public void setPlayCount_music(int playCount_music) {
		this.playCount_music = playCount_music;
	}
	public int getTotalFlipCount() {
		return totalFlipCount;
	}
	public void setTotalFlipCount(int totalFlipCount) {
		this.totalFlipCount = totalFlipCount;
	}
	public int getPlayCount_photo() {
		return playCount_photo;
	}
	public void setPlayCount_photo(int playCount_photo) {
		this.playCount_photo = playCount_photo;
	}
	public int getAnimationRes_in() {
		return animationRes_in;
	}
	public void setAnimationRes_in(int animationRes_in) {
		this.animationRes_in = animationRes_in;
	}
	public int getAnimationRes_out() {
		return animationRes_out;
	}
	public void setAnimationRes_out(int animationRes_out) {
		this.animationRes_out = animationRes_out;
	}
	public boolean isPlayingPhotoSlide() {
		return isPlayingPhotoSlide;
	}
	public void setPlayingPhotoSlide(boolean isPlayingPhotoSlide) {
		this.isPlayingPhotoSlide = isPlayingPhotoSlide;
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets MediaPlayer call onCompletion after an error, so a failed track is
		// skipped the same way as a finished one.
		return false;
	}
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback begins as soon as the player reports it is prepared.
		if (mp != null) {
			mp.start();
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the finished player, advances the index and wraps it. Example: with 3 tracks,
		// index 2 becomes 3, which is past 2, so it resets to 0.
		releaseMusicPlayer();
		setPlayCount_music(getPlayCount_music() + 1);
		if (List_MusicPath != null && getPlayCount_music() > (List_MusicPath.size()-1)) {
			setPlayCount_music(0);
		}
		startMusicPlayer(getPlayCount_music());
	}

	@Override
	public void onStop() {
		// Music stops whenever the activity is no longer visible.
		releaseMusicPlayer();
		super.onStop();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		// Restarts the current track from its beginning with a new player, since onStop released
		// the old one.
		startMusicPlayer(getPlayCount_music());
	}
	@Override
	public void onDestroy() {
		// Removes this activity's clock, bar-hide and slideshow runnables from the shared static
		// handlers so they stop firing after destruction.
		Handler_clock.removeCallbacks(Runnable_clock);
		Handler_barHide.removeCallbacks(Runnable_barHide);
		Handler_playPhoto.removeCallbacks(Runnable_playPhoto);
		super.onDestroy();
	}
	/**
	 * Clears the field before touching the player so a callback arriving mid-release sees null
	 * rather than a half-released player; stop comes before reset, while the player can still
	 * be stopped.
	 */
	private void releaseMusicPlayer() {
		MediaPlayer pl = musicPlayer;
		musicPlayer = null;
		if (pl != null) {
			pl.stop();
			pl.reset();
			pl.release();
		}
	}

	@Override
	public void onTaskFinished(mapAO retAO) {
		// For a weather result, reads its location fields into locals. For any result, it
		// schedules the next task 30*60*1000 = 1,800,000 ms later.
		if(retAO != null && (TASK_TYPE) retAO.get("type") == TASK_TYPE.WEATHER){
			log.out("WEATHER ao :: " + retAO);
			double lat    		= retAO.getDouble("lat");
			double lon    		= retAO.getDouble("lon");
			String cityName     = retAO.getStr("cityName");
			String countrycode 	= retAO.getStr("countrycode");
			String countryName 	= retAO.getStr("countryName");
			String postalcode 	= retAO.getStr("postalcode");
			Locale locale 		= (Locale) retAO.get("locale");
		}
		Handler_delayTASK.postDelayed(Runnable_delayTASK, 30 * 60 * 1000);	
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume keys, matched by key code or by scan codes 115 and 114, resync the seek bar. The
		// menu key toggles the menu unless in fling mode.
		int scanCode = event.getScanCode();
		if(scanCode == 115 || scanCode == 114 || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			setSeek();
		}
		if(keyCode == KeyEvent.KEYCODE_MENU && LinearLayout_menu_overlay != null && ImageView_slider != null && !isFlingMode){
			if(LinearLayout_menu_overlay.getVisibility() != View.VISIBLE){
				setVisibleMenu(true);
			}else if(LinearLayout_menu_overlay.getVisibility() == View.VISIBLE){ 
				setVisibleMenu(false);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler Handler_delayTASK = new Handler();
	/**
	 * Cancels any previous task and starts a new weather task; because onTaskFinished reposts this
	 * runnable, the task repeats about every 30 minutes.
	 */
	private Runnable Runnable_delayTASK = new Runnable(){
		@Override
		public void run(){
			if(task_ != null){
				task_.cancel(true);
				task_ = null;
			}
			task_ = new Task_();
			task_.execute(TASK_TYPE.WEATHER);
		}
	};
}
