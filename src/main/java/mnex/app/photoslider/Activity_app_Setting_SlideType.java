/*
 * Settings screen where the user picks one of five slide-in animations and one of three image
 * display modes, and sees both previewed on a sample image. Each choice is stored as an int
 * preference index, under "slide_type_idx" or "image_displaytype_idx". setComp finds the views,
 * restores the stored indices into the check states and attaches click handlers. Each click checks
 * exactly one item in its group, saves its index at once, and replays the preview through
 * setSampleDisplayScale and showSampleAni. The close button writes the checked slide index once
 * more and finishes. The running preview animation is kept in fields so a new selection can cancel
 * the old one first.
 */
package mnex.app.photoslider;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mnex.app.util.mnex_pref;

public class Activity_app_Setting_SlideType extends Activity {
	Context mContext;
	ImageView ImageView_slide_action;
	/**
	 * Slide-type choices; an item's array index is the value saved under "slide_type_idx" and
	 * passed to showSampleAni.
	 */
	CheckedTextView[] checkedTextViews;
	/**
	 * Display-mode choices; an item's array index is the value saved under "image_displaytype_idx"
	 * and passed to setSampleDisplayScale.
	 */
	CheckedTextView[] checkedTextViewsDisplay;
	ObjectAnimator fadeAni;
	/**
	 * Current preview animation, kept so showSampleAni can cancel it before it loads the next one.
	 */
	Animation slideAni;
	LinearLayout LinearLayout_slide_action;
	Button Button_close;
	/**
	 * Shared by setSampleDisplayScale: lp_0 lets the sample keep its own size, lp_1 makes it fill
	 * its parent.
	 */
	LinearLayout.LayoutParams lp_0 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_option_slidetype);
		mContext=this;
		// setComp looks views up by id, so it has to run after setContentView.
		setComp();
	}
	
	private void setComp(){
		Button_close=(Button)findViewById(R.id.Button_close);
		
		ImageView_slide_action=(ImageView)findViewById(R.id.ImageView_slide_action);
		LinearLayout_slide_action=(LinearLayout)findViewById(R.id.LinearLayout_slide_action);
		// The sample starts as a background; setSampleDisplayScale later clears the background and
		// sets the same drawable as the image content, which is what the scale type acts on.
		ImageView_slide_action.setBackgroundResource(R.drawable.img_sample_cup);
		
		
		checkedTextViews=new CheckedTextView[5];
		checkedTextViewsDisplay=new CheckedTextView[3];
		checkedTextViews[0]=(CheckedTextView)findViewById(R.id.CheckedTextView_text0);
		checkedTextViews[1]=(CheckedTextView)findViewById(R.id.CheckedTextView_text1);
		checkedTextViews[2]=(CheckedTextView)findViewById(R.id.CheckedTextView_text2);
		checkedTextViews[3]=(CheckedTextView)findViewById(R.id.CheckedTextView_text3);
		checkedTextViews[4]=(CheckedTextView)findViewById(R.id.CheckedTextView_text4);
		
		checkedTextViewsDisplay[0]=(CheckedTextView)findViewById(R.id.CheckedTextView_text2_0);
		checkedTextViewsDisplay[1]=(CheckedTextView)findViewById(R.id.CheckedTextView_text2_1);
		checkedTextViewsDisplay[2]=(CheckedTextView)findViewById(R.id.CheckedTextView_text2_2);
		
		
		//저장값가져오기
		final int savedType=mnex_pref.getPrefInt(mContext,"slide_type_idx",0);
		
		
		//값적용하기(탭)
		
		for(int u=0, size=checkedTextViews.length;u<size;u++){
			// If the stored index is outside 0 to 4, no item is checked here.
			if(u==savedType){
				checkedTextViews[u].setChecked(true);
			}else{
				checkedTextViews[u].setChecked(false);
			}
		}
		
		//텍스트선택이벤트 탭
		for(int i=0,size=checkedTextViews.length;i<size;i++){
			// The tag carries the item's index, so one shared click logic can tell which item was
			// tapped.
			checkedTextViews[i].setTag(i);
			checkedTextViews[i].setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					for(int nn=0,size=checkedTextViews.length;nn<size;nn++){
						// Tapping item 2 checks index 2, unchecks 0, 1, 3 and 4, and previews
						// slide type 2.
						int selectedV=(Integer)v.getTag();
						
						if(nn==selectedV){
							checkedTextViews[nn].setChecked(true);
							// The stored display mode is re-applied first, so the preview shows
							// the new motion at the current scale.
							setSampleDisplayScale(mnex_pref.getPrefInt(mContext,"image_displaytype_idx",0));
							showSampleAni(selectedV);
 						}else{
							checkedTextViews[nn].setChecked(false);
 						}
						// The same index is written on each pass of the loop, so the choice is
						// saved even if the screen is left without the close button.
						mnex_pref.setPref(mContext,"slide_type_idx",selectedV);
					}
				}
			});

		}
		
		//텍스트선택이벤트 표시
		final int savedType_display=mnex_pref.getPrefInt(mContext,"image_displaytype_idx",0);
		// On opening, only the scale is applied; no animation plays until an item is tapped.
		setSampleDisplayScale(savedType_display);
		
		for(int u=0, size=checkedTextViewsDisplay.length;u<size;u++){
			if(u==savedType_display){
				checkedTextViewsDisplay[u].setChecked(true);
				
			}else{
				checkedTextViewsDisplay[u].setChecked(false);
			}
		}
		for(int i=0,size=checkedTextViewsDisplay.length;i<size;i++){
			checkedTextViewsDisplay[i].setTag(i);
			checkedTextViewsDisplay[i].setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					for(int nn=0,size=checkedTextViewsDisplay.length;nn<size;nn++){
						int selectedV=(Integer)v.getTag();
						
						if(nn==selectedV){
							checkedTextViewsDisplay[nn].setChecked(true);
							
							// Uses the newly tapped display index, but replays the slide type
							// already in preferences.
							setSampleDisplayScale((Integer)v.getTag());
							showSampleAni(mnex_pref.getPrefInt(mContext,"slide_type_idx",0));
						}else{
							checkedTextViewsDisplay[nn].setChecked(false);
						}
						mnex_pref.setPref(mContext,"image_displaytype_idx",selectedV);
					}

				}
			});

		}
		
		//닫기버튼
		Button_close.setOnClickListener(new View.OnClickListener() {
			
			
			// If no slide item is checked, for example after an out-of-range stored value and no
			// tap, setCheckSlideType writes nothing.
			@Override
			public void onClick(View v) {
				//선택한 방식으로 저장하기
				setCheckSlideType();
				
				finish();
			}
		});
		
	}
	
	/**
	 * Stores the index of the first checked slide item and stops; with no checked item, the
	 * preference is left as it was.
	 */
	private void setCheckSlideType(){
		for(int i=0,size=checkedTextViews.length;i<size;i++){
			if(checkedTextViews[i].isChecked()){
				mnex_pref.setPref(mContext,"slide_type_idx",i);
				break;
			}
		}
	}
	
	/**
	 * Same scan for the display-mode group, written under "image_displaytype_idx".
	 */
	private void setCheckDisplayType(){
		for(int i=0,size=checkedTextViewsDisplay.length;i<size;i++){
			if(checkedTextViewsDisplay[i].isChecked()){
				mnex_pref.setPref(mContext,"image_displaytype_idx",i);
				break;
			}
		}
	}
	
	
	
	
	
	


	/**
	 * Cancels any running preview, loads the animation resource that matches the type, then plays
	 * it on the sample image.
	 */
	private void showSampleAni(int type){
		if(slideAni!=null){
			slideAni.cancel();
		}
		if(fadeAni!=null){
			fadeAni.cancel();
		}
		slideAni=null;
		fadeAni=null;
		
		
		
		// A type matching none of these constants leaves slideAni null, so the guard below skips
		// it and the sample stays still.
		switch (type) {
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_TOP://짧게 내려오기
			slideAni = AnimationUtils.loadAnimation(mContext,R.anim.push_down_in);
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_BOTTOM://짧게 올라오기
			slideAni = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
			
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_LEFT://왼쪽에서 오른쪽으로 
			slideAni = AnimationUtils.loadAnimation(mContext,R.anim.anim_slide_in_left);
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_RIGHT:
			slideAni = AnimationUtils.loadAnimation(mContext,R.anim.anim_slide_in_right);
			break;
		case Activity_app_Setting.PREF_SLIDE_TYPE_FROM_FADEIN://페이드
			slideAni = AnimationUtils.loadAnimation(mContext,R.anim.anim_fade_in);
			break;
		
		}
		
		
		if(ImageView_slide_action!=null&&slideAni!=null){
			// These durations override whatever the animation resources set: 250 ms for the moving
			// types, 1500 ms for the fade.
			slideAni.setDuration(250);
			if(type==Activity_app_Setting.PREF_SLIDE_TYPE_FROM_FADEIN){
				slideAni.setDuration(1500);
			}
			// REVERSE with INFINITE plays the animation forward, then backward, over and over,
			// until the next call cancels it.
			slideAni.setRepeatMode(Animation.REVERSE);
			slideAni.setRepeatCount(Animation.INFINITE);
			ImageView_slide_action.setAnimation(slideAni);
			ImageView_slide_action.startAnimation(slideAni);
		}
	}
	
	/**
	 * Resets the sample to the image drawable, then picks layout size, bounds adjustment and scale
	 * type from the display index; an unknown index resets the image but leaves the layout
	 * unchanged.
	 */
	private void setSampleDisplayScale(int type){
		if(ImageView_slide_action!=null){
			ImageView_slide_action.setBackgroundResource(0);
			ImageView_slide_action.setImageResource(R.drawable.img_sample_cup);
			ImageView_slide_action.invalidate();
			switch (type) {
			case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_ORIGIN:
				// Wrap-content size with CENTER, so the image is shown at its own size without
				// scaling.
				ImageView_slide_action.setLayoutParams(lp_0);
				ImageView_slide_action.setAdjustViewBounds(true);
				ImageView_slide_action.setScaleType(ImageView.ScaleType.CENTER);
				break;
			case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO_NO:
				// Fills the parent and FIT_XY stretches the image to both edges, ignoring its
				// aspect ratio.
				ImageView_slide_action.setLayoutParams(lp_1);
				ImageView_slide_action.setAdjustViewBounds(false);
				ImageView_slide_action.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			case Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO:
				// Fills the parent and FIT_CENTER scales the image until it fits while keeping its
				// aspect ratio.
				ImageView_slide_action.setLayoutParams(lp_1);
				ImageView_slide_action.setAdjustViewBounds(true);
				ImageView_slide_action.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;

			}
		}
	}

}
