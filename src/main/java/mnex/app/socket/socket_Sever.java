/*
 * Runs a one-shot receiving server for a photo slideshow. A worker thread listens on port 8080,
 * accepts a client, and reads a serialized settings object and then the bytes of a zip archive,
 * answering each with a marker string. The archive is written to photoSliderSend.zip under the app
 * base directory and unpacked there, and image and music paths are collected by extension. The
 * settings are then copied into fields on the main thread, and three seconds later the slideshow
 * activity is launched with the paths and settings as extras. Status text reaches the three labels
 * only through sendActionMsg and the main-thread handler, so any thread may report progress.
 */
package mnex.app.socket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import mnex.app.photoslider.Activity_ViewFlipSlider_ImageView;
import mnex.app.photoslider.ListFiles_fromDropBox.FILE_TYPE;
import mnex.app.photoslider.R;
import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mapAO;

import org.apache.commons.io.IOUtils;

/**
 * Fields set by the worker thread (sData, the path lists, the streams) are read later by tasks it
 * posts to the main thread, so each task sees whatever the field holds when it runs.
 */
public class socket_Sever extends Activity{

	/**
	 * Absolute paths of extracted images and of extracted music, rebuilt on each unzip; the
	 * slideshow starts only when the image list is non-empty.
	 */
	ArrayList<String> sendList,sendList_music;

	Context mContext = null;
	Resources res = null;

	public static final int SERVERPORT=8080;
	/**
	 * SERVERIP holds the IPv4 text shown to the user and is rewritten by resetIp; the two END
	 * strings are the acknowledgements written back after the settings object and after the
	 * archive.
	 */
	public static String SERVERIP="",
			RECEIVE_FILE_END="receiveFileEnd",RECEIVE_DATA_END="receiveDataEnd";

	/**
	 * Created while the activity is constructed on the main thread, so tasks posted here run on
	 * the main thread, not on the server thread.
	 */
	private Handler Handler_server=new Handler();


