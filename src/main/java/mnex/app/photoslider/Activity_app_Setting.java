/*
 * Runs the app's settings screen: a preference fragment shows the options, and the activity runs
 * the dialogs for picking Dropbox folders and for setting the clock widget. onCreate builds a
 * Dropbox session from tokens saved in the "signPhotoSlider" preferences, and onResume finishes a
 * login started by startDropboxAuth and saves the new token. A folder pick goes from a fragment
 * click to getDropBoxDIR, which opens the list dialog and starts a ListDirs_fromDropBox task; the
 * task's reply reaches handler, which refills the dialog through showSelectDropBoxDIR. The chosen
 * path returns through the static mListener, which the fragment sets in its onCreate and clears in
 * onDestroy, and the fragment saves the path and shows it as the summary. Clock controls write
 * their values straight through mnex_pref and refresh the clock preference summary with
 * setSummaryClockEdit.
 */
package mnex.app.photoslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mnex.app.adapter.dirList_arrayItem;
import mnex.app.adapter.dirList_arryAdapter;
import mnex.app.code._ETC;
import mnex.app.photoslider.ListFiles_fromDropBox.FILE_TYPE;
import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mnex_pref;
import mnex.app.util.mnex_string;

import org.apache.commons.lang3.StringUtils;

public class Activity_app_Setting extends Activity {

	/**
	 * Set to the newest instance in onCreate, and read by the pref helpers and the list adapter.
	 * Inside dev_admin_preferences the name refers to the fragment's own field instead, which
	 * holds the application instance.
	 */
	public static Context mContext;
	public final static String TAG = "mnex.option.app_setting";

	/**
	 * Cached in onCreate; the fragment reads it as Activity_app_Setting.this.res to compare saved
	 * paths with the root label.
	 */
	Resources res;
	
	// #####################################
	// ##		preference Static Parame
	// #####################################
	// 라이선스 표시
	public static final String PREF_SHOWCC = "showcc";
	// 슬라이딩 효과
	public static final String PREF_SLIDE_TYPE = "slide_type";
	/**
	 * The _IDX keys hold int indexes; setInitPrefValue reads them, and setPrefOnStop writes
	 * slide_type_idx back with 0 when it is absent.
	 */
	public static final String PREF_SLIDE_TYPE_IDX = "slide_type_idx";
	// 대표자명칭
	public static final String PREF_USERNAME = "user_name";
	/**
	 * setPrefOnStop rewrites this key in the default preferences with its value trimmed.
	 */
	public static final String PREF_APPVER = "app_ver_name";
	// 이미지 출력 타입
	public static final String PREF_DISPLAY_TYPE = "image_displaytype";
	public static final String PREF_DISPLAY_TYPE_IDX = "image_displaytype_idx";
	// 지정된 디렉토리의 이미지 출력
	public static final String PREF_DROPBOXACT_DIR_IMAGE = "dropboxact_dir_image";
	/**
	 * The two *_PATH keys hold the folder chosen in the Dropbox dialog, written by setPrefValue
	 * and read back with "/" as the default.
	 */
	public static final String PREF_DROPBOXACT_DIR_IMAGEPATH = "dropboxact_dir_image_path";
	// 지정된 디렉토리의 음원 출력
	public static final String PREF_DROPBOXACT_DIR_MUSIC = "dropboxact_dir_music";
	public static final String PREF_DROPBOXACT_DIR_MUSICPATH = "dropboxact_dir_music_path";
	// 시계 위젯 표시
	public static final String PREF_CLOCK_ONOFF = "clock_onoff";
	// 시계 위젯 수정
	public static final String PREF_CLOCK_EDIT = "clock_edit";
	// 시계 위젯 위치
	public static final String PREF_CLOCK_POSITION = "clock_position";
	/**
	 * Holds PREF_CLOCK_VIEWTYPE_ANALOG or PREF_CLOCK_VIEWTYPE_DIGITAL.
	 */
	public static final String PREF_CLOCK_VIEWTYPE = "clock_view";
	/**
	 * Boolean theme for the analog clock; true is the white clock, matching the Switch being
	 * checked.
	 */
	public static final String PREF_CLOCK_VIEWTYPE_ANALOG_THEME = "clock_analog_theme";
	/**
	 * Index into mnex_string.timeType for the digital clock's format; the clock dialog reads it
	 * with 1 as the default.
	 */
	public static final String PREF_CLOCK_VIEWTYPE_DIGITAL_THEME = "clock_digital_theme";
	
	
	// #####################################
	// ##		preference SET VALUE
	// #####################################
	public static final int PREF_SLIDE_TYPE_FROM_TOP = 0;
	public static final int PREF_SLIDE_TYPE_FROM_BOTTOM = 1;
	public static final int PREF_SLIDE_TYPE_FROM_LEFT = 2;
	public static final int PREF_SLIDE_TYPE_FROM_RIGHT = 3;
	public static final int PREF_SLIDE_TYPE_FROM_FADEIN = 4;
	/**
	 * Values stored under PREF_DISPLAY_TYPE_IDX.
	 */
	public static final int PREF_SLIDE_DISPLAYTYPE_ORIGIN = 0;
	public static final int PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO_NO = 1;
	public static final int PREF_SLIDE_DISPLAYTYPE_SPREAD_RATIO = 2;
	/**
	 * These four values equal the index of each button in Button_clockPosArr and the tag set on
	 * it, so a tapped button's tag can be saved as the position.
	 */
	public static final int PREF_CLOCK_POS_LEFT = 0;
	public static final int PREF_CLOCK_POS_TOP = 1;
	public static final int PREF_CLOCK_POS_RIGHT = 2;
	public static final int PREF_CLOCK_POS_BOTTOM = 3;
	public static final int PREF_CLOCK_VIEWTYPE_ANALOG = 0;
	public static final int PREF_CLOCK_VIEWTYPE_DIGITAL = 1;
	public static final boolean PREF_CLOCK_VIEWTYPE_ANALOG_BLACK = false;
	public static final boolean PREF_CLOCK_VIEWTYPE_ANALOG_WHITE = true;

	// #####################################
	// ## Dropbox Config
	// #####################################
	public boolean isLinkedDropbox;
	public DropboxAPI<AndroidAuthSession> dropboxApi;
	public static final String INTENT_DROPBOX_LINK = "dropboxLinked";
	/**
	 * At most one clock dialog is kept here; showSelectClockWidgetPosition dismisses the old one
	 * before building a new one.
	 */
	AlertDialog AlertDialog_selectClockPos;
	AnalogClock Button_clockAnalog;
	AnalogClock Button_clockAnalog_gray;
	Button Button_clockDigital;
	/**
	 * Built with four entries in the order left, top, right, bottom, one per PREF_CLOCK_POS_*
	 * value.
	 */
	Button[] Button_clockPosArr;
	Switch Switch_clock_theme;
	LinearLayout LinearLayout_analog;

