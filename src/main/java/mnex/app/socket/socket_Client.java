/*
 * Sends a photo slideshow, with its music and display settings, from this device to another one
 * running the server side over a TCP socket. getIntents collects the file paths and settings from
 * the launching intent, and the connect button then starts ClientThread, which opens socket_client
 * and enables the send button. Sending runs Task_sendSlide, which opens object streams on the
 * shared socket. It writes a socket_DATA holding the lists and settings, then a zip of all files
 * as one byte array, and waits for the server's end string after each. Status text from every
 * thread goes through sendActionMsg to a Handler that updates the view on the UI thread.
 */
package mnex.app.socket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mnex.app.photoslider.R;
import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mapAO;
import mnex.app.util.mnex_pref;

public class socket_Client extends Activity
{
	private static final String ACTION_KEY_TYPE = "ActionKeyType";
	/**
	 * Action codes put in the message bundle under ACTION_KEY_TYPE; handleMessage switches on
	 * them.
	 */
	private static final int ACTION_TYPE_SETTEXT = 0;
	private static final int ACTION_TYPE_SETTEXT_TOFINISH = 1;
	// 메시지 타입 - 텍스트인 경우
	private static final String ACTION_KEY_VALUE_string = "ActionKeyValueString";
	//
	private static final int BUFFER = 16384;
	/**
	 * Appended to _App.basedir, so the archive is rebuilt at the same path on every send.
	 */
	public static final String sendFilePath = "/photoSliderSend.zip";
	//
	private EditText EditText_input;
	private Button Button_connect_phones;
	private Button Button_send_slide;
	private TextView TextView_connect_phones;
	private SeekBar SeekBar_send;
	//
	List<String> List_path;
	List<String> List_sliderMusic;
	//
	private boolean isPrefMode; // 현재 액티비티를 연 Prefs에서 넘어왔는지 아니면 바로 슬라이 리스트 액티비티에서 넘어왔는지
	// quckView 인 경우 값 설정
	private boolean quickSet_clockOn = false;
	private int quickSet_clockPos = 0;
	private int quickSet_clockViewType = 0;
	private boolean quickSet_clockViewType_theme = true;
	private int quickSet_photoSlideType = 0;
	private int quickSet_photoSlideDisplayType = 0;
	//
	Context mContext;
	Resources res;
	//
	private String serverIpAddress = "";
	private boolean connected = false;
	Task_sendSlide task_sendSlide;
	//
	ObjectOutputStream objectOutput;
	ObjectInputStream objectInput;
	BufferedOutputStream bos;
	DataOutputStream dos;
	//
	byte[] bytes = new byte[1024];
	//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen stays on so the device does not sleep during a long transfer.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_socket_client);
		//
		res = getResources();
		mContext = this;
		//
		setTitle(res.getString(R.string.title_sendslide));
		// ===================== 1
		EditText_input = (EditText) findViewById(R.id.EditText_input);
		Button_connect_phones = (Button) findViewById(R.id.Button_connect_phones);
		Button_send_slide = (Button) findViewById(R.id.Button_send_slide);
		TextView_connect_phones = (TextView) findViewById(R.id.TextView_connect_phones);
		SeekBar_send = (SeekBar) findViewById(R.id.mediacontroller_progress);
		//
		Button_connect_phones.setClickable(false);
		Button_send_slide.setClickable(false);
		// ===================== 2
		boolean ableStart = false;
		ableStart = getIntents();
		// ===================== 3
		if (ableStart)
		{
			Button_connect_phones.setOnClickListener(connectListener);
		}
		// ableStart is false when the intent carried no photo paths, which leaves the connect
		// button disabled for the life of the activity.
		Button_connect_phones.setClickable(ableStart);
		Button_connect_phones.setEnabled(ableStart);
	}
	/**
	 * Message Handler 스레드에서 UI 스레드에 데이터/자원을 보내기 위한 핸들러. 액티비티에 하나만 있으면 된다.
	 */
	@SuppressLint("HandlerLeak")
	Handler mActionHandler_text = new Handler()
	{
		// Created in a field initializer with the no-argument constructor, so the handler runs on
		// the UI thread's looper and can touch views for messages sent from background threads.
		public void handleMessage(Message msg)
		{
			// 전달받은 action 값에 따라 분리하여 실행
			Bundle data = msg.getData();
			String strvalue = data.getString(ACTION_KEY_VALUE_string);
			//
			switch (data.getInt(ACTION_KEY_TYPE))
			{
				case ACTION_TYPE_SETTEXT:
					if (TextView_connect_phones != null)
						TextView_connect_phones.setText(strvalue);
					break;
				case ACTION_TYPE_SETTEXT_TOFINISH:
					if (TextView_connect_phones != null)
						TextView_connect_phones.setText(strvalue);
					//
					postDelayed(Runnable_finish, 3000);
					break;
				default:
					break;
			}
		}
	};
	//
	private Runnable Runnable_finish = new Runnable()
	{
		public void run()
		{
			finish();
		}
	};
	//
	private void sendActionMsg(int action, String str)
	{
		// Every status update goes through here, so background threads never set the text view
		// directly.
		Message msg = mActionHandler_text.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION_KEY_TYPE, action);
		bundle.putString(ACTION_KEY_VALUE_string, str);
		msg.setData(bundle);

		mActionHandler_text.sendMessage(msg);
	}
	//
	private View.OnClickListener sendListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Sending needs a live, open socket; a tap without one does nothing.
			if (socket_client != null && socket_client.isConnected() && !socket_client.isClosed())
			{
				if (task_sendSlide != null)
				{
					// A task still running is cancelled before a new one starts, so that two tasks
					// never write to the shared streams at once.
					task_sendSlide.cancel(true);
					task_sendSlide = null;
				}
				//
				task_sendSlide = new Task_sendSlide();
				task_sendSlide.execute();
			}
		}
	};

	@Override
	protected void onStop()
	{
		try
		{
			// Closing the socket here ends ClientThread's wait loop, and any stream call in a
			// running Task_sendSlide then fails with an IOException.
			if (socket_client != null && socket_client.isConnected())
			{
				socket_client.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		super.onStop();
	}
	//
	Thread cThread = null;
	private View.OnClickListener connectListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// A tap connects when there is no socket or it is unconnected or closed. Otherwise the
			// tap disconnects and disables sending.
			if (socket_client == null || (socket_client != null && (!socket_client.isConnected() || socket_client.isClosed())))
			{
				serverIpAddress = EditText_input.getText().toString();
				//
				if (!serverIpAddress.equals(""))
				{
					cThread = new Thread(new ClientThread());
					cThread.start();
				}
			}
			else if (socket_client != null && socket_client.isConnected() && !socket_client.isClosed())
			{
				if (cThread != null)
				{
					cThread.interrupt();
					cThread = null;
				}
				//
				try
				{
					socket_client.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				//
				Button_send_slide.setClickable(false);
				Button_send_slide.setOnClickListener(null);
			}
		}
	};
	//
	Socket socket_client = null;
	//
	public class ClientThread implements Runnable
	{
		public void run()
		{
			try
			{
				// The host name lookup and the connect both do network work, which is why they run
				// in ClientThread and not on the UI thread.
				InetAddress serverAddr = InetAddress.getByName(serverIpAddress);

				sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_connecting_to_Photo_Frame_Mode));
				// The port comes from the server class, so both ends agree on it.
				socket_client = new Socket(serverAddr, socket_Sever.SERVERPORT);
				connected = true;

				if (socket_client != null && socket_client.isConnected())
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_connect_Success));
					//
					Button_send_slide.setClickable(true);
					Button_send_slide.setOnClickListener(sendListener);
				}

				// This busy-wait spins a CPU core until the socket is closed (by the send task, the
				// disconnect tap or onStop); isConnected() alone stays true after a close.
				while (socket_client != null && socket_client.isConnected() && !socket_client.isClosed())
				{

				}

				// Reached once the socket has been closed elsewhere; calling close on a closed
				// Socket has no further effect.
				socket_client.close();
				sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_terminated_the_connection));
			}
			catch (Exception e)
			{
				// Any failure lands here, for example an unknown host or a refused connection, and
				// its message is appended to the status text.
				connected = false;
				//
				sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_error_in_the_connection) + "\n" + e.getMessage());

				e.printStackTrace();
			}
		}
	}
	//
	private boolean getIntents()
	{
		boolean isStartFlip = false;
		List_path = null;
		List_sliderMusic = null;
		//
		List_path = new ArrayList<String>();
		List_sliderMusic = new ArrayList<String>();
		//
		Intent thisIntents = null;
		thisIntents = getIntent();
		//
		isStartFlip = false;

		if (thisIntents != null)
		{
			// A missing extra counts as coming from preferences.
			isPrefMode = thisIntents.getBooleanExtra("isPrefMode", true);
			//
			if (isPrefMode) // 프리퍼런스에서 넘어온 경우
			{
				setAndResetPrefs();
			}
			else
			// 프리퍼런스가 아닌 퀵셋에서 넘어온 경우
			{
				quickSet_clockOn = thisIntents.getBooleanExtra("quickSet_clockOn", true);
				quickSet_clockPos = thisIntents.getIntExtra("quickSet_clockPos", 0);
				quickSet_clockViewType = thisIntents.getIntExtra("quickSet_clockViewType", 0);
				quickSet_clockViewType_theme = thisIntents.getBooleanExtra("quickSet_clockViewType_theme", true);
				quickSet_photoSlideType = thisIntents.getIntExtra("quickSet_photoSlideType", 0);
				// The display type arrives under the key "quickSet_photoSlideScale", not under a
				// key named after the field.
				quickSet_photoSlideDisplayType = thisIntents.getIntExtra("quickSet_photoSlideScale", 0);
			}
			//
			isStartFlip = true;
			List_path = thisIntents.getStringArrayListExtra("listPath");
			List_sliderMusic = thisIntents.getStringArrayListExtra("listPath_music");
			// OK 했는데 이미지가 없으면... 
			if (List_path == null || List_path.size() <= 0)
			{
				// Returns true only when the intent exists and lists at least one photo path;
				// music alone does not enable sending.
				isStartFlip = false;
			}
			// 음악 경로도 전송 목록에 추가
			if (List_path != null && List_sliderMusic != null && List_sliderMusic.size() > 0)
			{
				// Example: 3 photo paths and 2 music paths leave List_path with 5 entries.
				for (String musicStr : List_sliderMusic)
				{
					// Music paths are appended to List_path, so the zip carries photos and music
					// together. List_sliderMusic is still sent separately as well.
					List_path.add(musicStr);
				}
			}
		}
		//
		return (isStartFlip);
	}
	//
	private void setAndResetPrefs()
	{
		// 퀵셋이 아닌 프리퍼런스인 경우 기존 설정값 적용 후 리셋.
		quickSet_clockOn = mnex_pref.getPrefBoolean(mContext, "clock_onoff", true);
		// Loads the stored preference values into the same quickSet fields, so socket_DATA is
		// filled the same way in both modes.
		quickSet_clockPos = mnex_pref.getPrefInt(mContext, "clock_position", 0);
		quickSet_clockViewType = mnex_pref.getPrefInt(mContext, "clock_view", 0);
		quickSet_clockViewType_theme = mnex_pref.getPrefBoolean(mContext, "clock_analog_theme", true);
		//
		quickSet_photoSlideType = mnex_pref.getPrefInt(mContext, "slide_type_idx", 0);
		quickSet_photoSlideDisplayType = mnex_pref.getPrefInt(mContext, "image_displaytype_idx", 0);
		//
	}

	/**
	 * zip파일 만들기
	 * @param _files
	 * @param zipFileName 예) /mnt/sdcard/abc.zip
	 */
	public void zip(List<String> _files, String zipFileName) throws IOException
	{
		try
		{
			////////////////////////////////////////////////////////////////////////////
			File checkFile = new File(zipFileName);
			// Any archive left from an earlier send is removed before the new one is written.
			if (checkFile.exists())
			{
				checkFile.delete();
			}
			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(zipFileName);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream( dest));
			byte data[] = new byte[BUFFER];

			for(String str : _files)
			{
				FileInputStream fi = new FileInputStream(str);
				origin = new BufferedInputStream(fi, BUFFER);

				// Each entry is named by the text after the last '/', e.g. "/sdcard/DCIM/a.jpg"
				// becomes "a.jpg"; two files with the same name in different folders make
				// ZipOutputStream throw a duplicate-entry ZipException.
				ZipEntry entry = new ZipEntry(str.substring(str.lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				// Each file is copied in chunks of BUFFER (16384) bytes until read returns -1.
				while((count = origin.read(data, 0, BUFFER)) != -1)
				{
					out.write(data, 0, count);
				}
				origin.close();
			}
			out.close();
			////////////////////////////////////////////////////////////////////////////
		}
		catch(IOException e)
		{
			// A failed archive is not sent: the error goes on to sendDATA_files.
			e.printStackTrace();
			throw e;
		}
	}
	//
	private class Task_sendSlide extends AsyncTask<Void, mapAO, mapAO>
	{
		protected mapAO doInBackground(Void... params)
		{
			try
			{
				objectOutput = null;
				objectInput = null;
				bos = null;
				dos = null;
				// The output stream is created first because its constructor writes the stream
				// header, while the ObjectInputStream constructor blocks until the peer's header
				// arrives; in the other order both ends could wait forever.
				objectOutput = new ObjectOutputStream(socket_client.getOutputStream());
				objectInput = new ObjectInputStream(socket_client.getInputStream())
				{
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						// Only java.lang.String objects are accepted from the server, which
						// matches the end strings the client waits for; any other class throws
						// InvalidClassException, an IOException.
						if (!String.class.getName().equals(desc.getName()))
						{
							throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
					{
						throw new InvalidClassException("Unexpected proxy class in stream");
					}
				};
				//
				if (List_path != null && List_path.size() > 0)
				{
					// The order matters: the settings object and its acknowledgement come first,
					// then the archive and its acknowledgement.
					sendDATA_valus();
					sendDATA_files();
				}
				// Closing a socket's stream closes the socket itself, which also ends
				// ClientThread's wait loop.
				objectInput.close();
				objectOutput.close();
				sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_sendend_file) + "\n" + res.getString(R.string.socket_c_terminated_the_connection));
				socket_client.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground returns, including after a caught
		 * IOException; a cancelled task does not reach here.
		 */
		protected void onPostExecute(mapAO result)
		{
			super.onPostExecute(result);
			sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_endmode));
		}
	};
	// =============================================================
	private void sendDATA_valus()
	{
		try
		{
			sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_sendingstart_info));
			//
			socket_DATA socketData = new socket_DATA();
			// 슬라이드(음악포할), 퀵셋 or Config
			socketData.setListPath_photo(List_path);
			socketData.setListPath_music(List_sliderMusic);
			socketData.setPrefMode(isPrefMode);
			socketData.setQuickSet_clockOn(quickSet_clockOn);
			socketData.setQuickSet_clockPos(quickSet_clockPos);
			socketData.setQuickSet_clockViewType(quickSet_clockViewType);
			socketData.setQuickSet_clockViewType_theme(quickSet_clockViewType_theme);
			socketData.setQuickSet_photoSlideDisplayType(quickSet_photoSlideDisplayType);
			socketData.setQuickSet_photoSlideType(quickSet_photoSlideType);
			//
			objectOutput.writeObject(socketData);
			objectOutput.flush();
			//
			// (데이터는 받구서) 종료 받기 기다리기...
			for(;;)
			{
				// Strings other than RECEIVE_DATA_END are read and ignored. A null object returns
				// at once without the "sent" status.
				String returnedStr = (String) objectInput.readObject();
				if (returnedStr == null)
				{
					return;
				}
				if (returnedStr.equals(socket_Sever.RECEIVE_DATA_END))
				{
					break;
				}
			}
			//
			sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_sendend_info));
		}
		catch (OptionalDataException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	// =============================================================
	private void sendDATA_files()
	{
		try
		{
			sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_sendingstart_file));
			//
			zip(List_path, _App.basedir + sendFilePath);
			File currFile = new File( _App.basedir + sendFilePath);
			//
			if (currFile != null && currFile.exists() && currFile.length() > 0)
			{
				long length = currFile.length();
				// The whole archive is loaded into memory and written as a single byte[] object.
				byte[] bytes = new byte[(int) length];

				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(currFile));
				bis.read(bytes, 0, bytes.length);
				bis.close();
				//
				try
				{
					log.out("===========================5");
					objectOutput.writeObject(bytes);
					log.out("===========================6");
					objectOutput.flush();
					log.out("===========================7");
				}
				catch (Exception e)
				{
					log.out("===========================8" + e.getStackTrace());
					e.printStackTrace();
				}
			}
			//
			// (데이터는 받구서) 종료 받기 기다리기...
			try
			{
				for(;;)
				{
					// Blocks until the server confirms the file. A null object stops waiting
					// without a status message, and other strings are skipped.
					String returnedStr = (String) objectInput.readObject();
					if (returnedStr == null)
					{
						break;
					}
					log.out("===========================read");
					if (returnedStr.equals(socket_Sever.RECEIVE_FILE_END))
					{
						log.out("===========================" + returnedStr);
						sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_sendend_file));
						break;
					}
				}
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
