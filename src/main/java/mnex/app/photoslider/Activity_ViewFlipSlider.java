/*
 * Runs a full-screen photo slideshow: the image file paths passed in the launching Intent become
 * ImageViews in a ViewFlipper that flips every 5 seconds, using enter and exit animations chosen
 * by a slide-type setting. Settings come either from stored preferences or from Intent extras,
 * depending on isPrefMode, and land in the quickSet fields. Those fields drive the animations,
 * image scaling, background music looping and a calendar-plus-clock panel at one of four screen
 * edges. A single-finger tap toggles an overlay menu with play, pause and stop, mute, volume, a
 * clock switch and slide-type choices; the menu hides itself after 15 s. onCreate must run setComp
 * before getIntents, because getIntents fills views that setComp looks up; setViewFilp and
 * setClockWidget then read the fields that getIntents sets.
 */
package mnex.app.photoslider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import extlib.lib.com.calendar.RobotoCalendarView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mnex.app.util._App;
import mnex.app.util.mnex_controlui;
import mnex.app.util.mnex_pref;

public class Activity_ViewFlipSlider extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
																												MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener{
	SliderDAO sliderDAO;
	
	/**
	 * Static, so every instance of this activity shares these handlers and any callbacks still
	 * pending on them.
	 */
	static Handler Handler_barHide = new Handler();
	static Handler Handler_menuHide = new Handler();
	
	Context mContext;
	
	LinearLayout LinearLayout_menu_overlay;
	ViewFlipper ViewFlipper_slider;
	/**
	 * Each button's index is also its tag and the action code for setControlViewFlip: 0 plays, 1
	 * pauses, 2 stops.
	 */
	ImageButton[] ImageButton_arr;
	Switch Switch_clock;
	ImageButton ImageButton_mute;
	SeekBar SeekBar_vol;
	/**
	 * Five slide-type options; a box's index is the value stored under "slide_type_idx" and
	 * compared with quickSet_photoSlideType.
	 */
	CheckedTextView[] CheckedTextView_arr_slideType;
	
	private float[] menuIconXY;
	private int[] menuIconSize;
	
	List<String> List_sliderMusic;
	/**
	 * Index into List_sliderMusic of the track now playing; onCompletion advances it and wraps it
	 * back to 0.
	 */
	private int musicPlayCount = 0;
	
	/**
	 * quickSet fields are filled by getIntents from preferences or extras. quickSet_clockPos
	 * indexes the four per-edge view arrays in setComp's order: left, top, right, bottom.
	 */
	private boolean quickSet_clockOn = false;
	private int quickSet_clockPos = 0;
	private int quickSet_clockViewType = 0;
	private boolean quickSet_clockViewType_theme = true;
	private int quickSet_photoSlideType = 0;
	private int quickSet_photoSlideDisplayType = 0;
	
	Animation animation_menu;
	AudioManager audioManager = null;
	/**
	 * Set at startup when the music stream volume is 0, and flipped by the mute button.
	 */
	private volatile boolean isMuteMode;
	MediaPlayer musicPlayer = null;
	
	LinearLayout[]  LinearLayout_clockView;
	RobotoCalendarView[] RobotoCalendarView_arr;
	private Calendar currentCalendar; 
	/**
	 * Month offset from today used by updateCalendar; setClockWidget resets it to 0.
	 */
	private int currentMonthIndex;
	AnalogClock[] AnalogClock_arr;
	AnalogClock[] AnalogClock_arr_gray;
	DigitalClock[] DigitalClock_arr;
	private boolean isPrefMode;
	
	private int nowFlipCount; //현재 보이는 아이템 카운트
	private int totalFlipCount; // 총 카운트
	
	/**
	 * One shared params object is given to every image view added to the flipper, so all pages
	 * fill the flipper and are centred.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider);
		mContext = this;
		
		// The AudioManager is taken from the application-wide _App instance rather than from this
		// activity.
		if(audioManager == null){
			audioManager = (AudioManager) _App.getInstance().getSystemService(Context.AUDIO_SERVICE);
		}
		
		// Seeds lastVol with the raw stream volume; setComp replaces it with seek-bar units when
		// the stream is not muted.
		setInitVolume();
		releaseMusicPlayer();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setHideBar();
		setComp();
		// Music and the clock panel start only when getIntents reports that the flipper was filled
		// from a non-empty listPath.
		if(getIntents()){
			setViewFilp();
			musicPlayCount = 0; 
			startMusicPlayer(musicPlayCount);
			setClockWidget();
		}
		
		// The menu starts hidden, and dispatchTouchEvent shows it on the first tap.
		if(LinearLayout_menu_overlay != null) LinearLayout_menu_overlay.setVisibility(View.GONE);
		// Runnable_barHide posts itself again every second, so the bars are hidden again one
		// second after they reappear, starting 10 s after launch, until onDestroy removes it.
		Handler_barHide.postDelayed(Runnable_barHide, 10000);
	}
	
	/**
	 * Applies the animation pair for the current slide type before flipping starts, so the first
	 * flip already uses it.
	 */
	private void setViewFilp(){
		if(ViewFlipper_slider != null){
			getSetInOutAnimation(ViewFlipper_slider);
			ViewFlipper_slider.setAutoStart(true);
			ViewFlipper_slider.setFlipInterval(5000);
			ViewFlipper_slider.startFlipping();
			ViewFlipper_slider.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
		}
	}

	/**
	 * Maps quickSet_photoSlideType to an enter and exit animation pair. For example, FROM_LEFT
	 * pairs slide_in_left with slide_out_right, so the new photo comes in from the left while the
	 * old one leaves to the right. The slide-type boxes call this again to swap animations on a
	 * running flipper.
	 */
	private void getSetInOutAnimation(ViewFlipper ViewFlipper_slider) {
		
		int inTypeRes = 0, outTypeRes = 0;
		
		switch (quickSet_photoSlideType) {
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_TOP:
			inTypeRes = R.anim.push_down_in;
			outTypeRes = R.anim.push_down_out;
			
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_BOTTOM:
			inTypeRes = R.anim.push_up_in;
			outTypeRes = R.anim.push_up_out;
			
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_LEFT:
			inTypeRes = R.anim.anim_slide_in_left;
			outTypeRes = R.anim.anim_slide_out_right;
			
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_RIGHT:
			inTypeRes = R.anim.anim_slide_in_right;
			outTypeRes = R.anim.anim_slide_out_left;
			
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_FADEIN:
			inTypeRes = R.anim.anim_fade_in;
			outTypeRes = R.anim.anim_fade_out;
			
			break;

		default:
			break;
		}
		
		if(ViewFlipper_slider != null){
			ViewFlipper_slider.setInAnimation(mContext, inTypeRes);
			ViewFlipper_slider.setOutAnimation(mContext, outTypeRes);
		}
		
		return;
	}

	
	/**
	 * Returns the ScaleType and also sets adjustViewBounds on the given view, which is why the
	 * view is passed in. ORIGIN gives CENTER (no scaling), SPREAD_RATIO_NO gives FIT_XY
	 * (stretched, aspect ignored) and SPREAD_RATIO gives FIT_CENTER (aspect kept). An unknown
	 * value returns CENTER and leaves adjustViewBounds as it was.
	 */
	private ScaleType getSetDisplayType(ImageView imageView) {
		
		ScaleType retResId = ScaleType.CENTER;
		
		switch (quickSet_photoSlideDisplayType) {
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_ORIGIN:
			retResId = ScaleType.CENTER;
			imageView.setAdjustViewBounds(true);
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO_NO:
			retResId = ScaleType.FIT_XY;
			imageView.setAdjustViewBounds(false);
			break;
		case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO:
			retResId = ScaleType.FIT_CENTER;
			imageView.setAdjustViewBounds(true);
			break;

		default:
			break;
		}
		
		return retResId;
	}

	/**
	 * Looks up every view used later. It must follow setContentView, and index i in every
	 * clock-related array refers to the same screen edge.
	 */
	private void setComp(){
		
		LinearLayout_clockView = new LinearLayout[4];
		LinearLayout_clockView[0] = (LinearLayout)findViewById(R.id.LinearLayout_clockLeft);
		LinearLayout_clockView[1] = (LinearLayout)findViewById(R.id.LinearLayout_clockTop);
		LinearLayout_clockView[2] = (LinearLayout)findViewById(R.id.LinearLayout_clockRight); 
		LinearLayout_clockView[3] = (LinearLayout)findViewById(R.id.LinearLayout_clockBottom);
		
		RobotoCalendarView_arr = new RobotoCalendarView[4];
		RobotoCalendarView_arr[0] = (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_l); 
		RobotoCalendarView_arr[1] = (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_t); 
		RobotoCalendarView_arr[2] = (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_r); 
		RobotoCalendarView_arr[3] = (RobotoCalendarView) findViewById(R.id.RobotoCalendarView_b); 
		
		AnalogClock_arr = new AnalogClock[4];
		AnalogClock_arr[0] = (AnalogClock)findViewById(R.id.AnalogClock_l); 
		AnalogClock_arr[1] = (AnalogClock)findViewById(R.id.AnalogClock_t); 
		AnalogClock_arr[2] = (AnalogClock)findViewById(R.id.AnalogClock_r); 
		AnalogClock_arr[3] = (AnalogClock)findViewById(R.id.AnalogClock_b); 
		
		AnalogClock_arr_gray = new AnalogClock[4];
		AnalogClock_arr_gray[0] = (AnalogClock)findViewById(R.id.AnalogClock_l_gray); 
		AnalogClock_arr_gray[1] = (AnalogClock)findViewById(R.id.AnalogClock_t_gray); 
		AnalogClock_arr_gray[2] = (AnalogClock)findViewById(R.id.AnalogClock_r_gray); 
		AnalogClock_arr_gray[3] = (AnalogClock)findViewById(R.id.AnalogClock_b_gray); 
		
		DigitalClock_arr = new DigitalClock[4];
		DigitalClock_arr[0] = (DigitalClock)findViewById(R.id.DigitalClock_l); 
		DigitalClock_arr[1] = (DigitalClock)findViewById(R.id.DigitalClock_t); 
		DigitalClock_arr[2] = (DigitalClock) findViewById(R.id.DigitalClock_r); 
		DigitalClock_arr[3] = (DigitalClock) findViewById(R.id.DigitalClock_b); 
		
		CheckedTextView_arr_slideType = new CheckedTextView[5];
		CheckedTextView_arr_slideType[0] = (CheckedTextView) findViewById(R.id.CheckedTextView_text0);
		CheckedTextView_arr_slideType[1] = (CheckedTextView) findViewById(R.id.CheckedTextView_text1);
		CheckedTextView_arr_slideType[2] = (CheckedTextView) findViewById(R.id.CheckedTextView_text2);
		CheckedTextView_arr_slideType[3] = (CheckedTextView) findViewById(R.id.CheckedTextView_text3);
		CheckedTextView_arr_slideType[4] = (CheckedTextView) findViewById(R.id.CheckedTextView_text4);
		
		ViewFlipper_slider = (ViewFlipper)findViewById(R.id.ViewFlipper_slider);
		
		ImageButton_arr = new ImageButton[3];
		ImageButton_arr[0] = (ImageButton) findViewById(R.id.ImageButton_play);
		ImageButton_arr[1] = (ImageButton) findViewById(R.id.ImageButton_pause);
		ImageButton_arr[2] = (ImageButton) findViewById(R.id.ImageButton_stop);	
		
		ImageButton_mute = (ImageButton) findViewById(R.id.ImageButton_mute);
		SeekBar_vol = (SeekBar)findViewById(R.id.SeekBar_vol);
		Switch_clock = (Switch) findViewById(R.id.Switch_clock);
		
		// Turning the switch shows or hides the panel using the current quickSet_clockPos and
		// clock type.
		Switch_clock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setVisibleClockWidget(isChecked);
			}
		});
		
		// Muting first saves the seek bar's position in lastVol and then sets the volume to 0;
		// unmuting restores lastVol. The seek bar itself does not move.
		ImageButton_mute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if(audioManager != null){
					if(isMuteMode){
						setVolume(lastVol);
					}else{
						lastVol = SeekBar_vol.getProgress();
						setVolume(0);
					}
					
					isMuteMode = !isMuteMode ? true : false;
				}
			}
		});
		
		if(audioManager != null){
			
			// A stream volume of 0 counts as muted, so the first mute-button press restores the
			// volume rather than muting.
			int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(nowVol == 0) isMuteMode = true;
			
			if(isMuteMode){
				setIconMute(true);
			}else{
				setIconMute(false);
				// The seek bar shows the stream volume in setVolume's 0..10 steps. Example: volume 12
				// of 15 gives 12*10/15 = 8 on the seek bar.
				SeekBar_vol.setProgress((nowVol*10)/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				// Keeping lastVol in seek-bar units lets the mute button hand it straight back to
				// setVolume.
				lastVol = SeekBar_vol.getProgress();
			}
		}
		
		// The listener is registered after the initial setProgress, so seeding the bar does not
		// change the stream volume.
		SeekBar_vol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setVolume(progress);
			}
		});

		LinearLayout_menu_overlay = (LinearLayout) findViewById(R.id.LinearLayout_menu_overlay);
		
		// Clicking a control runs its action, tints that button yellow and clears the tint on the
		// other two, so the tint marks the last chosen action.
		for (int i = 0, j = ImageButton_arr.length; i < j; i++) {
			ImageButton_arr[i].setTag(i);
			ImageButton_arr[i].setClickable(true);
			ImageButton_arr[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v instanceof ImageButton ){
							ImageButton tempBtn = (ImageButton)v; 
							int pos =  (int) tempBtn.getTag();
							setControlViewFlip(pos);
							
							for (int i = 0, j = ImageButton_arr.length; i < j; i++) {
								if(i == pos){
									ImageButton_arr[pos].setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
								}else{
									ImageButton_arr[i].clearColorFilter();	
								}
							}
						}	
					}
				});
		}
		
		// Clicking a slide type saves its index to preferences. It then reloads every quickSet
		// field from preferences, so values that came from Intent extras are replaced, and
		// re-applies the flipper animations.
		for (int i = 0, j = CheckedTextView_arr_slideType.length; i < j; i++) {
			CheckedTextView_arr_slideType[i].setTag(i);
			CheckedTextView_arr_slideType[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						for (int k = 0, l = CheckedTextView_arr_slideType.length; k < l; k++) {
							// The clicked box's index comes from its tag and is compared against
							// each box k to check one box and uncheck the rest.
							int position = (int)v.getTag();
							
							if(k == position){
								CheckedTextView_arr_slideType[k].setChecked(true);
								mnex_pref.setPref(mContext, "slide_type_idx", position);
								setAndResetPrefs();
								getSetInOutAnimation(ViewFlipper_slider);
								ViewFlipper_slider.invalidate();
							}else{
								CheckedTextView_arr_slideType[k].setChecked(false);
							}	
						}
					}
				});
		}
		
	}
	
	/**
	 * Holds the volume to restore on unmute, in the seek bar's 0..10 steps once setComp has run.
	 */
	private volatile int lastVol = 0;
	private void setInitVolume() {
		if(audioManager != null) lastVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Converts a 0..10 step into the music stream's range by integer division. For example, with a
	 * maximum of 15 and value 7: 15*7/10 = 10. The icon shows muted only for value 0.
	 */
	private void setVolume(int value){
		if(audioManager != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*value)/10,
				AudioManager.FLAG_PLAY_SOUND);
		if(value == 0){
			setIconMute(true);
		}else{
			setIconMute(false);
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
	 * Handles the action codes used as button tags. Stop opens Activity_Main and finishes this
	 * activity.
	 */
	private void setControlViewFlip(int type){
		
		switch (type) {
			case 0: //play
				if(ViewFlipper_slider != null) ViewFlipper_slider.startFlipping();
				break;
				
			case 1: //pause
				if(ViewFlipper_slider != null) ViewFlipper_slider.stopFlipping();
				break;
	
			case 2: //stop
				Intent intents = new Intent(this, Activity_Main.class);
				startActivity(intents);
				finish();
				break;
				
			default:
				break;
		}
		
	}
	
	Runnable Runnable_barHide = new Runnable() {
		
		@Override
		public void run() {
			setHideBar();
			Handler_barHide.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Posted by setVisibleMenu when the menu is shown; it hides the menu after 15 s, with no
	 * animation.
	 */
	Runnable Runnable_menuHide = new Runnable() {
		
		@Override
		public void run() {
			if(LinearLayout_menu_overlay != null){
				LinearLayout_menu_overlay.setVisibility(View.GONE);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void setHideBar(){
		if (Build.VERSION.SDK_INT >= 19) {//kitkat 4.4(api19)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								 WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		    View decorView = getWindow().getDecorView();
		    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		    decorView.setSystemUiVisibility(uiOptions);
		    setSystemBarVisible(false, 19);
		 } 
		setSystemBarVisible(false, Build.VERSION.SDK_INT);
	}
	
	/**
	 * Shows or hides the overlay with a 250 ms slide animation that plays once.
	 */
	private void setVisibleMenu(boolean toShow){
		
		animation_menu = null;

		if(LinearLayout_menu_overlay != null){
			// While the flipper is running, the play button is tinted so it reads as the active
			// control.
			if(ViewFlipper_slider != null && ImageButton_arr != null && ImageButton_arr.length == 3){
				if(ViewFlipper_slider.isFlipping())	ImageButton_arr[0].setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
			}
			
			if(toShow){
				LinearLayout_menu_overlay.setVisibility(View.VISIBLE);
				animation_menu = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_right);
			}
			else{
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
			
			// Every show schedules an automatic hide 15 s later; hiding cancels any hide still
			// pending.
			if(toShow) Handler_menuHide.postDelayed(Runnable_menuHide, 15000);
			else Handler_menuHide.removeCallbacks(Runnable_menuHide);
		}
	}
	
	/**
	 * Returns true only when listPath holds at least one entry and the flipper exists. Empty or
	 * null path strings are skipped but still leave the result true. isPrefMode defaults to true
	 * when the extra is absent.
	 */
	private boolean getIntents() {
		
		Intent intents = getIntent();
		boolean isStartFlip = false; 
		
		if(intents != null){
			isPrefMode = intents.getBooleanExtra("isPrefMode", true);
			if(isPrefMode){
				setAndResetPrefs();
			}else{
				quickSet_clockOn = intents.getBooleanExtra("quickSet_clockOn", true);
				quickSet_clockPos = intents.getIntExtra("quickSet_clockPos", 0);
				quickSet_clockViewType = intents.getIntExtra("quickSet_clockViewType", 0);
				quickSet_clockViewType_theme = intents.getBooleanExtra("quickSet_clockViewType_theme", true);
				quickSet_photoSlideType = intents.getIntExtra("quickSet_photoSlideType", 0);
				quickSet_photoSlideDisplayType = intents.getIntExtra("quickSet_photoSlideScale", 0);
			}
			
			int savedType = quickSet_photoSlideType;
			int quickSet_photoSlideDisplayType = this.quickSet_photoSlideDisplayType;
			
			// Checks only the slide-type box that matches the loaded slide type.
			for (int j = 0, k = CheckedTextView_arr_slideType.length; j < k; j++) {
				if(j == savedType) CheckedTextView_arr_slideType[j].setChecked(true);
				else CheckedTextView_arr_slideType[j].setChecked(false);
			}
			
			List<String> List_path = intents.getStringArrayListExtra("listPath");
			List<String> List_path_music = intents.getStringArrayListExtra("listPath_music");
			if(List_path != null && List_path.size() > 0){
				if(ViewFlipper_slider != null){
					// Clears earlier pages and resets the count before adding, so totalFlipCount
					// equals the number of image views added.
					ViewFlipper_slider.removeAllViews();
					setTotalFlipCount(0);
					for (String path : List_path) {
						if(path != null && path.length() > 0){
							ImageView tempImageView = new ImageView(mContext);
							tempImageView.setScaleType(getSetDisplayType(tempImageView));
							Glide.with(this).load("file://"+path).into(tempImageView);
							
							lp.gravity = Gravity.CENTER;
							tempImageView.setLayoutParams(lp);
				    		
							ViewFlipper_slider.addView(tempImageView);
							setTotalFlipCount(getTotalFlipCount()+1);
						}
					}
					isStartFlip = true;
				}
				
				// The music list is kept only when the slideshow will start, so startMusicPlayer
				// does nothing otherwise.
				if(isStartFlip && List_path_music != null && List_path_music.size() > 0){
					List_sliderMusic = List_path_music;
				}
			}
		}
		return isStartFlip;
	}

	/**
	 * Rebuilds the flipper from in-memory bitmaps, skipping null entries, and restarts flipping
	 * with the current animations.
	 */
	private void setResettingViewFilp(List<Bitmap> list) { //비트맵 이미지 전용
		if(list != null && list.size() > 0){
			if(ViewFlipper_slider != null){
				ViewFlipper_slider.removeAllViews();
				setTotalFlipCount(0);
				for (Bitmap currBitmap : list) {
					if(currBitmap != null){
						ImageView tempImageView = new ImageView(mContext);
			    		tempImageView.setImageBitmap(currBitmap);
						lp.gravity = Gravity.CENTER;
						tempImageView.setLayoutParams(lp);
						tempImageView.setScaleType(getSetDisplayType(tempImageView));
						ViewFlipper_slider.addView(tempImageView);
						setTotalFlipCount(getTotalFlipCount()+1);
					}
				}
				setViewFilp();
			}
		}
	}
	
	/**
	 * Returns true when the Glide request was issued without throwing. Because loading is
	 * asynchronous, true does not mean the image has been decoded.
	 */
	public boolean getSetBitmapImage(String url, ImageView tempImageView) {
		boolean retBool = false;
		try {
			Glide.with(this).load("file://"+url).into(tempImageView);
			retBool = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retBool;
	}

	/**
	 * Reads the stored settings, with defaults: clock on, position 0, view type 0, normal analog
	 * theme, slide type 0, display type 0.
	 */
	private void setAndResetPrefs(){
		
			quickSet_clockOn = mnex_pref.getPrefBoolean(mContext, "clock_onoff", true);
			quickSet_clockPos = mnex_pref.getPrefInt(mContext, "clock_position", 0);
			quickSet_clockViewType = mnex_pref.getPrefInt(mContext, "clock_view", 0);
			quickSet_clockViewType_theme = mnex_pref.getPrefBoolean(mContext, "clock_analog_theme", true);
			quickSet_photoSlideType = mnex_pref.getPrefInt(mContext, "slide_type_idx", 0);
			quickSet_photoSlideDisplayType = mnex_pref.getPrefInt(mContext, "image_displaytype_idx", 0);
		
	}
	
	/**
	 * When shown, only the edge at quickSet_clockPos gets its panel, calendar, and either the
	 * analog clock matching the theme or the digital clock; the other edges are set to GONE.
	 */
	private void setVisibleClockWidget(boolean isShow) {
		if(isShow){
			for (int i = 0, j = LinearLayout_clockView.length; i < j; i++) {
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
					
				}else{
					LinearLayout_clockView[i].setVisibility(View.GONE);
					RobotoCalendarView_arr[i].setVisibility(View.GONE);
					AnalogClock_arr[i].setVisibility(View.GONE);
					DigitalClock_arr[i].setVisibility(View.GONE);
				}	
			}	
		}else{
			for (int i = 0, j = LinearLayout_clockView.length; i < j; i++) {
				LinearLayout_clockView[i].setVisibility(View.GONE);
				RobotoCalendarView_arr[i].setVisibility(View.GONE);
				AnalogClock_arr[i].setVisibility(View.GONE);
				DigitalClock_arr[i].setVisibility(View.GONE);
			}	
		}
	}
	
	private void setClockWidget() {
		// setChecked calls the switch listener from setComp whenever it changes the switch's
		// state, so the panel visibility can be applied there as well as below.
		Switch_clock.setChecked(quickSet_clockOn);
		if(quickSet_clockOn){
			currentMonthIndex = 0; 
			// Today's date, taken in Locale.KOREA, is marked on the calendar at the chosen edge.
			currentCalendar = Calendar.getInstance(Locale.KOREA); 
			
			RobotoCalendarView_arr[quickSet_clockPos].setMarkToday(true);
	    	RobotoCalendarView_arr[quickSet_clockPos].setMarkTodayRes(R.drawable.box_asphalt_line);
	    	RobotoCalendarView_arr[quickSet_clockPos].markDayAsCurrentDay(currentCalendar.getTime()); 
	    	
			if(LinearLayout_clockView != null){
				if(quickSet_clockPos == Activity_app_Setting.PREF_CLOCK_POS_TOP || quickSet_clockPos == Activity_app_Setting.PREF_CLOCK_POS_BOTTOM){
					// Top and bottom panels show only the current week.
					RobotoCalendarView_arr[quickSet_clockPos].showOnlyThisWeek();
				}
				
				for (int i = 0, j = LinearLayout_clockView.length; i < j; i++) {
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
					}else{
						LinearLayout_clockView[i].setVisibility(View.GONE);
						RobotoCalendarView_arr[i].setVisibility(View.GONE);
						AnalogClock_arr[i].setVisibility(View.GONE);
						AnalogClock_arr_gray[i].setVisibility(View.GONE);
						DigitalClock_arr[i].setVisibility(View.GONE);
					}	
				}
				
				// Weekday header colours: index 0 red, index 6 blue, all others white.
				int dayColor = 0;
				for (int i = 0; i < 7; i++) {
					if(i == 0){
						dayColor = Color.RED;
					}else if(i == 6){
						dayColor = Color.parseColor("#2196f3");
					}else{
						dayColor = Color.WHITE;
					}
					RobotoCalendarView_arr[quickSet_clockPos].setTextColorWeekDays(i, dayColor);	
				}
			}
		}
	}
	
	/**
	 * Shows the month currentMonthIndex months away from now; for example, 1 shows next month.
	 */
	private void updateCalendar(int pos) {
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		currentCalendar.add(Calendar.MONTH, currentMonthIndex);
		RobotoCalendarView_arr[pos].initializeCalendar(currentCalendar);
	}
	
	/**
	 * Creates a fresh player for each track and prepares it synchronously; onPrepared starts
	 * playback. playCnt must be a valid index into List_sliderMusic, and onCompletion keeps it in
	 * range.
	 */
	private void startMusicPlayer(int playCnt){
		if(List_sliderMusic != null && List_sliderMusic.size() > 0){
			if(List_sliderMusic.get(playCnt) != null){
				musicPlayer = new MediaPlayer(); 
				musicPlayer.setOnCompletionListener(this);
				musicPlayer.setOnPreparedListener(this);
				musicPlayer.setOnSeekCompleteListener(this);
				musicPlayer.setOnErrorListener(this);
				musicPlayer.setOnInfoListener(this);
				try {
					musicPlayer.setDataSource(List_sliderMusic.get(playCnt));	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					musicPlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Refreshes the app's stored screen size before the normal configuration handling.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		_App.setRealNow_size();
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressWarnings("deprecation")
	public void setSystemBarVisible(boolean visible, int sdkVersion){
         
         if (sdkVersion >= Build.VERSION_CODES.KITKAT){//안드로이드 4.4 이상
        	 int flag = getWindow().getDecorView().getSystemUiVisibility();
        	 int fullScreen = 8;
             if (visible){
            	 if ( (flag & fullScreen) !=0){
            		  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            	 }
             } else {
            	 
            	 if ( (flag & fullScreen) ==0){
            		 getWindow().getDecorView().setSystemUiVisibility(mnex_controlui.hideStatusBar_type2(flag, fullScreen));
            	 }
             }
         } else {
        	 int flag = getWindow().getDecorView().getSystemUiVisibility();
        	 int fullScreen = 8;
             if (visible){
            	 if ( (flag & fullScreen) !=0){
               		  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
               	 }
             } else {
            	 if ( (flag & fullScreen) ==0){
            		 getWindow().getDecorView().setSystemUiVisibility(flag | fullScreen);
            	 }
             }
         }
                  
     }
	
	/**
	 * Reports the bars as visible when bit 8 of the system UI flags is clear.
	 */
	public boolean isSystemBarVisible(){
		int flag = getWindow().getDecorView().getSystemUiVisibility();
		return (flag & 8) == 0;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int act = event.getAction();
		
		if(event.getPointerCount() == 1){
			if(act == MotionEvent.ACTION_UP){
				float x = event.getX();
				float y = event.getY();
				
				if(LinearLayout_menu_overlay != null){
					if(LinearLayout_menu_overlay.getVisibility() != View.VISIBLE){
						setVisibleMenu(true);

					}else if(LinearLayout_menu_overlay.getVisibility() == View.VISIBLE){
						if(!isTouchInMenuPosition(x, y)){
							setVisibleMenu(false);	
						}
					}
				}
			}
		}

		return super.dispatchTouchEvent(event);
	}
	
	public boolean isTouchInMenuPosition(float x, float y) {
		boolean retBool  = false;
			if(LinearLayout_menu_overlay != null){
				retBool =  chkTouchInside(LinearLayout_menu_overlay, (int) x, (int) y);
			}
		return retBool;
	}
	
	/**
	 * Both edges count as inside. For example, a view at screen x 1000 with width 280 accepts x
	 * from 1000 to 1280.
	 */
	public boolean chkTouchInside(View view, int x, int y) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return (x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight());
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
	
	public int getNowFlipCount() {
		return nowFlipCount;
	}

	public void setNowFlipCount(int nowFlipCount) {
		this.nowFlipCount = nowFlipCount;
	}

	public int getTotalFlipCount() {
		return totalFlipCount;
	}

	public void setTotalFlipCount(int totalFlipCount) {
		this.totalFlipCount = totalFlipCount;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Returning false makes MediaPlayer call onCompletion after an error, so a failing track moves
	 * playback on to the next one.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mp != null) mp.start();
	}

	/**
	 * Frees the finished player and plays the next track, wrapping around. For example, with 3
	 * tracks, index 2 becomes 3, which is greater than 2, so it resets to 0.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		releaseMusicPlayer();
		musicPlayCount++;
		
		if(List_sliderMusic != null){
			if(musicPlayCount > (List_sliderMusic.size()-1)) musicPlayCount = 0;  
		}
		
		startMusicPlayer(musicPlayCount);
	}

	@Override
	public void onStop() {
		// Music stops whenever the activity leaves the foreground; onRestart starts it again.
		releaseMusicPlayer();
		super.onStop();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Restarts the current track from its beginning, because onStop released the player.
		startMusicPlayer(musicPlayCount);
	}
	
	@Override
	public void onDestroy() {
		// Ends the repeating bar-hide loop so it stops running once the activity is destroyed.
		Handler_barHide.removeCallbacks(Runnable_barHide);
		super.onDestroy();
	}
	
	private void releaseMusicPlayer(){
		// The field is cleared before the player is stopped and released, so a second call finds
		// null and does nothing.
		MediaPlayer pl = musicPlayer;
        musicPlayer = null;
        if (pl != null){
        	pl.stop();
        	pl.reset();
        	pl.release();
        }
	}
}