	/**
	 * This field and the view fields below belong to the folder dialog; each call of
	 * showSelectDropBoxDIR with isFirstPop true clears them and finds them again in a newly
	 * inflated layout.
	 */
	private AlertDialog.Builder AlertDialogBuilder_setup_dialog;
	private DialogInterface AlertInterface_setup_dialog;
	/**
	 * Shown in place of the list when a folder has no subfolders; tapping it saves the current
	 * folder.
	 */
	private Button Button_temp;
	private Button Button_close;
	private TextView Button_goToRoot;
	private TextView Button_goToUp;
	private ProgressBar ProgressBar_load;
	private LinearLayout LinearLayout_TOP;
	private TextView TextView_title;
	private LinearLayout LinearLayout_goToRoot;
	private LinearLayout LinearLayout_goToUp;
	private View dialogInnerView;
	ListView ListView_dir;
	dirList_arryAdapter dirlist_Adapter;
	List<dirList_arrayItem> dirlist_arrayItems;
	/**
	 * Shared by both dialog layouts; its gravity is set to CENTER each time one is inflated.
	 */
	private LayoutParams Linear_params = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Latest listing from the handler, with sendList_hasChild as a parallel list of flags (1 means
	 * the folder has subfolders).
	 */
	ArrayList<String> sendList;
	ArrayList<Integer> sendList_hasChild;
	
	
	// DropBox 접근 처리하는 핸들러
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<String> result = msg.getData().getStringArrayList("data");
			ArrayList<Integer> result_hasChild = msg.getData().getIntegerArrayList("data_child");

			// A missing "type" counts as images, and a missing "isRoot" counts as the root.
			String result_type = msg.getData().getString("type", "image");
			boolean result_root = msg.getData().getBoolean("isRoot", true);
			boolean result_firstPop = msg.getData().getBoolean("isFirstPop", true);

			String result_fromPath = null;
			// A source path is read only for a subfolder listing; for the root,
			// showSelectDropBoxDIR replaces it with the root label anyway.
			if ( !result_root ) {
				result_fromPath = msg.getData().getString("data_fromPath");
			}

			sendList = null;
			sendList_hasChild = null;
			// A null listing leaves the dialog as it is, and only the spinner is hidden.
			if(result != null){
				sendList = new ArrayList<String>();
				sendList = result;
				sendList_hasChild = new ArrayList<Integer>();
				sendList_hasChild = result_hasChild;
				
				// isFirstPop is passed as false, so the open dialog is refilled, not rebuilt.
				showSelectDropBoxDIR(false,  // 뷰 초기화 여부
							result_fromPath, // 이동한 기준 경로
							sendList, sendList_hasChild, // 문자와 하위디렉토리 표시 여부 (구분값 1: 있슴, 0: 없슴)
						result_type, // title 표시용
						result_root // 루트 디렉토리 여부
				);	
			}
			
			// The spinner is hidden whether or not data arrived, once per reply.
			if ( ProgressBar_load != null ) {
				ProgressBar_load.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getScanCode();

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lets nested listeners reach this instance explicitly.
	 */
	public Activity_app_Setting getActivity_app_Setting() {
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The settings fragment is built anew below and, as an inner class, can't be rebuilt from
		// saved state, so none is handed on.
		super.onCreate(null);
		// mContext must be set before createDropboxSession and the fragment run, since both read
		// preferences through it.
		res = getResources();
		mContext = this;
		
		
		// Dropbox 세션 초기화
		dropboxApi = createDropboxSession(mContext);
		if (getIntent() != null)
			isLinkedDropbox = getIntent().getBooleanExtra(
					INTENT_DROPBOX_LINK, false);
		
		// The fragment receives isLinkedDropbox and dropboxApi as they are at this moment; a link
		// finished later in onResume is read from the session in the fragment's onResume.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content,
						new dev_admin_preferences(  isLinkedDropbox, dropboxApi )).commit();

		// With readAgain false, the XML defaults are applied only if they have not been applied
		// before, so values the user has saved are kept.
		PreferenceManager.setDefaultValues(this, R.xml.app_info_set,false);
	}
	
