/*
 * Start screen with two buttons: one opens the socket_Sever activity and the other opens
 * Activity_Main. onCreate hides the system bars before it wires the buttons. setSystemBarVisible
 * reads the decor view's current visibility flags and changes them only when bit value 8 differs
 * from the requested state. isSystemBarVisible reads that same bit.
 */
package mnex.app.photoslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import mnex.app.socket.socket_Sever;
import mnex.app.util.mnex_controlui;

@SuppressLint({
    "ClickableViewAccessibility",
    "InlinedApi"
    })
public class Activity_selectStartMode extends Activity {
	Button Button_servermode;
	Button Button_clientmode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startappmode);
		  // On KitKat or later, the window is made fullscreen and the navigation and status bars
		  // are hidden before the bit check below runs.
		  if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){   													
		    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);													
	        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
	        			View.SYSTEM_UI_FLAG_FULLSCREEN
	        			);
	        	setSystemBarVisible(false, Build.VERSION_CODES.KITKAT);
	        }
	        // This call runs on every version, and its sdk_ver argument picks the branch inside
	        // setSystemBarVisible.
	        setSystemBarVisible(false, android.os.Build.VERSION.SDK_INT);
		setComps();
	}

	private void setComps() {
		Button_servermode = (Button)findViewById(R.id.Button_servermode);
		Button_clientmode = (Button)findViewById(R.id.Button_clientmode);

		Button_servermode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startServerApp();
			}
		});

		Button_clientmode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startClientApp();
			}
		});;
	}

	// Neither launcher calls finish, so this screen stays on the back stack under the opened
	// activity.
	private void startServerApp() {
		Intent intents = new Intent(Activity_selectStartMode.this,
				socket_Sever.class);
		startActivity(intents);

	}
	private void startClientApp() {
		Intent intents = new Intent(Activity_selectStartMode.this,
				Activity_Main.class);
		startActivity(intents);
	}


	// Applies the fullscreen window flag and the helper's visibility value, then runs the KitKat
	// branch of setSystemBarVisible.
	public void setMainUiControl(){
		
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().getDecorView().setSystemUiVisibility(mnex_controlui.hideStatusBar_type2());
    	setSystemBarVisible(false, Build.VERSION_CODES.KITKAT);
	}
	// Showing clears every visibility flag when bit 8 is set. Hiding, when bit 8 is clear, sets
	// the value built by the helper on KitKat or later, and otherwise ORs 8 in, so h = 0 becomes
	// 8.
	public void setSystemBarVisible(boolean show, int sdk_ver)
	{
		
		if(sdk_ver >= Build.VERSION_CODES.KITKAT)
		{
			int h = getWindow().getDecorView().getSystemUiVisibility();
			
			int flag_FullScreen = 8;
			
			if(show)
			{
				if((h & flag_FullScreen) != 0)
					getWindow().getDecorView().setSystemUiVisibility(0);
			}
			else
			{
				if((h & flag_FullScreen) == 0)
					getWindow().getDecorView().setSystemUiVisibility(mnex_controlui.hideStatusBar_type2(h,flag_FullScreen));
			}
		}
		else
		{
			int h = getWindow().getDecorView().getSystemUiVisibility();
			int flag_FullScreen = 8;
			if(show)
			{
				if((h & flag_FullScreen) != 0)
					getWindow().getDecorView().setSystemUiVisibility(0);
			}
			else
			{
				if((h & flag_FullScreen) == 0)
					getWindow().getDecorView().setSystemUiVisibility(h | flag_FullScreen);
			}
		}
	}
	// Returns true exactly when bit value 8 is clear in the decor view's visibility flags.
	public boolean isSystemBarVisible()
	{
		int h = getWindow().getDecorView().getSystemUiVisibility();
		int flag_FullScreen = 8;
		if((h & flag_FullScreen) == 0) return true;
		else return false;
	}
	

}