	private Socket clientsocket;
	private ServerSocket serverSocket;
	/**
	 * Settings from the current client, kept so the main-thread tasks posted after reading can
	 * display them and pass them to saveValue.
	 */
	socket_DATA sData=null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_socket_server);

		setExtensionType(FILE_TYPE.IMAGE);	
		setExtensionType(FILE_TYPE.MUSIC);	

		mContext = this;
		res = getResources();
		setTitle("PhotoSlider Frame Mode");
		mapAO networkAO = _App.getNetwork();
		// The key names do not match the content: the first address of any family goes under
		// ipv6_long and the preferred IPv4 under ipv6_local, while SERVERIP is read from the
		// eth.ipv4 entry with "-" as the default passed to getStr.
		networkAO.put("eth.ipv6_long",getLocalIpAddress());
		networkAO.put("eth.ipv6_local",getLocalIpAddress_long());
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ip","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv4","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6_long","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6_local","-"));
		SERVERIP=networkAO.getStr("eth.ipv4","-");
		serverStatus=(TextView) findViewById(R.id.server_status);
		server_status_ip=(TextView) findViewById(R.id.server_status_ip);
		server_status_ip_client=(TextView) findViewById(R.id.server_status_ip_client);

		sendActionMsg(ACTION_TYPE_SETTEXT_IP, res.getString(R.string.socket_s_this_ip)+" : "+SERVERIP);

		try{
			if(clientsocket!=null){clientsocket.close();clientsocket=null;}
		}
		catch (IOException e){e.printStackTrace();}

		// The server loop blocks on accept and on network reads, so it runs on its own thread and
		// reports back only through posted tasks and sendActionMsg.
		Thread fst = new Thread(new ServerThread());
		fst.start();

	}
	public class ServerThread implements Runnable {
		public void run() {
			try {
				if (SERVERIP == null) {
					Handler_server.post(new Runnable() {
						@Override
						public void run() {
							sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_s_fail_ip));
							sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT, "-");
						}
					});
				} else {
					Handler_server.post(new Runnable() {
						@Override
						public void run() {
							sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_start_allinone)+SERVERIP);
						}
					});

					// Bound once per thread run; closing it in onStop makes a blocked accept
					// throw, which lands in the outer catch and shows the problem message.
					serverSocket = new ServerSocket(SERVERPORT);

					// Each pass serves one client: a failed transfer closes that client and
					// continues to the next accept, while a complete transfer closes the
					// connection and breaks, ending the thread after one successful receive.
					while (true) {
						// Every transfer overwrites the same archive path, which unzip_apache
						// reopens by that same path.
						receiveFile = new File(_App.basedir+"/photoSliderSend.zip");
						clientsocket = serverSocket.accept();

						Handler_server.post(new Runnable() {
							@Override
							public void run() {

								sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_start_activated));
								sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT, res.getString(R.string.socket_s_connected_client)+" "+clientsocket.getRemoteSocketAddress().toString());
							}
						});

						try {
							// The output stream is built before the input stream because the
							// ObjectInputStream constructor blocks until it reads the peer's
							// stream header; a client that also opens its output first then
							// receives this header, so neither side waits forever.
							objectOutput = new ObjectOutputStream(clientsocket.getOutputStream());
							objectInput = new ObjectInputStream(clientsocket.getInputStream()) {
								@Override
								protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
									String name = desc.getName();
									if (!name.equals(socket_DATA.class.getName()) && !name.equals(byte[].class.getName())
											&& !name.equals(ArrayList.class.getName())) {
										throw new InvalidClassException(name, "Unexpected class");
									}
									return super.resolveClass(desc);
								}
							};

							// The order is the protocol: the settings object must arrive before
							// the archive bytes.
							receiveDATA_value();
							receiveDATA_file();

						} catch (Exception e2) {
							// The client is gone: closing its socket lets the checks below report it.
							try { clientsocket.close(); } catch (IOException e5) { e5.printStackTrace(); }
							// Runs on the main thread, so the socket state it checks is whatever
							// clientsocket holds when the task runs.
							Handler_server.post(new Runnable() {
								@Override
								public void run() {

									resetIp();
									if(clientsocket!=null)
									{
										if (clientsocket.isClosed() || !clientsocket.isConnected()) {
											// 연결 오류에러
											sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_c_terminated_the_connection));
											sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT, "-");
										}
									}

								}
							});
							e2.printStackTrace();


							// Repeats the closed-socket check on this thread and adds the retry
							// text with the address refreshed by resetIp; either of the two
							// reports may reach the label last.
							try{
								if (clientsocket != null) {
									if (clientsocket.isClosed()
											|| !clientsocket.isConnected()) {
										// 연결 오류에러
										resetIp();
										sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_c_terminated_the_connection)
												+ "\n"+ res.getString(R.string.socket_s_retry_connect)+ SERVERIP);
										sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT,
												"-");
									}
								}
							}catch(Exception e3)
							{
								e3.printStackTrace();
							}
							// wait for the next client
							continue;
						}

						try {
							// Reached only after both reads and the unzip succeed;
							// RECEIVE_FILE_END was already flushed in receiveDATA_file before this
							// close.
							objectOutput.close();
							clientsocket.close();
							sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT, "-");
						} catch (Exception e4) {
							e4.printStackTrace();
						}
						// Stops the loop after one successful transfer; the server socket stays
						// open until onStop closes it.
						break;
					}
				}
			}catch(Exception e)
			{

				// Covers failures outside a single transfer, such as binding the port, or accept
				// throwing after onStop.
				Handler_server.post(new Runnable() {
					@Override
					public void run() {
						sendActionMsg(ACTION_TYPE_SETTEXT, res.getString(R.string.socket_s_problem_process));
						sendActionMsg(ACTION_TYPE_SETTEXT_IP_CLIENT, "-");
					}
				});
				e.printStackTrace();
			}

		}
	}

	/**
	 * Called from the error paths, both on the worker thread and from a main-thread task; re-reads
	 * the interface addresses as onCreate does and refreshes the IP label.
	 */
	private void resetIp() {
		mapAO networkAO = _App.getNetwork();
		networkAO.put("eth.ipv6_long",getLocalIpAddress());
		networkAO.put("eth.ipv6_local",getLocalIpAddress_long());
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ip","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv4","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6_long","-"));
		log.out("IP ADDR :: " + networkAO.getStr("eth.ipv6_local","-"));
		SERVERIP=networkAO.getStr("eth.ipv4","-");


		sendActionMsg(ACTION_TYPE_SETTEXT_IP, res.getString(R.string.socket_s_this_ip)+" : "+SERVERIP);
	}
	private static final String ACTION_KEY_TYPE="ActionKeyType",
			ACTION_KEY_VALUE_string="ActionKeyValueString";
	/**
	 * Values of ACTION_KEY_TYPE that select which label the handler updates.
	 */
	private static final int ACTION_TYPE_SETTEXT=0,ACTION_TYPE_SETTEXT_IP=1,ACTION_TYPE_SETTEXT_IP_CLIENT=2;
	
	private TextView serverStatus,server_status_ip,server_status_ip_client;
	@SuppressLint("HandlerLeak")
	Handler mActionHandler_text = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String strvalue = data.getString(ACTION_KEY_VALUE_string);
			switch (data.getInt(ACTION_KEY_TYPE)) {
			case ACTION_TYPE_SETTEXT:
				if (serverStatus!=null) 
					serverStatus.setText(strvalue);
				break;
			case ACTION_TYPE_SETTEXT_IP:
				if (server_status_ip!=null) server_status_ip.setText(strvalue);
				break;
			case ACTION_TYPE_SETTEXT_IP_CLIENT:
				if (server_status_ip_client!=null) server_status_ip_client.setText(strvalue);
				break;
			}
		}
	};

	/**
	 * Can be called from any thread since it only enqueues a message; messages sent from one
	 * thread are shown in the order they were sent.
	 */
	private void sendActionMsg(int actionType, String content) {
		Message msg = mActionHandler_text.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION_KEY_TYPE, actionType);
		bundle.putString(ACTION_KEY_VALUE_string, content);
		msg.setData(bundle);
		mActionHandler_text.sendMessage(msg);
	}
	
	
	/**
	 * Returns the first non-loopback address of either family, in the order interfaces and their
	 * addresses are enumerated, or null when there is none or listing fails.
	 */
	private String getLocalIpAddress() {
		String ip = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ServerActivity", ex.toString());
		}  

		return ip;
	} 
	public String getLocalIpAddress_long() {
		String LocalIP="N/A";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (!inetAddress.getHostAddress().toString().contains(":")){
							if(LocalIP.equals("N/A")){
								LocalIP = inetAddress.getHostAddress().toString();
							}else{
								if(intf.getName().startsWith("eth")){
									LocalIP=inetAddress.getHostAddress().toString();
								}
							}
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("test", "getLocalIpAddress Exception : " + ex.toString());
		}
		return LocalIP;
	}


	@Override
	protected void onStop() {
		super.onStop();

		try {

			// Closing unblocks a pending accept on the worker thread; the null check covers a stop
			// before the thread bound the port.
			if(serverSocket!=null)
				serverSocket.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static final int BUFFER = 2048;
	/**
	 * Extracts the received archive into the base directory and sorts each written file into the
	 * image or music list by extension. The lists are replaced first, so a failed open leaves them
	 * empty, and an IOException mid-way keeps the entries added before it. Files already at an
	 * entry's path are overwritten.
	 */
	private void unzip_apache() {

		sendList=null;
		sendList_music=null;
		sendList=new ArrayList<String>();
		sendList_music=new ArrayList<String>();
		
		FILE_TYPE fileType;

		try {
			log.out( "_App.basedir + socket_Client.sendFilePath == "+_App.basedir+"/photoSliderSend.zip");
			final ZipFile zipFile = new ZipFile(_App.basedir+"/photoSliderSend.zip");
			try {
				// The canonical form resolves .. segments and links, so the prefix test compares
				// real locations; the appended separator stops a sibling such as basedir2 from
				// passing as inside basedir.
				final String baseDirPath = new File(String.valueOf(_App.basedir)).getCanonicalPath();
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					final ZipEntry entry = entries.nextElement();
					final File entryDestination = new File(_App.basedir, entry.getName());
					// skip entries that would be written outside the base directory
					if (!entryDestination.getCanonicalPath().startsWith(baseDirPath + File.separator)) {
						continue;
					}
					if (entry.isDirectory()) {
						entryDestination.mkdirs();
					} else {
						// A file entry can come without its directory entry, so parent directories
						// are created for each file.
						entryDestination.getParentFile().mkdirs();

						InputStream in = zipFile.getInputStream(entry);
						OutputStream out = new FileOutputStream(entryDestination);
						IOUtils.copy(in, out);
						IOUtils.closeQuietly(in);
						out.close();
						// Classified by the extracted name; other types such as .mp4 give null and
						// stay on disk but are not listed.
						fileType = checkRetFileType(entryDestination.getName());
						if(fileType!=null){
							if(fileType==FILE_TYPE.IMAGE){
								sendList.add(entryDestination.getPath());
							}else if(fileType==FILE_TYPE.MUSIC){
								sendList_music.add(entryDestination.getPath());
							}
						}

					}
				}
			} finally {
				zipFile.close();
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}

	}

	FileInputStream fin;
	FileOutputStream fout;
	File receiveFile;
	BufferedOutputStream bufferOut;
	ZipInputStream zin;

	byte[] buffer = new byte[BUFFER];

	ObjectInputStream objectInput;
	ObjectOutputStream objectOutput;

	/**
	 * Reads the settings object and ignores a null result. The acknowledgement is posted to the
	 * main thread, so RECEIVE_DATA_END is written when that task runs while this thread goes on to
	 * read the archive. ClassNotFoundException is only printed; OptionalDataException and other
	 * IOExceptions, including InvalidClassException from the class filter, are rethrown. A byte
	 * array or list in this position fails the cast and also ends the client.
	 */
	private void receiveDATA_value() throws IOException {
		try {
			if((sData=(socket_DATA)objectInput.readObject())!=null)
			{
				Handler_server.post(new Runnable() {
					@Override
					public void run() {
						// 받기 완료
						try {
							sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_receiving));
							objectOutput.writeObject(RECEIVE_DATA_END);
							objectOutput.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_receive_info)+(sData.getQuickSet_clockPos())+"/"+(sData.getQuickSet_clockViewType())+"/"+ sData.getQuickSet_photoSlideDisplayType());

					}
				});
			}

		} catch (OptionalDataException e) {
			e.printStackTrace();
			throw e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Reads the whole archive into memory as one byte array, writes it over receiveFile, then
	 * acknowledges, extracts and hands the settings to saveValue on the main thread. A
	 * ClassNotFoundException skips the write but still acknowledges and extracts whatever archive
	 * is already on disk; I/O failures are rethrown so the server loop drops the client.
	 */
	private void receiveDATA_file() throws IOException {
		try {
			FileOutputStream tmpSend = null;
			try {

				sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_receivingfile));

				byte[] bytes = (byte[])objectInput.readObject();
				// The stream is opened only after the array is fully read, so a failed read leaves
				// the previous archive untouched.
				tmpSend = new FileOutputStream(receiveFile);
				tmpSend.write(bytes);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (tmpSend != null)
					tmpSend.close();
			}

			// 받기 완료: acknowledged on this thread, before the server loop closes the socket, and
			// unzipped here, off the UI thread; a failed receive goes to the server loop instead.
			objectOutput.writeObject(RECEIVE_FILE_END);
			objectOutput.flush();
			sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_receive_file));
			sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_saving));
			unzip_apache();
			sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_saved));
			// Posted after unzip_apache has filled the lists, so the delayed slideshow start sees
			// them.
			Handler_server.post(new Runnable() {
				@Override
				public void run() {
					saveValue(sData);
				}
			});

		} catch (OptionalDataException e) {
			e.printStackTrace();
			throw e;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Copies of the received settings, kept on the activity so the delayed start task can read
	 * them after the transfer.
	 */
	private boolean quickSet_clockOn = false;
	private int quickSet_clockPos = 0;
	private int quickSet_clockViewType = 0;
	private boolean quickSet_clockViewType_theme = true;
	private int quickSet_photoSlideType = 0;

	private int quickSet_photoSlideDisplayType = 0;

	/**
	 * Runs on the main thread; the slideshow launch is scheduled 3000 ms later, and the end-mode
	 * status is shown during that delay.
	 */
	private void saveValue(socket_DATA sData) {
		quickSet_clockOn = sData.isQuickSet_clockOn();
		quickSet_clockPos = sData.getQuickSet_clockPos();
		quickSet_clockViewType = sData.getQuickSet_clockViewType();
		quickSet_clockViewType_theme = sData.isQuickSet_clockViewType_theme();
		quickSet_photoSlideType = sData.getQuickSet_photoSlideType();
		quickSet_photoSlideDisplayType = sData.getQuickSet_photoSlideDisplayType();

		sendActionMsg(ACTION_TYPE_SETTEXT,res.getString(R.string.socket_s_endmode));


		Handler_startSlide.postDelayed(Runnable_startSlide, 3000);
	}

	Handler Handler_startSlide = new Handler();
	/**
	 * Launches the slideshow only when at least one image was extracted, and adds music paths only
	 * if there are any. The display type goes under the key quickSet_photoSlideScale, and
	 * isPrefMode is set false.
	 */
	Runnable Runnable_startSlide = new Runnable() {
		@Override
		public void run() {
			Intent in = new Intent(socket_Sever.this,Activity_ViewFlipSlider_ImageView.class);
			if(sendList==null)
				;
			else if(sendList!=null&&sendList.size()>0)
			{
				in.putStringArrayListExtra("listPath", sendList);
				if(!(sendList_music==null)&&sendList_music.size()>0)
				{
					in.putStringArrayListExtra("listPath_music", sendList_music);
				}
				in.putExtra("quickSet_clockOn", quickSet_clockOn);
				in.putExtra("quickSet_clockPos", quickSet_clockPos);
				in.putExtra("quickSet_clockViewType", quickSet_clockViewType);
				in.putExtra("quickSet_clockViewType_theme", quickSet_clockViewType_theme);
				in.putExtra("quickSet_photoSlideType", quickSet_photoSlideType);
				in.putExtra("quickSet_photoSlideScale", quickSet_photoSlideDisplayType);
				in.putExtra("isPrefMode", false);
				startActivity(in);
			}
		}
	};

	/**
	 * Extensions keep their leading dot to match the substring taken from lastIndexOf(".") in
	 * checkRetFileType.
	 */
	public static final String[] image_extensions = 
		{ 
		".jpg", ".jpeg", ".png", ".bmp" ,".jpe"
	};
	public static final String[] video_extensions = 
		{ 
		".mp4"
	};  
	public static final String[] music_extensions = 
		{ 
		".mp3"
	};  
	public static final String[] total_extensions = 
		{ 
		".jpg", ".jpeg", ".png", ".bmp", ".jpe", 
		".mp4", 
		".mp3"
	};  

	public static String EXTENSIONS_REGEX_IMAGE=null;
	public static String EXTENSIONS_REGEX_MUSIC=null;

	/**
	 * Filled once by the static block below from the arrays; checkRetFileType looks up these sets,
	 * not the regex strings.
	 */
	public static final HashSet<String> IMAGE_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> VIDEO_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> MUSIC_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> TOTAL_EXTENSIONS = new HashSet<String>();

	static {
		for (String ext : image_extensions)	IMAGE_EXTENSIONS.add(ext);
		for (String ext : video_extensions)	VIDEO_EXTENSIONS.add(ext);
		for (String ext : music_extensions)	MUSIC_EXTENSIONS.add(ext);
		for (String ext : total_extensions)	TOTAL_EXTENSIONS.add(ext);	
	}

	//  Build the extension regular expression for the given file type
	private void setExtensionType(FILE_TYPE type){
		// Example: for MUSIC the pattern is .+(\.)((?i)(mp3)), and for IMAGE the alternatives are
		// jpg|jpeg|png|bmp|jpe. substring(1) strips each dot, (?i) makes the match
		// case-insensitive, and 115 is only the builder's initial capacity.
		switch (type) {
		case IMAGE:
			final StringBuilder sb1 = new StringBuilder(115);
			sb1.append(".+(\\.)((?i)(");
			sb1.append(image_extensions[0].substring(1));
			for (int i = 1; i < image_extensions.length; i++) {
				sb1.append('|');
				sb1.append(image_extensions[i].substring(1));
			}
			sb1.append("))"); 
			EXTENSIONS_REGEX_IMAGE=sb1.toString();
			break;
		case MUSIC:
			final StringBuilder sb2 = new StringBuilder(115); 
			sb2.append(".+(\\.)((?i)(");
			sb2.append(music_extensions[0].substring(1));
			for (int i = 1; i < music_extensions.length; i++) { 
				sb2.append('|');
				sb2.append(music_extensions[i].substring(1)); 
			}
			sb2.append("))");
			EXTENSIONS_REGEX_MUSIC=sb2.toString();
			break;
		}
	}
	
	//  Return the file type of the given name by its extension, or null if unknown
	private FILE_TYPE checkRetFileType(String path){
		FILE_TYPE ret_type = null; 
		 
		if (path.contains(".")) {
			// The dot must be past index 0, so a name like .jpg whose only dot comes first gives
			// null. Example: Photo.JPG yields .jpg after lowercasing and returns IMAGE, while
			// song.mp3 returns MUSIC; Locale.ROOT keeps the lowercasing independent of the device
			// language.
			int extDotPos = path.lastIndexOf(".");
			if (extDotPos > 0) { 
				if(IMAGE_EXTENSIONS.contains(path.substring(extDotPos).toLowerCase(Locale.ROOT))){
					ret_type = FILE_TYPE.IMAGE;
				}
				// The image and music sets share no extension, so at most one branch sets the
				// result.
				if(MUSIC_EXTENSIONS.contains(path.substring(extDotPos).toLowerCase(Locale.ROOT)))
				{
					ret_type = FILE_TYPE.MUSIC;
				}
			}
		}
		return ret_type;
	}
	
}