	/**
	 * Builds the Dropbox API from the token stored in the "signPhotoSlider" preferences; this
	 * screen and Activity_Main both get their session here.
	 */
	public static DropboxAPI<AndroidAuthSession> createDropboxSession(Context mContext) {
		try {
			AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
			AndroidAuthSession session = null;

			// Mode 0 is MODE_PRIVATE; these token entries are separate from the default
			// preferences used by the fragment.
			SharedPreferences prefs = mContext.getSharedPreferences(
					"signPhotoSlider", 0);
			// The OAuth1 pair is kept under authKey and auth1Name; the OAuth2 marker and token are
			// kept under auth2Key and auth2Name.
			String key = prefs.getString("mPhotoSlider_dropbox_authKey", null);
			String secret = prefs.getString("mPhotoSlider_dropbox_auth1Name", null);
			String key_auth2 = prefs.getString("mPhotoSlider_dropbox_auth2Key",
					null);
			String key_name_auth2 = prefs.getString(
					"mPhotoSlider_dropbox_auth2Name", null);
			// When both auth2 entries exist, they decide the session even if an OAuth1 pair is
			// also stored.
			if (key_auth2 != null && key_name_auth2 != null) {
				// Only the OAuth2 marker written by storeOAuth builds a session; any other value
				// in the auth2 key leaves session null, so no API is returned and
				// startDropboxAuth would fail.
				if ("oauth2:".equals(key_auth2)) {
					session = new AndroidAuthSession(appKeys, key_name_auth2);
				}
			} else if (key == null || secret == null) {
				// With no stored token the session is unlinked, and startDropboxAuth can then
				// start a new login on it.
				session = new AndroidAuthSession(appKeys);
			} else {
				// The OAuth1 pair is used with _ETC.ACCESS_TYPE as the access type.
				AccessTokenPair token = new AccessTokenPair(key, secret);
				session = new AndroidAuthSession(appKeys, _ETC.ACCESS_TYPE,
						token);
			}

			// Any exception while building the session is swallowed, and the caller then gets
			// null.
			if (session != null)
				return new DropboxAPI<AndroidAuthSession>(session);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Opens the Dropbox OAuth2 login from this activity; the result is handled in onResume when
	 * the activity returns. dropboxApi must be non-null.
	 */
	public void startDropboxAuth() {
		dropboxApi.getSession().startOAuth2Authentication(
				Activity_app_Setting.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs on the return from the login screen, and authenticationSuccessful is
		// true only when that login has just completed.
		if ( dropboxApi != null && dropboxApi.getSession() != null ) {
			if ( dropboxApi.getSession().authenticationSuccessful() )
				try {
					// MANDATORY call to complete auth.
					// Sets the access token on the session
					dropboxApi.getSession().finishAuthentication();
					// The token returned here is discarded; storeOAuth reads it again from the
					// session.
					dropboxApi.getSession().getOAuth2AccessToken();
					// Saving the token lets the next createDropboxSession call build a linked
					// session, so the login is needed only once.
					storeOAuth(dropboxApi.getSession());
				} catch (IllegalStateException e) {
				}
		}
	}
	
	 /**
	  * Saves only one kind of token: an OAuth2 token returns early, and an OAuth1 pair is stored
	  * only when there is no OAuth2 token. commit writes the file before returning.
	  */
	 private void  storeOAuth(AndroidAuthSession session) {
	        // Store the OAuth 2 access token, if there is one.
	        String oauth2AccessToken = session.getOAuth2AccessToken();
	        if (oauth2AccessToken != null) {
	            SharedPreferences prefs = getSharedPreferences("signPhotoSlider", 0);
	            SharedPreferences.Editor edit = prefs.edit();
	            // This literal marker is what createDropboxSession compares against before it uses
	            // the token under auth2Name.
	            edit.putString("mPhotoSlider_dropbox_auth2Key", "oauth2:");
	            edit.putString("mPhotoSlider_dropbox_auth2Name", oauth2AccessToken);
	            edit.commit();
	            return;
	        }
	        // Store the OAuth 1 access token, if there is one.
	        AccessTokenPair oauth1AccessToken = session.getAccessTokenPair();
	        if (oauth1AccessToken != null) {
	            SharedPreferences prefs = getSharedPreferences("signPhotoSlider", 0);
	            SharedPreferences.Editor edit = prefs.edit();
	            // createDropboxSession reads the OAuth1 pair back from these two names.
	            edit.putString("mPhotoSlider_dropbox_authKey", oauth1AccessToken.key);
	            edit.putString("mPhotoSlider_dropbox_auth1Name", oauth1AccessToken.secret);
	            edit.commit();
	            return;
	        }
	    }

	/**
	 * Keeps the open dialog and only reloads its list, as when entering a subfolder or jumping to
	 * the root.
	 */
	public void getDropBoxDIR(
			boolean isRoot,
			String path,
			FILE_TYPE type) {
		getDropBoxDIR(
				false, 
				isRoot, 
				path, 
				type);
	}

	/**
	 * Starts a folder listing of the given type. With isFirstPop true, a new dialog is first built
	 * from the previous sendList and its list is emptied, and rows appear when the handler gets
	 * the reply.
	 */
	public void getDropBoxDIR(boolean isFirstPop,
			boolean isRoot, 
			String path,
			FILE_TYPE type) {
		
		if ( ProgressBar_load != null ) {
			ProgressBar_load.setVisibility(View.VISIBLE);
		}
		
		// showSelectDropBoxDIR turns this key into a title and a FILE_TYPE; every type other than
		// MUSIC counts as images.
		String typeStr = "image";
		if ( type == FILE_TYPE.MUSIC ) {
			typeStr = "music";
		}
		
		if ( isFirstPop ) {
			showSelectDropBoxDIR (
					isFirstPop, // 뷰 초기화 여부
					path, // 이동한 기준 경로
					sendList, sendList_hasChild, // 문자와 하위디렉토리 표시 여부 (구분값 1: 있슴, 0: 없슴)
					typeStr, // title 표시용
					isRoot // root 디렉토리 여부
			);
			
			// Must come after showSelectDropBoxDIR, which finds the new ListView_dir that the
			// adapter is bound to.
			setInitList();
		}
		
		// Any listing still in progress is cancelled and replaced, so listFiles refers only to the
		// latest one.
		if ( listFiles != null ) {
			listFiles.cancel(true);
			listFiles = null;
		}
		listFiles = new ListDirs_fromDropBox(
				dropboxApi, isFirstPop,
				isRoot, path,
				handler, // main handler 
				type); // FILE_TYPE type
		listFiles.execute();
	}
	
	/**
	 * Gives the dialog a new empty list and adapter. The handler later fills dirlist_arrayItems in
	 * place and calls notifyDataSetChanged, so the adapter must wrap this same list.
	 */
	private void setInitList() {
		dirlist_arrayItems = new ArrayList<dirList_arrayItem>();
		if ( dirlist_Adapter != null ) {
			dirlist_Adapter.notifyDataSetChanged();
		}
		dirlist_Adapter = new dirList_arryAdapter(
				mContext, R.layout.spin_item, dirlist_arrayItems);
		ListView_dir.setAdapter(dirlist_Adapter);
	}

	ListDirs_fromDropBox listFiles;
	public void showSelectDropBoxDIR() {
		
	}

	/**
	 * With isFirstPop true, closes any old dialog, inflates and wires a new one, and shows it.
	 * Every call then updates the title and the up link, fills the rows, and rebinds item clicks.
	 * titleStr arrives as "image" or "music"; any other value leaves the type null.
	 */
	public void showSelectDropBoxDIR(
			boolean isFirstPop, 
			String fromPath,
			final ArrayList<String> dirList,
			final ArrayList<Integer> dirList_hasChild, 
			String titleStr, 
			boolean isRoot) {
		
		FILE_TYPE type = null;
		
		if ( "image".equals(titleStr) ) {
			titleStr = res.getString(R.string.str_photos);
			type = FILE_TYPE.IMAGE;
		} else if ( "music".equals(titleStr) ) {
			titleStr = res.getString(R.string.str_background_musics);
			type = FILE_TYPE.MUSIC;
		}
		// Final copy captured by the listeners below, so each saved path goes to the folder type
		// this dialog was opened for.
		final FILE_TYPE sendType = type;
		
		if ( isFirstPop ) {
			// The old dialog is dismissed before its references are dropped, so only one folder
			// dialog is on screen.
			if ( AlertDialogBuilder_setup_dialog != null ) {
				closePopDialogInterface(AlertInterface_setup_dialog);
				AlertDialogBuilder_setup_dialog = null;
			}
			
			if ( AlertInterface_setup_dialog != null )
				AlertInterface_setup_dialog = null;
			if ( Button_goToRoot != null ) Button_goToRoot = null;
			if ( Button_goToUp != null ) Button_goToUp = null;
			if ( Button_close != null )  Button_close = null;
			if ( Button_temp != null )  Button_temp = null;
			if ( ProgressBar_load != null ) ProgressBar_load = null;
			if ( LinearLayout_TOP != null )  LinearLayout_TOP = null;
			if ( TextView_title != null )  TextView_title = null;
			if ( LinearLayout_goToRoot != null ) LinearLayout_goToRoot = null;
			if ( LinearLayout_goToUp != null ) LinearLayout_goToUp = null;
			
			dialogInnerView = getLayoutInflater().inflate(R.layout.pop_dialog_listview, null);
			dialogInnerView.setBackgroundColor(Color.TRANSPARENT);
			Linear_params.gravity = Gravity.CENTER;
			dialogInnerView.setLayoutParams(Linear_params);
			
			Button_goToRoot = (TextView)dialogInnerView.findViewById(R.id.Button_goToRoot);
			Button_goToUp = (TextView)dialogInnerView.findViewById(R.id.Button_goToUp);
			Button_close = (Button)dialogInnerView.findViewById(R.id.Button_close);;
			Button_temp = (Button)dialogInnerView.findViewById(R.id.Button_temp);;
			TextView_title = (TextView)dialogInnerView.findViewById(R.id.TextView_title);
			LinearLayout_TOP = (LinearLayout)dialogInnerView.findViewById(R.id.LinearLayout_TOP);
			LinearLayout_goToRoot = (LinearLayout)dialogInnerView.findViewById(R.id.LinearLayout_goToRoot);
			LinearLayout_goToUp = (LinearLayout)dialogInnerView.findViewById(R.id.LinearLayout_goToUp);
			
			ListView_dir = (ListView)dialogInnerView.findViewById(R.id.ListView_dir);
			ProgressBar_load = (ProgressBar)dialogInnerView.findViewById(R.id.ProgressBar_load);
			// The list is limited to half the device's real height; Button_temp takes the same
			// size so it fills the list's area when a folder is empty.
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			rp.height = _App.DEVICE_REAL_HEIGHT/2;
			ListView_dir.setLayoutParams(rp);
			Button_temp.setLayoutParams(rp);
			
			// "Root" saves "/" at once and reloads the same dialog with a root listing through the
			// three-argument overload.
			if ( Button_goToRoot != null && LinearLayout_goToRoot != null ) {
				LinearLayout_goToRoot.setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							mListener.setPrefValue(
									sendType, 
									"/");
							getDropBoxDIR(true, "/", sendType);
						}
					});
			}
			
			if ( Button_close != null ) {
				Button_close.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								closePopDialogInterface(AlertInterface_setup_dialog);
							}
						});
			}
			
			if ( LinearLayout_TOP != null ) {
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams( 
						LayoutParams.FILL_PARENT,  
						LayoutParams.FILL_PARENT);
				LinearLayout_TOP.setLayoutParams(lps);
			}
			
			
			try {

				// AlertInterface_setup_dialog keeps the dialog returned by show(); the close
				// button and every selection dismiss it through that reference.
				AlertDialogBuilder_setup_dialog = new AlertDialog.Builder( 
						new ContextThemeWrapper( 
								this,
								android.R.style.Theme_DeviceDefault_Dialog) );

				AlertDialogBuilder_setup_dialog.setView(dialogInnerView).create();

				AlertInterface_setup_dialog = AlertDialogBuilder_setup_dialog
						.setCancelable(true)
						.show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// At the root the label itself becomes fromPath, so the empty-folder button saves the
		// label. The fragment's click handlers check for that label and open the root again.
		String root = getResources().getString(R.string.str_slush_rootdir);
		Button_goToRoot.setText(root);
		if ( isRoot ) {
			fromPath = root;
			LinearLayout_goToUp.setVisibility(View.INVISIBLE);
			Button_goToUp.setText("");
		} else {
			LinearLayout_goToUp.setVisibility(View.VISIBLE);
			Button_goToUp.setText(fromPath);
		}
		
		// For a subfolder the title is the select text, the type name, then the current-folder
		// text and the path, e.g. "... (… : /a/b)".
		String title = res.getString(R.string.str_select_dir_toload) +
				" " + titleStr + " ("+ res.getString(R.string.currentDir) + " : " + fromPath + ")";
		TextView_title.setText(title);
		
		// Captured by the empty-folder button and the up link, so they act on the folder shown by
		// this call.
		final String fromPathTemp = fromPath;
		

		// Rows are filled only when both lists have the same non-zero size. Lists of different
		// sizes match neither branch, which leaves the old rows and Button_temp's visibility
		// unchanged.
		if ( dirList != null && dirList_hasChild != null ) {
			
			if ( dirList.size() > 0 
					&& dirList_hasChild.size() > 0 
					&& dirList.size() == dirList_hasChild.size() ) {
				
				Button_temp.setVisibility(View.GONE);
				
				// Cleared in place rather than replaced, so the adapter from setInitList still
				// shows this list.
				if(dirlist_arrayItems != null) {
					dirlist_arrayItems.clear();
				}
				
				for ( int i = 0, j = dirList.size();  i < j; i++) {
					boolean isChild = false;
					
					int hasChild = dirList_hasChild.get(i);
					// Any flag other than 0 or 1 is treated as having no subfolders.
					if ( hasChild == 0 ) {
						isChild = false;
					} else if ( hasChild == 1 ) {
						isChild = true;
					}
					
					dirList_arrayItem rows = new dirList_arrayItem(
							dirList.get(i).trim().toString(),
							isChild
							);
					dirlist_arrayItems.add(rows);
				}

				if ( dirlist_Adapter != null ) {
					dirlist_Adapter.notifyDataSetChanged();
				}
				
			} 
			
			// An empty folder replaces the list with Button_temp, which saves the current path and
			// closes the dialog.
			if ( dirList.size() == 0 
					&& dirList_hasChild.size() == 0 ) {
				Button_temp.setVisibility(View.VISIBLE);
				
				Button_temp.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								mListener.setPrefValue(
										sendType, 
										fromPathTemp);
								closePopDialogInterface(AlertInterface_setup_dialog);
							}
						});
			}
		} 
		
		// Rebound on every call so the captured path is the folder now shown.
		if ( Button_goToUp != null && LinearLayout_goToUp != null ) {
			
			LinearLayout_goToUp.setOnClickListener( 
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String fromPathToUpTemp = fromPathTemp;
						moveToUp(fromPathToUpTemp, sendType);
					}
				});
		}
		// The position indexes this call's dirList_hasChild. A leaf folder (0) is saved and the
		// dialog closes. A folder with subfolders (1) is saved and then opened in the same dialog,
		// so closing later keeps the deepest folder entered.
		ListView_dir.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String nowPath = dirlist_Adapter.getItem(position).getPath();
				
				if ( dirList_hasChild != null 
						&& dirList_hasChild.get(position) != null ) {

					int hasChild = dirList_hasChild.get(position);
					if ( hasChild == 0 ) {
						mListener.setPrefValue(sendType, nowPath);
						closePopDialogInterface(AlertInterface_setup_dialog);
					} else if ( hasChild == 1 ) {
						nowPath = dirlist_Adapter.getItem(position).getPath();
						mListener.setPrefValue(sendType, nowPath);
						getDropBoxDIR(
								false, 
								nowPath, 
								sendType);
					}
				}
			}
		});
	}
	
	// 상위 디렉토리로 이동
	private void moveToUp(String fromPathToUpTemp, FILE_TYPE sendType) {
		// Empty segments are dropped, then the last one is removed: "/a/b/c" gives "/a/b". A
		// single segment gives "", which lists the root; an empty or null path does nothing.
		if ( fromPathToUpTemp != null && fromPathToUpTemp.length() > 0 ) {

			// StringUtils.split drops empty pieces, so "/" or "//" gives an empty array and the
			// method returns without listing.
			String[] pathArr = StringUtils.split(fromPathToUpTemp, "/");
			String lastPath = "";
			if ( pathArr != null && pathArr.length > 0 ) {
				for ( int i = 0, j = pathArr.length;i < j; i++ ) {
					if ( i != pathArr.length-1 ) {
						lastPath +=  "/" + pathArr[i];
					}
				}
			} else {
				return;
			}

			log.out("lastPath :: " + lastPath );

			// For "/a" lastPath is "", so the root is listed with isRoot true and path "/"; for
			// "/a/b" it is "/a" with isRoot false.
			getDropBoxDIR( lastPath.length() == 0, lastPath.length() == 0 ? "/" : lastPath, sendType);
		} else {
			return;
		}
	}

	// PREF 내 시계 위젯 설정 함수
	@SuppressLint("InflateParams")
	private void setViewSelectClockWidgetPosition(
			String msg,
			final Preference preference) {
		
		// A local view, separate from the folder dialog's field; only the clock widgets found in
		// it are kept in fields.
		View dialogInnerView = getLayoutInflater().inflate(R.layout.pop_dialog_widgetchoose, null);
		dialogInnerView.setBackgroundColor(Color.TRANSPARENT);
		Linear_params.gravity = Gravity.CENTER;
		dialogInnerView.setLayoutParams(Linear_params);
	 
		Button_clockPosArr = new Button[4];
		Button_clockPosArr[0] = (Button) dialogInnerView.findViewById(R.id.Button_left);
		Button_clockPosArr[1] = (Button) dialogInnerView.findViewById(R.id.Button_top);
		Button_clockPosArr[2] = (Button) dialogInnerView.findViewById(R.id.Button_right);
		Button_clockPosArr[3] = (Button) dialogInnerView.findViewById(R.id.Button_bottom);

		Button_clockAnalog = (AnalogClock) dialogInnerView.findViewById(R.id.Button_clockAnalog);
		Button_clockAnalog_gray = (AnalogClock) dialogInnerView.findViewById(R.id.Button_clockAnalog_gray);
		Button_clockDigital = (Button) dialogInnerView.findViewById(R.id.Button_clockDigital);
		
		// Index 1 is the default digital format; the button shows the current time in the stored
		// format.
		int defDigitalType = mnex_pref.getPrefInt(
				mContext, PREF_CLOCK_VIEWTYPE_DIGITAL_THEME,
				1);
		Button_clockDigital.setText(mnex_string.getDate(
				mnex_string.timeType[defDigitalType], 
				false));
		
		Switch_clock_theme = (Switch) dialogInnerView.findViewById(R.id.Switch_clock_theme);
		LinearLayout_analog = (LinearLayout) dialogInnerView.findViewById(R.id.LinearLayout_analog);
		
		
		// Positions default to left when none is stored.
		int clockPosition = mnex_pref.getPrefInt(
				mContext, PREF_CLOCK_POSITION, 
				Activity_app_Setting.PREF_CLOCK_POS_LEFT);
		
		for ( int i = 0, j = Button_clockPosArr.length; i < j; i++ ) {
			// The tag stores the position index that onClick reads back and saves.
			Button_clockPosArr[i].setTag(i);
			if ( clockPosition == i ) {
				Button_clockPosArr[clockPosition].setBackgroundResource(R.drawable.btn_circle_selected);
			} else {
				Button_clockPosArr[i].setBackgroundResource(R.drawable.btn_floating_circle);
			}
			Button_clockPosArr[i].setClickable(true);
			Button_clockPosArr[i].setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Button tempBtn;
							if ( v instanceof Button ) {
								tempBtn = (Button)v;
								// Picking a position also turns the clock on, then refreshes the
								// summary and moves the highlight to the chosen button.
								int pos = (Integer)tempBtn.getTag();
								for ( int i = 0, j = Button_clockPosArr.length; i < j; i++ ) {
									if ( i == pos ) {
										mnex_pref.setPref(mContext, PREF_CLOCK_ONOFF, true);
										mnex_pref.setPref(mContext, PREF_CLOCK_POSITION, pos);
										setSummaryClockEdit(preference);
										Button_clockPosArr[pos].setBackgroundResource(R.drawable.btn_circle_selected);
									} else {
										Button_clockPosArr[i].setBackgroundResource(R.drawable.btn_floating_circle);
									}
								}
							}
						}
					});
		}
		
		// The theme defaults to white when none is stored.
		boolean analogType = mnex_pref.getPrefBoolean(
				mContext, PREF_CLOCK_VIEWTYPE_ANALOG_THEME, 
				Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG_WHITE);
		
		// The stored state is set before the listener is attached, so opening the dialog writes no
		// preference.
		Switch_clock_theme.setChecked(analogType);
		Switch_clock_theme.setOnCheckedChangeListener(
				new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checked shows the white analog clock, unchecked the gray one, matching
						// PREF_CLOCK_VIEWTYPE_ANALOG_WHITE = true. Toggling the theme chooses
						// analog, as tapping an analog clock does.
						if ( isChecked ) {
							Button_clockAnalog.setVisibility(View.VISIBLE);
							Button_clockAnalog_gray.setVisibility(View.GONE);
						} else {
							Button_clockAnalog.setVisibility(View.GONE);
							Button_clockAnalog_gray.setVisibility(View.VISIBLE);
						}
						LinearLayout_analog.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
						Button_clockDigital.setBackgroundResource(0);
						mnex_pref.setPref(
								mContext, 
								PREF_CLOCK_VIEWTYPE_ANALOG_THEME, 
								isChecked);
						mnex_pref.setPref(mContext, PREF_CLOCK_VIEWTYPE, PREF_CLOCK_VIEWTYPE_ANALOG);
						setSummaryClockEdit(preference);
					}
				});
		
		// Highlights the stored view type; a value that is neither analog nor digital leaves both
		// backgrounds as the layout sets them.
		int clockViewType = mnex_pref.getPrefInt(
				mContext, 
				PREF_CLOCK_VIEWTYPE, 
				Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG);
		
		if ( clockViewType == PREF_CLOCK_VIEWTYPE_ANALOG ) {
			LinearLayout_analog.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
			Button_clockDigital.setBackgroundResource(0);
		} else if ( clockViewType == PREF_CLOCK_VIEWTYPE_DIGITAL ) {
			LinearLayout_analog.setBackgroundResource(0);
			Button_clockDigital.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
		}
		
		// Both analog clocks select analog without changing the theme; only the Switch changes the
		// theme.
		Button_clockAnalog.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mnex_pref.setPref(
								mContext, 
								PREF_CLOCK_VIEWTYPE, 
								PREF_CLOCK_VIEWTYPE_ANALOG);
						setSummaryClockEdit(preference);
						LinearLayout_analog.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
						Button_clockDigital.setBackgroundResource(0);
					}
				});
		Button_clockAnalog_gray.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mnex_pref.setPref(
								mContext, 
								PREF_CLOCK_VIEWTYPE, 
								PREF_CLOCK_VIEWTYPE_ANALOG);
						setSummaryClockEdit(preference);
						LinearLayout_analog.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
						Button_clockDigital.setBackgroundResource(0);
					}
				});
		// Selecting digital also opens the format list so a format can be chosen at once.
		Button_clockDigital.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mnex_pref.setPref(
								mContext, 
								PREF_CLOCK_VIEWTYPE, 
								PREF_CLOCK_VIEWTYPE_DIGITAL);
						setSummaryClockEdit(preference);
						LinearLayout_analog.setBackgroundResource(0);
						Button_clockDigital.setBackgroundResource(R.drawable.box_asphalt_line_seleted);
						showTimeType();
					}
				});

		
		showSelectClockWidgetPosition( msg, dialogInnerView );
	}
	
	/**
	 * Lists the current time in every format of mnex_string.timeType; the tapped index is stored
	 * as the digital theme, and the clock dialog's button shows the new format.
	 */
	private void showTimeType() {
		AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Dialog));
		b.setTitle(res.getString(R.string.option_displayclock_typedigital));
		String[] types = new String[mnex_string.timeType.length];
		
		for ( int i = 0, j = mnex_string.timeType.length; i < j; i++) {
			types[i] = mnex_string.getDate(mnex_string.timeType[i], false);
		}
		b.setItems(types, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mnex_pref.setPref(
						mContext, 
						PREF_CLOCK_VIEWTYPE_DIGITAL_THEME, 
						which);
				if ( Button_clockDigital != null ) {
					Button_clockDigital.setText(mnex_string.getDate(mnex_string.timeType[which],false));
				}
				dialog.dismiss();
			}
		});
		b.show();
	}
	
	/**
	 * The dialog can't be cancelled, so only Confirm closes it; every change has already been
	 * saved when its control was used.
	 */
	private void showSelectClockWidgetPosition(String msg, View innerView) {
		if (AlertDialog_selectClockPos != null) { 
			AlertDialog_selectClockPos.dismiss();
			AlertDialog_selectClockPos = null;
		}

		AlertDialog_selectClockPos = new AlertDialog.Builder(
				new ContextThemeWrapper(
						this, 
						android.R.style.Theme_DeviceDefault_Dialog))
		 		.setTitle(msg)
		 		.setCancelable(false)
				.setView(innerView)
				.setPositiveButton(
						res.getString(R.string.str_confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Accepts null, so closing before any dialog exists does nothing.
	 */
	protected void closePopDialogInterface(
			DialogInterface alertInterface_setup_dialog) {
		if (alertInterface_setup_dialog != null) { 
			alertInterface_setup_dialog.dismiss();
		}
	}
	
	// >> Start 환경설정 리스너
	private static valuePasser mListener = (valuePasser) null;

	/**
	 * type selects the image or music path key, and val is saved as text through String.valueOf.
	 */
	public interface valuePasser {
		void setPrefValue(FILE_TYPE type, Object val);
	}

	public static void setEventListener( valuePasser listener) {
		mListener = listener;
	}
	// << End 환경설정 리스너 <<

	
	@SuppressLint("InflateParams")
	public class dev_admin_preferences extends PreferenceFragment implements valuePasser{
		/**
		 * mContext here is the application instance, not the activity; sh and ed are the default
		 * preferences and an editor on them.
		 */
		PackageInfo info;
		Context mContext;
		SharedPreferences sh = null;
		SharedPreferences.Editor ed = null;
		private DropboxAPI<?> dropboxApi;
		private boolean isLinked;
		
		public dev_admin_preferences(
				boolean isLinked, 
				DropboxAPI<?> dropboxApi) {
			this.isLinked = isLinked;
			this.dropboxApi = dropboxApi;
		}

		/**
		 * addPreferencesFromResource must come first, because setInitPrefValue and the lookups
		 * below use findPreference on the inflated hierarchy; mContext must be set before
		 * setInitPrefValue, which uses it.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//xml 불러오기
			addPreferencesFromResource(R.xml.app_info_set);

			mContext = _App.getInstance();
			sh = PreferenceManager.getDefaultSharedPreferences(_App
					.getInstance());
			ed = sh.edit();

			setInitPrefValue();

			// From here on, folder choices made in the activity's dialog arrive in setPrefValue.
			Activity_app_Setting.setEventListener(dev_admin_preferences.this);

			Preference appVer = findPreference("app_ver_name");
			Preference slide_type = findPreference("slide_type");
			Preference showcc = findPreference("showcc");
			
			final SwitchPreference pref_clock_onoff = (SwitchPreference) findPreference(Activity_app_Setting.PREF_CLOCK_ONOFF);
			final Preference pref_clock_edit = findPreference(Activity_app_Setting.PREF_CLOCK_EDIT);
			final Preference pref_dropboxact_dir_image = findPreference(Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGE);
			final Preference pref_dropboxact_dir_music = findPreference(Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSIC);
			
			// If the package lookup fails, the summary set by setInitPrefValue is kept.
			String appVerStr = "";
			try {
				appVerStr = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0).versionName;
				appVer.setSummary(appVerStr);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Returning false lets the platform carry on with its own click handling after the new
			// screen starts.
			slide_type.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							Intent intents = new Intent();
							intents.setClass(_App.getInstance(), Activity_app_Setting_SlideType.class);
							startActivity(intents);
							return false;
						}
					});
			showcc.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							Intent intents = new Intent();
							intents.setClass(_App.getInstance(), Activity_License.class);
							startActivity(intents);
							return false;
						}
					});
			
			// 시계 위젯 '시행설정'
			pref_clock_onoff.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick( Preference preference) {
							// The SwitchPreference has already toggled when this listener runs, so
							// isChecked is the new state. Turning the clock on writes the position
							// back, which stores left if none was saved.
							if (pref_clock_onoff.isChecked()) {
								mnex_pref.setPref(mContext, PREF_CLOCK_ONOFF, true);
								int clockPos = mnex_pref.getPrefInt(
										mContext, PREF_CLOCK_POSITION,
										Activity_app_Setting.PREF_CLOCK_POS_LEFT);
								mnex_pref.setPref(mContext, PREF_CLOCK_POSITION, clockPos);
								pref_clock_edit.setEnabled(true);
							} else {
								mnex_pref.setPref(mContext, PREF_CLOCK_ONOFF, false);
								pref_clock_edit.setEnabled(false);
							}
							return false;
						}

					});
			
			// PREF 내 시계 위젯 설정 변경 리스너
			mnex_pref.getPrefInt(
					mContext, PREF_CLOCK_POSITION,
					Activity_app_Setting.PREF_CLOCK_POS_LEFT);
			getResources().getString(R.string.str_disable);
			// Opens the clock dialog; each change in it refreshes this preference's summary.
			pref_clock_edit.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {

							setViewSelectClockWidgetPosition(
									res.getString(R.string.str_select_location_clock),
									preference);

							return false;
						}
					});
			
			// PREF 내 디렉토리 설정 리스너
			String getSavedPath = mnex_pref.getPrefString(
					mContext, PREF_DROPBOXACT_DIR_IMAGEPATH, "/");
			String getSavedMusicPath = mnex_pref.getPrefString(
					mContext, PREF_DROPBOXACT_DIR_MUSICPATH, "/");
			
			pref_dropboxact_dir_image.setSummary(getSavedPath);
			pref_dropboxact_dir_music.setSummary(getSavedMusicPath);
			
			// Images need both the link flag and a linked session; otherwise the Dropbox login is
			// started.
			pref_dropboxact_dir_image.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							if ( dev_admin_preferences.this.isLinked ) {
								if (dev_admin_preferences.this.dropboxApi != null
										&& dev_admin_preferences.this.dropboxApi
												.getSession().isLinked()) {

									String getSavedPath = mnex_pref
											.getPrefString(
													dev_admin_preferences.this.mContext,
													Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH,
													"/");

									// A saved root label or the literal "/null" opens the root.
									// Any other path opens there with isRoot false, so the up link
									// is shown.
									if ( getSavedPath != null && 
											Activity_app_Setting.this.res.getString(
												R.string.str_slush_rootdir)
											.equals(getSavedPath)) {
										Activity_app_Setting.this.getDropBoxDIR(
												true, true, "/", FILE_TYPE.IMAGE);
									} else if ("/null".equals(getSavedPath)) {
										Activity_app_Setting.this.getDropBoxDIR(
												true, true, "/", FILE_TYPE.IMAGE);
									} else {
										Activity_app_Setting.this.getDropBoxDIR(
												true, false, getSavedPath, FILE_TYPE.IMAGE);
									}

								} else {
									// call auth
									if ( dev_admin_preferences.this.dropboxApi != null ) {
										Activity_app_Setting.this.startDropboxAuth();
									}
								}
							} else {
								// call auth
								Activity_app_Setting.this.startDropboxAuth();
							}
							return false;
						}
					});
			
			pref_dropboxact_dir_music.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							// Music checks only the link flag, then opens the dialog the same way
							// as for images.
							if ( dev_admin_preferences.this.isLinked ) {
								String getSavedPath = mnex_pref.getPrefString(
												dev_admin_preferences.this.mContext,
												Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH,
												"/");

								if ( getSavedPath != null && 
										Activity_app_Setting.this.res.getString(
											R.string.str_slush_rootdir)
										.equals(getSavedPath)) {
									Activity_app_Setting.this.getDropBoxDIR(
											true, true, "/", FILE_TYPE.MUSIC);
								} else if ("/null".equals(getSavedPath)) {
									Activity_app_Setting.this.getDropBoxDIR(
											true, true, "/", FILE_TYPE.MUSIC);
								} else {
									Activity_app_Setting.this.getDropBoxDIR(
											true, false, getSavedPath, FILE_TYPE.MUSIC);
								}
							} else {
								// call auth
								Activity_app_Setting.this.startDropboxAuth();
							}
							return false;
						}
					});
		}

		
		// >> Start Prefrence 제어
	    @Override
	    public void onResume() {
	    	setPrefOnStop ();
	    	isLinked = isLinked || (dropboxApi != null && dropboxApi.getSession().isLinked());
	        super.onResume();
	    }
	    
		@Override
		public void onPause() {
			setPrefOnStop ();
			super.onPause();
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}

		/**
		 * ed is dropped after saving; setPrefOnStop creates a new editor the next time it runs.
		 */
		@Override
		public void onStop() {
			setPrefOnStop();
			ed = null;
			super.onStop();
		}
		
		@Override
		public void onDestroy() {
			// Clears the static listener, so the activity no longer holds this fragment after it
			// is destroyed.
			Activity_app_Setting.setEventListener(null);
			super.onDestroy();
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}
		
		/**
		 * Writes app_ver_name, trimmed, and slide_type_idx back into the default preferences, with
		 * the unknown text and 0 as defaults. sh and ed are recreated if onStop cleared them.
		 */
		void setPrefOnStop (){
			if ( sh == null ) {
				sh = PreferenceManager.getDefaultSharedPreferences(_App.getInstance());
			}
			if ( ed == null )
				ed = sh.edit();
			// shared 저장
			String app_ver_name = sh.getString(
					"app_ver_name",
					dev_admin_preferences.this.getResources().getString(R.string.str_unknown)); // 어플리케이션 버전
			int slide_type = sh.getInt("slide_type_idx", 0);

			ed.putString("app_ver_name", StringUtils.trim(app_ver_name));
			ed.putInt("slide_type_idx", slide_type);
			
			ed.apply();
			ed.commit();
		}
		// << End Prefrence 제어
		// 환경설정 번들들의 기본값을 Prefrence에 넣음
		public void setInitPrefValue() {
			
			String unknown = getResources().getString(R.string.str_unknown);
			String app_ver_name = "";
			String user_name = "-";

			SwitchPreference pref_clock_onoff = (SwitchPreference) findPreference(Activity_app_Setting.PREF_CLOCK_ONOFF);
			Preference pref_clock_edit = findPreference(Activity_app_Setting.PREF_CLOCK_EDIT);
			
			// 어플 버전명 가져오기
			try {
				info = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0);
				app_ver_name = String.valueOf(info.versionName); // 어플리케이션 버전
				
				int slide_type = mnex_pref.getPrefInt(
						mContext, Activity_app_Setting.PREF_SLIDE_TYPE_IDX,
						Activity_app_Setting.PREF_SLIDE_TYPE_FROM_TOP);	
				
				int display_type = mnex_pref.getPrefInt(
						mContext, Activity_app_Setting.PREF_DISPLAY_TYPE_IDX,
						Activity_app_Setting.PREF_SLIDE_DISPLAYTYPE_ORIGIN);
				
				user_name= mnex_pref.getPrefString(mContext,Activity_app_Setting.PREF_USERNAME,"");
				
			} catch (PackageManager.NameNotFoundException e) {
				app_ver_name = unknown;
			}

			findPreference(Activity_app_Setting.PREF_APPVER).setSummary(app_ver_name);
			findPreference(Activity_app_Setting.PREF_USERNAME).setSummary(user_name);
			
			// 시계 위젯 생성여부
			boolean isOnClock = mnex_pref.getPrefBoolean(
					mContext, Activity_app_Setting.PREF_CLOCK_ONOFF, false);
			pref_clock_onoff.setChecked(isOnClock);
			// Clock editing is allowed only while the clock is on; the summary is filled only in
			// that case.
			pref_clock_edit.setEnabled(isOnClock);
			
			if ( isOnClock ) {
				setSummaryClockEdit(pref_clock_edit);
			}
		}
		
		// Preference 초기화
		public boolean clearSharedPreferences(Context ctx) {
			if ( ctx == null )
				ctx = _App.getInstance();
			SharedPreferences pref = ctx.getSharedPreferences("pref", 0);
			Editor editor = pref.edit();
			editor.clear();
			editor.commit();

			// The parent of getFilesDir is the app's data folder, which holds shared_prefs.
			File dir = new File(ctx.getFilesDir().getParent() + "/shared_prefs/");
			String[] children = dir.list();

			for (int i = 0; i < children.length; i++) {
				// clear each of the prefrances
				ctx.getSharedPreferences(children[i].replace(".xml", ""), 0)
						.edit().clear().commit();
			}
			
			boolean retBool = true;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				retBool = false;
			}

			// delete all the files
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
				retBool = true;
			}
			return retBool;
		}
		
		@Override
		public void setPrefValue(FILE_TYPE type, Object obj) {
			// The path is written under the key for its type, and the matching summary is updated
			// when that preference is found.
			String pathDropBox = String.valueOf(obj);
			final Preference pref_dropboxact_dir_image = findPreference(PREF_DROPBOXACT_DIR_IMAGE);
			final Preference pref_dropboxact_dir_music = findPreference(PREF_DROPBOXACT_DIR_MUSIC);
			
			if ( type == null ) {
				log.out("type ::: null");
			}
			
			switch ( type ) {
			case IMAGE:
				mnex_pref.setPref(
						mContext,
						PREF_DROPBOXACT_DIR_IMAGEPATH, 
						pathDropBox);
				if ( pref_dropboxact_dir_image != null ) {
					pref_dropboxact_dir_image.setSummary(pathDropBox);
				}
				break;
			case MUSIC:
				mnex_pref.setPref(
						mContext,
						PREF_DROPBOXACT_DIR_MUSICPATH, 
						pathDropBox);
				if ( pref_dropboxact_dir_music != null ) {
					pref_dropboxact_dir_music.setSummary(pathDropBox);
				}
				break;
			default:
				break;
			}
		}
	}
	// << End 환경설정 SharedPreference 제어
	
	public void setSummaryClockEdit(Preference pref_clock_edit) {
		int clockPos = mnex_pref.getPrefInt(
				mContext, PREF_CLOCK_POSITION,
				Activity_app_Setting.PREF_CLOCK_POS_LEFT);
		int clockViewType = mnex_pref.getPrefInt(
				mContext, PREF_CLOCK_VIEWTYPE, 
				Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG);
		
		mnex_pref.setPref(mContext, PREF_CLOCK_POSITION, clockPos);
		mnex_pref.setPref(mContext, PREF_CLOCK_VIEWTYPE, clockViewType);
		
		clockSetStr[0] = getClockPosTypeStr(clockPos);
		clockSetStr[1] = getClockViewTypeStr(clockViewType);
		
		pref_clock_edit.setSummary(clockSetStr[0] + " / " + clockSetStr[1]);
	}
	
	/**
	 * Puts the side's label before str_of_screen; a position outside 0–3 returns str_of_screen
	 * alone.
	 */
	public String getClockPosTypeStr(int pos) {
		Resources res = getResources();
		String summStr = res.getString(R.string.str_of_screen); 
		switch ( pos ) {
		case Activity_app_Setting.PREF_CLOCK_POS_LEFT:
			summStr = res.getString(R.string.str_left) + summStr;
			break;
		case Activity_app_Setting.PREF_CLOCK_POS_TOP:
			summStr = res.getString(R.string.str_top) + summStr;
			break;
		case Activity_app_Setting.PREF_CLOCK_POS_RIGHT:
			summStr = res.getString(R.string.str_right) + summStr;
			break;
		case Activity_app_Setting.PREF_CLOCK_POS_BOTTOM:
			summStr = res.getString(R.string.str_bottom) + summStr;
			break;
		}
		return summStr;
	}
	
	/**
	 * Appends the type's label to str_type_of; any other value returns str_type_of alone.
	 */
	public String getClockViewTypeStr(int pos) {
		Resources res = getResources();
		String summStr = res.getString(R.string.str_type_of); 
		switch ( pos ) {
		case Activity_app_Setting.PREF_CLOCK_VIEWTYPE_ANALOG:
			summStr = summStr + res.getString(R.string.str_type_of_analog);
			break;
		case Activity_app_Setting.PREF_CLOCK_VIEWTYPE_DIGITAL:
			summStr = summStr + res.getString(R.string.str_type_of_digital);
			break;
		}
		return summStr;
	}
	
	/**
	 * Slot 0 holds the position label and slot 1 the view-type label, both written by
	 * setSummaryClockEdit.
	 */
	String[] clockSetStr = new String[2];
	/**
	 * Only replaces a slot below 2 that setSummaryClockEdit has already filled; empty slots stay
	 * null.
	 */
	public void setInitSummartClock(int idx, String str) {
		if ( (idx < 2) && clockSetStr != null && clockSetStr[idx] != null ) {
			clockSetStr[idx] = str;
		}
	}
	
	/**
	 * Finishes the activity only when isNow is true.
	 */
	public void closeActivity(boolean isNow) {
		if ( isNow ) {
			finish();
		}
	}
	
	/*
	 * 액티비티 종료 관련
	 */
	public void closeActivity() {
		// Passes false, so the activity stays open.
		closeActivity(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Finishes the activity at once, with no condition.
	 */
	public void destroy () {
		finish();
	}
	
}
