/*
 * Client home screen. onCreate wires the two lists and the buttons. The load buttons call
 * loadFiles, which reads the folder path from the preferences, shows the progress panel and starts
 * a ListFiles_fromDropBox task that reports back through Handler_files. That handler replaces the
 * photo or music list with every entry ticked and hides the panel. The static current field lets
 * the task's static progress methods reach the live screen. The start buttons put the ticked paths
 * into intent extras.
 */
package mnex.app.photoslider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mnex.app.adapter.fileList_arrayItem;
import mnex.app.adapter.fileList_arryAdapter;
import mnex.app.photoslider.ListFiles_fromDropBox.FILE_TYPE;
import mnex.app.socket.socket_Client;
import mnex.app.util._App;
import mnex.app.util.mapAO;
import mnex.app.util.mnex_pref;
import mnex.app.util.mnex_string;

/**
 * Client home: loads photos and music from the Dropbox folders chosen in the settings, or the
 * files saved before, lists them to tick, and starts the slideshow or sends them to a frame.
 */
public class Activity_Main extends Activity {

	/**
	 * Upper bound passed to the task on every load.
	 */
	public static final int MAX_FILES = 30;
	/** The screen that shows the progress of the running loads. */
	static Activity_Main current;

	Context mContext;
	DropboxAPI<AndroidAuthSession> dropboxApi;
	View LinearLayout_progress;
	ProgressBar progress_bar;
	TextView TextView_progress;
	TextView TextView_progressCurr;
	List<fileList_arrayItem> photoItems = new ArrayList<fileList_arrayItem>();
	List<fileList_arrayItem> musicItems = new ArrayList<fileList_arrayItem>();
	fileList_arryAdapter photoAdapter;
	fileList_arryAdapter musicAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		// Cleared in onDestroy only while it still points here, so an older screen being destroyed
		// does not remove a newer screen's reference.
		current = this;
		_App.setRealNow_size();

		LinearLayout_progress = findViewById(R.id.LinearLayout_progress);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		TextView_progress = (TextView) findViewById(R.id.TextView_progress);
		TextView_progressCurr = (TextView) findViewById(R.id.TextView_progressCurr);
		photoAdapter = setList(R.id.hlvSimpleList, R.id.empty_photo, photoItems);
		musicAdapter = setList(R.id.hlvSimpleList_music, R.id.empty_music, musicItems);

