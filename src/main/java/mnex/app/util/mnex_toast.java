/*
 * Wraps a SuperActivityToast with fixed styling: purple background, a left icon, white text, touch
 * to dismiss, and 3500 ms unless the short form picks 2000 ms. getInstance reinitializes one
 * shared instance with the new activity and text. That replaces the toast every earlier
 * getInstance caller also holds. show displays the current toast. hide schedules its dismissal on
 * Handler_hide, and afterwards show does nothing until init or the setter supplies a toast.
 */
package mnex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import extlib.lib.com.supertoast.SuperActivityToast;
import extlib.lib.com.supertoast.SuperToast;

import mnex.app.photoslider.R;

public class mnex_toast {
	private SuperActivityToast superActivityToast;
	/**
	 * new Handler() binds to the Looper of the thread that first loads this class and throws if it
	 * has none, so first use must be on a Looper thread such as the main thread.
	 */
	static Handler Handler_hide = new Handler();
	private Context mContext;

	public SuperActivityToast getSuperActivityToast() {
		return superActivityToast;
	}

	public void setSuperActivityToast(SuperActivityToast superActivityToast) {
		this.superActivityToast = superActivityToast;
	}
	

	private mnex_toast(){
	}
	
	/**
	 * Not synchronized; calls from several threads can interleave in init.
	 */
	public static mnex_toast getInstance(Activity act,String text){
		mnex_toastHolder.INSTANCE.init( act, text );
		
		return mnex_toastHolder.INSTANCE;
	}


	private void init(Activity act,String text){
		SuperActivityToast superActivityToasts  = new SuperActivityToast(act);
		superActivityToasts.setText(text);
		superActivityToasts.setDuration(3500);
		superActivityToasts.setBackground(SuperToast.Background.PURPLE);
		superActivityToasts.setIcon(R.drawable.icon_tag, SuperToast.IconPosition.LEFT);
		superActivityToasts.setTextColor(Color.WHITE);
		superActivityToasts.setTouchToDismiss(true);
		
		setSuperActivityToast(superActivityToasts);
	}

	public mnex_toast(Activity act,String text){
		SuperActivityToast superActivityToasts  = new SuperActivityToast(act);
		superActivityToasts.setText(text);
		superActivityToasts.setDuration(3500);
		superActivityToasts.setBackground(SuperToast.Background.PURPLE);
		superActivityToasts.setIcon(R.drawable.icon_tag, SuperToast.IconPosition.LEFT);
		superActivityToasts.setTextColor(Color.WHITE);
		superActivityToasts.setTouchToDismiss(true);
		
		setSuperActivityToast(superActivityToasts);
	}
	
	public mnex_toast(Activity act,String text, boolean isShort){
		SuperActivityToast superActivityToasts  = new SuperActivityToast(act);
		superActivityToasts.setText(text);
		if(isShort){
			superActivityToasts.setDuration(2000);
		}else{
			superActivityToasts.setDuration(3500);
		}
		superActivityToasts.setBackground(SuperToast.Background.PURPLE);
		superActivityToasts.setIcon(R.drawable.icon_tag, SuperToast.IconPosition.LEFT);
		superActivityToasts.setTextColor(Color.WHITE);
		superActivityToasts.setTouchToDismiss(true);
		
		setSuperActivityToast(superActivityToasts);
	}
	
	public void show() {
		if(getSuperActivityToast() != null)
			getSuperActivityToast().show();
	}
	
	public void hide( Activity activity ) {
		if(getSuperActivityToast() != null){

		    // Dismisses after 2000 ms, then cancels every SuperActivityToast, not just this one,
		    // and lets the toast and its activity go. The activity parameter is not used.
		    Handler_hide.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	if(getSuperActivityToast() == null) return;
		            	getSuperActivityToast().dismiss();
		            	getSuperActivityToast().cancelAllSuperActivityToasts();
		            	setSuperActivityToast(null);
		            }
		        }, 2000);
		}
	}
	
	  /**
	   * INSTANCE is created when getInstance first touches the holder.
	   */
	  private static class mnex_toastHolder {
		        public static final mnex_toast INSTANCE = new mnex_toast();
		    }
	
}
