/*
 * Builds a list of media files for the slider, either by syncing one Dropbox folder into the local
 * base directory or by scanning that directory alone. When run, the task lists the Dropbox folder,
 * keeps entries whose extension fits the chosen FILE_TYPE, and downloads those whose stored
 * revision differs from Dropbox. It publishes progress to Activity_Main after each file. It
 * returns the file names and paths, which onPostExecute sends to the handler in a Bundle. Per-file
 * revisions are stored in preferences under "<name>_rev" so that unchanged files are reused.
 */
package mnex.app.photoslider;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.exception.DropboxException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mapAO;
import mnex.app.util.mnex_pref;

/**
 * Takes no input, publishes mapAO progress rows, and returns a mapAO whose key "0" holds file
 * names and key "1" holds matching full paths.
 */
public class ListFiles_fromDropBox extends AsyncTask<Void, mapAO, mapAO> {
	
	public static final int TYPE_IMAGE = 0x1;
	
	
	
	private DropboxAPI<?> dropboxApi;
	private String path;
	private Handler handler;
	
	/**
	 * 0 syncs from Dropbox, 1 only reads files already in the base directory, and any other value
	 * yields an empty result map.
	 */
	private int excuteType = 0;
	private FILE_TYPE types; 
	/**
	 * Caps both how many matching entries are collected and how many are listed.
	 */
	private int maxLimit = 30;
	
	SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);								// 원하는 데이터 포맷 지정	
	static InputStream is;
	static OutputStream os;
	static File fileCacheItem;
	//DropBox 모든 확장자 
	final static public String[] image_extensions = new String[] {".jpg",".jpeg",".png",".bmp",".jpe"};
	final static public String[] video_extensions = new String[] {".mp4"};
	final static public String[] music_extensions = new String[] {".mp3"};
	final static public String[] total_extensions = new String[] {".jpg",".jpeg",".png",".bmp",".jpe",".mp4",".mp3"};
	
	
	/**
	 * Static, so each new task overwrites the pattern built by the previous one.
	 */
	public static String EXTENSIONS_REGEX = null;
	public enum FILE_TYPE{IMAGE,VIDEO,MUSIC,TOTAL};
	/**
	 * Lookups are exact and case-sensitive, so "photo.JPG" does not match ".jpg".
	 */
	public static final HashSet<String> IMAGE_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> VIDEO_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> MUSIC_EXTENSIONS = new HashSet<String>();
	public static final HashSet<String> TOTAL_EXTENSIONS = new HashSet<String>();
	static {
		for(String currExt : image_extensions) IMAGE_EXTENSIONS.add(currExt);
		for(String currExt : video_extensions) VIDEO_EXTENSIONS.add(currExt);
		for(String currExt : music_extensions) MUSIC_EXTENSIONS.add(currExt);
		for(String currExt : total_extensions) TOTAL_EXTENSIONS.add(currExt);
	}
	Date date;
	Resources resource;
	
	SliderDAO sliderDAO;
	
	mapAO currFileAO = new mapAO();
	/**
	 * Forwards the byte counts of the download in progress to the main activity, and swallows any
	 * failure so the download continues.
	 */
	ProgressListener onProgressListner = new ProgressListener() {		
		@Override
		public void onProgress(final long now, final long nowTotalSize) {
			try {
				Activity_Main.setProgressStatus_static(now, nowTotalSize, types);
				
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public ListFiles_fromDropBox(DropboxAPI<?> dropboxApi, String path, Handler handler, int excuteType, FILE_TYPE type,int  maxLimit) {
		this.dropboxApi = dropboxApi;
		this.path = path;
		this.handler = handler;
		this.excuteType = excuteType;
		this.types = type;
		this.maxLimit = maxLimit;
		// Runs at construction, so EXTENSIONS_REGEX reflects this task's type before it starts.
		setExtensionType(types);
	}
	/**
	 * For IMAGE this yields ".+(\.)((?i)(jpg|jpeg|png|bmp|jpe))": at least one character, a dot,
	 * then any listed extension in any case.
	 */
	private void setExtensionType(final FILE_TYPE type) {
		switch (type) {
		case IMAGE:
			final StringBuilder sb = new StringBuilder(115);
			sb.append(".+(\\.)((?i)(");
			sb.append(image_extensions[0].substring(1));
			for (int i = 1; i < image_extensions.length; i++) {
				sb.append('|');
				sb.append(image_extensions[i].substring(1));
			}
			sb.append("))");
			EXTENSIONS_REGEX = sb.toString();
			break;
		case VIDEO:
			final StringBuilder sb1 = new StringBuilder(115);
			sb1.append(".+(\\.)((?i)(");
			sb1.append(video_extensions[0].substring(1));
			for (int i = 1; i < video_extensions.length; i++) {
				sb1.append('|');
				sb1.append(video_extensions[i].substring(1));
			}
			sb1.append("))");
			EXTENSIONS_REGEX = sb1.toString();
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
			EXTENSIONS_REGEX = sb2.toString();
			break;
		case TOTAL:
			final StringBuilder sb3 = new StringBuilder(115);
			sb3.append(".+(\\.)((?i)(");
			sb3.append(total_extensions[0].substring(1));
			for (int i = 1; i < total_extensions.length; i++) {
				sb3.append('|');
				sb3.append(total_extensions[i].substring(1));
			}
			sb3.append("))");
			EXTENSIONS_REGEX = sb3.toString();
			break;
		default:
			break;
		}
		
	}
	@Override
	protected mapAO doInBackground(Void... params) {
		ArrayList<String> filename = new ArrayList<String>(); 
		ArrayList<String> fileFullPath = new ArrayList<String>(); 
		mapAO retAO = new mapAO();
		if(excuteType == 0) {
			DropboxAPI.Entry directoryEntry = null;
			try {
				// Lists the folder's children, up to 1000 entries; on failure directoryEntry stays
				// null and an empty result is returned.
				directoryEntry = dropboxApi.metadata(path, 1000, null, true, null);
				
				
			} catch (DropboxException e) {
				e.printStackTrace();
			}
			Context mContext = _App.getInstance();
			
			
			resource = mContext.getResources();		
			// Ensures a .nomedia marker exists so the Android media scanner skips the downloaded
			// files.
			File file = new File(_App.basedir+".nomedia");
			if(!file.exists()) {
				makeDumpFile(file);
			}
			
			
			DropboxAPI.Entry ent = null;
			int currCnt = 0;
			int totalCnt = 0;
			int saveCnt = 0;
			long mills = 0;
			mapAO syncAO = new mapAO();
			long getTotalDownloadSize = 0l;
			if (directoryEntry != null && directoryEntry.contents != null) {
				for (Iterator<DropboxAPI.Entry> itr = directoryEntry.contents.iterator(); itr.hasNext();) {
					ent = itr.next();
					// Folders and files with other extensions are skipped and do not count toward
					// maxLimit.
					if(!ent.isDir && checkRetFileType(ent.fileName(),types)) {
						mapAO rowAO = new mapAO();
						rowAO.put("name",ent.fileName());
						rowAO.put("size",ent.size);
						rowAO.put("ms",mills);
						rowAO.put("nowByte",ent.bytes);
						rowAO.put("rev",ent.rev);
						rowAO.put("isNeedDownload",true);
						
						// a local copy with the same revision does not need to be downloaded again
						File file2 = new File(_App.basedir+rowAO.getStr("name"));
						// A file is skipped only if it exists locally and its saved revision
						// equals Dropbox's; otherwise its bytes count toward the download total.
						if (file2 != null && file2.exists()) {
							String savedRev = mnex_pref.getPrefString(mContext, ent.fileName()+"_rev","0");
							if(ent.rev.equals(savedRev)) {
								rowAO.put("isNeedDownload",false);
								rowAO.put("nowByte",0);
							}
						}
						if(rowAO.getBoolean("isNeedDownload")) {
							getTotalDownloadSize = getTotalDownloadSize + ent.bytes;
						}			
						log.out("SYNC ::: "+rowAO);
						log.out("SYNC TOTAL ::: "+getTotalDownloadSize);
						syncAO.put(""+currCnt,rowAO);
						currCnt++;
						totalCnt++;
						// Stops after maxLimit matches; with maxLimit 30, the 30th match makes
						// totalCnt 30 > 29. With maxLimit 0, one entry is still collected, but the
						// listing loop below breaks at once.
						if(totalCnt > maxLimit -1) break;
					}
				}
				
				if(totalCnt > maxLimit -1) {
					totalCnt = maxLimit;
				}
				
				mapAO progAO = new mapAO();
				if(syncAO != null) {
					// The same progAO instance is reused for every publish, so keys set by earlier
					// rows, such as bytes, stay in it.
					for(String key : syncAO.keyList()) {
						mapAO rowsAO = syncAO.getAO(key);
						if(saveCnt < maxLimit) {
							if(rowsAO.getBoolean("isNeedDownload")) {
								progAO.put("cnt",saveCnt);
								progAO.put("bytes",getTotalDownloadSize);
								// A failed download is neither listed nor recorded, so the next
								// sync fetches it again.
								if(!saveFile(rowsAO.getStr("name"),rowsAO.getStr("rev"))) continue;
								
								String filePath = _App.basedir+rowsAO.getStr("name");
								fileFullPath.add(filePath);
								filename.add(rowsAO.getStr("name"));
								progAO.put("cnt",saveCnt);
								progAO.put("path",filePath);
								progAO.put("total",totalCnt);
								progAO.put("nowByte",rowsAO.getLong("nowByte"));
								progAO.put("bytes",getTotalDownloadSize);
								// The revision is recorded only after a successful download, which
								// is what makes the rev check above skip it next time.
								mnex_pref.setPref(mContext, rowsAO.getStr("name")+"_rev", rowsAO.getStr("rev"));
								saveCnt++;
								publishProgress(progAO);
							} else {
								// For up-to-date files, the local copy is listed only if it is
								// readable and writable.
								File file2 = new File(_App.basedir+rowsAO.getStr("name"));
								if (file2 != null && file2.exists() && file2.canRead() && file2.canWrite()) {
									if(!file2.getName().contains(".nomedia")) {
										if(checkRetFileType(file2,types)) {
											fileFullPath.add(file2.getPath());
											filename.add(file2.getName());
											progAO.put("cnt",saveCnt);
											progAO.put("total",totalCnt);
											progAO.put("path",file2.getPath());
											publishProgress(progAO);
											saveCnt++;
										}
									}
								}
							}
						} else {
							break;
						}
					}
				}
				// Both lists grow together, so index i of names matches index i of paths.
				retAO.put("0",filename);
				retAO.put("1",fileFullPath);
				return retAO;
			}
			
		
		} else if(excuteType == 1){
			retAO = getLocalSavedFiles();
		}
		
		return retAO;
	}
	private mapAO getLocalSavedFiles() {
		ArrayList<String> filename = new ArrayList<String>(); 
		ArrayList<String> fileFullPath = new ArrayList<String>(); 
		mapAO retAO = new mapAO();
				
		mapAO progAO = new mapAO();
		
		File[] getFiles = getThumnail();
		if(getFiles == null) {
			getFiles = new File[0];
		}
		
		int cnt = 0;
		int totalCnt = 0;
		// First pass counts readable and writable entries, including .nomedia and non-matching
		// files, up to maxLimit, so total may exceed the number listed.
		for(File currFile : getFiles) {
			if(totalCnt >= maxLimit) {
				break;
			}
			if (currFile != null && currFile.exists() && currFile.canRead() && currFile.canWrite()) {
				totalCnt++;
			} 	
		}
		progAO.put("total",totalCnt);
		if(totalCnt > maxLimit) {
			totalCnt = maxLimit;
		}
		
		// Sends the total before any file is listed, so the UI can size its progress display.
		publishProgress(progAO);
		
		for(File currFile : getFiles) {
			if(cnt >= maxLimit) {
				break;
			}
			if (currFile != null && currFile.exists() && currFile.canRead() && currFile.canWrite()) {
				if(!currFile.getName().contains(".nomedia")) {
					if(checkRetFileType(currFile,types)) {
						filename.add(currFile.getName());
						fileFullPath.add(currFile.getPath());
						progAO.put("cnt",cnt);
						progAO.put("total",totalCnt);
						progAO.put("path",currFile.getPath());
						publishProgress(progAO);
						cnt++;
					}
				}
			} 
			
		}
		retAO.put("0",filename);
		retAO.put("1",fileFullPath);
		return retAO;
	}
	private boolean checkRetFileType(String f,FILE_TYPE type) {
		boolean retBool = false;
		// lastIndexOf must be above 0, so names starting with their only dot, such as ".nomedia",
		// never match; "a.b.png" is judged by ".png".
		if(f.contains(".")) {
			int i = f.lastIndexOf(".");
			if(i > 0) {
				if(type==FILE_TYPE.IMAGE) {
					if(IMAGE_EXTENSIONS.contains(f.substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.VIDEO) {
					if(VIDEO_EXTENSIONS.contains(f.substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.MUSIC) {
					if(MUSIC_EXTENSIONS.contains(f.substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.TOTAL) {
					if(TOTAL_EXTENSIONS.contains(f.substring(i)))
						retBool = true;
				}
			}
		}
		return retBool;
	}
	/**
	 * Same rule as the String overload, applied to the file's name without its directory.
	 */
	private boolean checkRetFileType(File f,FILE_TYPE type) {
		boolean retBool = false;
		if(f.getName().contains(".")) {
			int i = f.getName().lastIndexOf(".");
			if(i > 0) {
				if(type==FILE_TYPE.IMAGE) {
					if(IMAGE_EXTENSIONS.contains(f.getName().substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.VIDEO) {
					if(VIDEO_EXTENSIONS.contains(f.getName().substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.MUSIC) {
					if(MUSIC_EXTENSIONS.contains(f.getName().substring(i)))
						retBool = true;
				} else if(type==FILE_TYPE.TOTAL) {
					if(TOTAL_EXTENSIONS.contains(f.getName().substring(i)))
						retBool = true;
				}
			}
		}
		return retBool;
	}
	@Override
    protected void onProgressUpdate(mapAO... values) {
		try {
			// Runs on the UI thread and passes only the first row of each publish.
			Activity_Main.setProgressStatus_static(values[0],types);
		} catch(Exception e) {
			e.printStackTrace();
		}
        
    }
	@Override
	protected void onPostExecute(mapAO result) {
		if (result != null) {
			Log.i("DbAuthLog", "::::::::::::::::::: directoryEntry filename :: "+result);
			Message message = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ArrayList<String> getFileNames = new ArrayList<String>();
			ArrayList<String> getFilePaths = new ArrayList<String>();
			// If either list is absent, as when the Dropbox listing failed, empty lists are sent.
			if(result.get("0") != null && result.get("1") != null) {
				getFileNames = (ArrayList<String>)result.get("0");
				getFilePaths = (ArrayList<String>)result.get("1");
			}
			
			bundle.putStringArrayList("data",getFilePaths);
			bundle.putStringArrayList("data_names",getFileNames);
			// Only IMAGE and MUSIC set a "type" key; VIDEO and TOTAL send none.
			if(types == FILE_TYPE.IMAGE) {
				bundle.putString("type","image");
			} else if(types == FILE_TYPE.MUSIC) {
				bundle.putString("type","music");
			}
			
			
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	/**
	 * Returns true only if this call created and wrote the file; an existing file or a write error
	 * gives false.
	 */
	public static boolean makeDumpFile(File file) {
		boolean retBool = false;
		File dumpFile = file;
		try {
			if (!dumpFile.exists()) {
				BufferedWriter bfw = null;

				try {
					bfw = new BufferedWriter(new FileWriter(dumpFile, false));
					bfw.write("nomedia");
					bfw.write("\n");
					bfw.flush();
					retBool = true;
				} catch (FileNotFoundException fnfe) {

				} catch (IOException ie) {

				} finally {
					if (bfw != null) {
						bfw.close();
					}
				}

			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return retBool;
	}
	
	/**
	 * Returns null if the base directory is missing or not a directory.
	 */
	public static File[] getThumnail() {
		File[] getFiles = null;
		File f = new File(_App.basedir);
		if ((f != null) && (f.isDirectory())) {
			getFiles = f.listFiles();
		}
		return getFiles;
	}
	
	/**
	 * Downloads the given revision of the file in the task's Dropbox folder into basedir under the
	 * same name, overwriting any local copy, and returns true only if getFile completed. The
	 * output stream and file are static, so concurrent calls in different tasks share them.
	 */
	public boolean saveFile(String fileName, String rev) {
		log.mem("saveFile:fileName");
		boolean retBool = false;
	
		String path = _App.basedir+fileName;
		os = null;
		fileCacheItem = null;
		try {
			fileCacheItem = new File(path);
			os = new FileOutputStream(fileCacheItem);
			
			try {
				dropboxApi.getFile(new File(this.path, fileName).getPath(), rev, os, onProgressListner);
				retBool = true;
			} catch (DropboxException e) {
				e.printStackTrace();
			}
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return retBool;
	}
	/**
	 * Shifts the instant by the difference of the two offsets; from UTC to UTC+9 without daylight
	 * time adds 0 + 32,400,000 ms, which is nine hours.
	 */
	public static Date convertTimeZone(Date date, TimeZone fromTimeZone, TimeZone toTimeZone) 
	{ 
	  long fromTimeZoneOffset = getTimeZoneUTCAndDSTOffset(date, fromTimeZone); 
	  long toTimeZoneOffset = getTimeZoneUTCAndDSTOffset(date, toTimeZone); 
	  return new Date(date.getTime() + (toTimeZoneOffset - fromTimeZoneOffset)); 
	} 
	// computes the UTC and any possible daylight savings time offset for a given date in a particular time zone 
	private static long getTimeZoneUTCAndDSTOffset(Date date, TimeZone timeZone) 
	{ 
	  long timeZoneDSTOffset = 0; 
	  
	  if (timeZone.inDaylightTime(date)) 
	  { 
	    timeZoneDSTOffset = timeZone.getDSTSavings(); 
	  } 
	  
	  // The daylight saving offset is added only if the date falls in daylight time in that zone.
	  return timeZone.getRawOffset() + timeZoneDSTOffset; 
	} 
}
