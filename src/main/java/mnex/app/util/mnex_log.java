/*
 * Collects memory diagnostics as text or as a mapAO, removes old log files by their modification
 * day and empties directories. The heap helpers read native heap sizes from Debug and Java heap
 * sizes from Runtime, dividing bytes by 1048576 to get MB with two decimals. removePastLogFile and
 * removePastSchedLogFile share one routine that works in _App.basedir plus /log/ or plus
 * /schedlog/. The writeLog overloads and writeSchedLog record nothing: each writeLog returns true
 * and writeSchedLog returns at once.
 */
package mnex.app.util;

import android.annotation.SuppressLint;
import android.os.Debug;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class mnex_log {

	/**
	 * Used by the no-argument getHeapMemoryStatus, which sets its fraction digits on each call;
	 * the boolean overload uses its own local instance instead.
	 */
	static DecimalFormat df = new DecimalFormat();
	
	/**
	 * Turns a file's lastModified millis into a day string, dropping the time of day, for
	 * comparison with today's date in removePastLogFile.
	 */
	@SuppressLint("SimpleDateFormat")
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	
    /**
     * summ false gives native heap allocated, total and free plus Java heap total, max and free;
     * summ true gives only Java heap total and free. For example, a totalMemory of 52428800 bytes
     * formats as "50.00MB".
     */
    @SuppressLint("UseValueOf")
	public static String getHeapMemoryStatus(boolean summ) {
        double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / new Double((1048576));
        double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
        
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        
        String retStr = "";
        if (summ == false) {
        	 retStr = "[Heap : "+ df.format(allocated) + "MB-Allocated : " + df.format(available) + "MB/Free : "+df.format(free) + "MB]"
        			+ "_[Now Heap : "+ df.format(new Double(Runtime.getRuntime().totalMemory()/1048576.0)) + "MB -MAX/Free: " + df.format(new Double(Runtime.getRuntime().maxMemory()/1048576.0)) + "MB/" +df.format(new Double(Runtime.getRuntime().freeMemory()/1048576.0))+"MB]";
		} else {
			retStr = "HeapSize/Free : " + df.format(new Double(Runtime.getRuntime().totalMemory()/1048576.0))+"MB/"+ df.format(new Double(Runtime.getRuntime().freeMemory()/1048576.0))+"MB";			
		}
        
        return retStr;
    }
    
    /**
     * Instance field with plain accessors; none of the static methods here read it.
     */
    private int volUp;

	public int getVolUp() {
		return volUp;
	}

	public void setVolUp(int volUp) {
		this.volUp = volUp;
	}
			
	/**
	 * HeapSize / Free 정보
	 * @return
	 */
	@SuppressLint("UseValueOf")
	public static mapAO getHeapMemoryStatus() {
        // Sets two decimals on the shared df before use. danger is true only when the Java heap
        // total exceeds 100 MB: exactly 104857600 bytes (100.00) gives false and 110 MB gives
        // true. The mapAO holds heap and free as text with an MB suffix and danger as a Boolean.
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        double heapMB = Runtime.getRuntime().totalMemory()/1048576.0;
        String heap = df.format(heapMB);
        
        boolean danger = false;
        float danger_memory_size = 100;
        
        mapAO ao = new mapAO();
        ao.put("heap", heap + "MB");
        ao.put("free", df.format(new Double(Runtime.getRuntime().freeMemory()/1048576.0)) + "MB");
        if (heapMB > danger_memory_size) {
        	danger = true;
        }
        
        ao.put("danger", danger);
        
        return ao;
	}
	
	/**
	 * The exception argument is ignored; both exception overloads fall through to
	 * writeLog(String), which returns true without writing anything.
	 */
	public static boolean writeLog(String name, Exception e) {
		return writeLog(name);
	}

	public static boolean writeLog(Exception e) {
		return writeLog("");
	}

	
	public static boolean writeLog(String name) {
		return true;
	}

	public static boolean writeLog(Object name) {
		return true;
	}

	public static boolean writeLog(String name, String title) {
		return true;
	}

	public static void writeSchedLog(String title, String name) {
	}

	// 로그파일 삭제처리
	public static void removePastLogFile(long ptime) throws Exception {
		removePastLogFile(ptime, true);
	}

	// 로그파일 삭제처리
	public static void removePastLogFile(long ptime, boolean isLog) throws Exception {
		// isLog true scans basedir + "/log/" and false scans "/schedlog/"; removePastSchedLogFile
		// is the false case.
		File murl = null;
		if (isLog) {
			murl = new File(_App.basedir + "/log/");
		} else {
			murl = new File(_App.basedir + "/schedlog/");
		}

		// listFiles returns null when the folder is missing or unreadable, and the check below
		// treats that as nothing to delete.
		File[] childFileList = murl.listFiles();

		List<File> deleteFileList = new ArrayList<File>();

		String toDay = mnex_string.getDate("yyyyMMdd");
		long diff_date = 0;

		if (childFileList != null && childFileList.length > 0) {
			for (File childFile : childFileList) {

				// Both values are yyyyMMdd day strings, so only whole dates are compared. A file
				// qualifies when mnex_string.diffOfDate(today, fileDay) is at least ptime.
				diff_date = mnex_string.diffOfDate(toDay, sdf.format(childFile.lastModified()));

				if (diff_date >= ptime) {					
					deleteFileList.add(childFile);
				}
			}

			// Collected files are deleted in a second pass. Each path is rebuilt from the folder
			// and the file name, and a file is deleted only if it exists and is both readable and
			// writable. A per-file failure is printed and the loop goes on.
			int fileSize = deleteFileList.size();
			if (fileSize > 0) {
				for (int i = 0, max = fileSize; i < max; i++) {
					try {
						if (isLog) {
							File delFile = new File(_App.basedir + "/log/" + deleteFileList.get(i).getName());
							if (delFile.exists() && delFile.canRead() && delFile.canWrite()) {
								delFile.delete();
							}
						} else {
							File delFile = new File(_App.basedir + "/schedlog/" + deleteFileList.get(i).getName());
							if (delFile.exists() && delFile.canRead() && delFile.canWrite()) {
								delFile.delete();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 스케쥴로그파일 삭제처리
	public static void removePastSchedLogFile(long ptime) throws Exception {
		removePastLogFile(ptime, false);
	}

	/**
	 * Deletes only the direct children of rootDir. It first tries rootDir + name, which fits when
	 * rootDir ends in a slash, then rootDir + "/" + name. For "/a/b" and child "x.png",
	 * "/a/bx.png" is tried and missing, then "/a/b/x.png" is deleted. Non-empty subfolders stay,
	 * since File.delete fails on them.
	 */
	public static boolean deleteStorage(String rootDir) {
		boolean bResult = false;

		File file = new File(rootDir);
		try {
			String[] filelist = file.list();
			if (filelist != null) {
				for (int i = 0; i < filelist.length; i++) {
					String filename = filelist[i];
					File deleteFile = new File(rootDir + filename);

					if (deleteFile.exists() && deleteFile.canWrite()) {
						deleteFile.delete();
					} else {
						File deleteFile2 = new File(rootDir + "/" + filename);
						if (deleteFile2.exists()) {
							deleteFile2.delete();
						}
					}
				}
			}

			// True means the loop ran without an exception, not that each delete succeeded; a
			// missing rootDir also yields true.
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bResult;
	}
}