		findViewById(R.id.lastFilesBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFiles(FILE_TYPE.IMAGE, 0);
			}
		});
		findViewById(R.id.lastFilesBtn_mp3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFiles(FILE_TYPE.MUSIC, 0);
			}
		});
		findViewById(R.id.start_file_picker_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts both loads at once; each result message replaces only the list its "type"
				// names.
				loadFiles(FILE_TYPE.IMAGE, 1);
				loadFiles(FILE_TYPE.MUSIC, 1);
			}
		});
		findViewById(R.id.Button_startSlider).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startWithTicked(Activity_ViewFlipSlider_ImageView.class);
			}
		});
		findViewById(R.id.uploadFileBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startWithTicked(socket_Client.class);
			}
		});
		findViewById(R.id.action_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Activity_app_Setting.class);
				// False when no session has been built yet or the session is not linked.
				intent.putExtra(Activity_app_Setting.INTENT_DROPBOX_LINK, dropboxApi != null && dropboxApi.getSession().isLinked());
				startActivity(intent);
			}
		});
		findViewById(R.id.clock_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, Activity_WidgetEditor_expert.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt each time, so a sign-in finished in the settings is used at once.
		dropboxApi = Activity_app_Setting.createDropboxSession(mContext);
	}

	@Override
	protected void onDestroy() {
		if (current == this) current = null;
		super.onDestroy();
	}

	private fileList_arryAdapter setList(int listId, int emptyId, final List<fileList_arrayItem> items) {
		ListView list = (ListView) findViewById(listId);
		final fileList_arryAdapter adapter = new fileList_arryAdapter(mContext, R.layout.file_list_rows, items);
		list.setAdapter(adapter);
		list.setEmptyView(findViewById(emptyId));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tick; notifyDataSetChanged redraws the row.
				items.get(position).setCheck(!items.get(position).isCheck());
				adapter.notifyDataSetChanged();
			}
		});
		return adapter;
	}

	/**
	 * Excute type 0 syncs the Dropbox folder saved in the settings; 1 lists the files saved
	 * before.
	 */
	private void loadFiles(FILE_TYPE type, int excuteType) {
		// Falls back to the Dropbox root "/" when no folder has been saved.
		String path = mnex_pref.getPrefString(mContext, type == FILE_TYPE.IMAGE
				? Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH : Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH, "/");
		LinearLayout_progress.setVisibility(View.VISIBLE);
		new ListFiles_fromDropBox(dropboxApi, path, Handler_files, excuteType, type, MAX_FILES).execute();
	}

	/**
	 * Created on the UI thread during construction, so it is bound to the main looper and
	 * handleMessage runs there. It expects "type" ("image" for photos, anything else for music)
	 * and "data" (the list of local paths).
	 */
	final Handler Handler_files = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean isPhoto = "image".equals(data.getString("type"));
			List<fileList_arrayItem> items = isPhoto ? photoItems : musicItems;
			// Clearing first makes a reload replace the list instead of appending to it; every new
			// item starts ticked.
			items.clear();
			for (String path : data.getStringArrayList("data")) {
				items.add(new fileList_arrayItem(path, new File(path).getName(), isPhoto, true));
			}
			(isPhoto ? photoAdapter : musicAdapter).notifyDataSetChanged();
			// The panel is hidden as soon as any load reports back.
			LinearLayout_progress.setVisibility(View.GONE);
		}
	};

	/**
	 * Keeps the list order and leaves out unticked rows; an empty or fully unticked list gives an
	 * empty ArrayList rather than null.
	 */
	private static ArrayList<String> tickedPaths(List<fileList_arrayItem> items) {
		ArrayList<String> paths = new ArrayList<String>();
		for (fileList_arrayItem item : items) {
			if (item.isCheck()) paths.add(item.getPath());
		}
		return paths;
	}

	private void startWithTicked(Class<?> target) {
		Intent intent = new Intent(mContext, target);
		intent.putStringArrayListExtra("listPath", tickedPaths(photoItems));
		intent.putStringArrayListExtra("listPath_music", tickedPaths(musicItems));
		// Always true when starting from this screen.
		intent.putExtra("isPrefMode", true);
		startActivity(intent);
	}

	/**
	 * Bytes of the file being downloaded; called from the download thread.
	 */
	public static void setProgressStatus_static(final long now, final long total, FILE_TYPE type) {
		// Reads current once into a local, so a screen destroyed meanwhile cannot turn it null
		// between the check and the use; the text update is posted to the UI thread.
		final Activity_Main main = current;
		if (main == null) return;
		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				main.TextView_progressCurr.setText(mnex_string.formatSize(now, false, false) + " / "
						+ mnex_string.formatSize(total, false, false));
			}
		});
	}

	/**
	 * Files done of the load: "cnt" is the index of the last one, "total" how many there are.
	 */
	public static void setProgressStatus_static(mapAO progAO, FILE_TYPE type) {
		Activity_Main main = current;
		if (main == null) return;
		int total = progAO.getInt("total", 0);
		// "cnt" is a zero-based index, so one is added; a missing "cnt" gives -1 + 1 = 0. Example:
		// cnt 1 and total 2 show "Photos 2 / 2".
		int done = progAO.getInt("cnt", -1) + 1;
		main.progress_bar.setMax(total);
		main.progress_bar.setProgress(done);
		main.TextView_progress.setText(main.getString(type == FILE_TYPE.IMAGE ? R.string.str_photos
				: R.string.str_background_musics) + " " + done + " / " + total);
	}
}
