/*
 * Application subclass that, at start-up, fixes the app's storage directories and gathers network
 * details into static fields that other classes read. onCreate stores the instance for
 * getInstance, picks a data directory, then calls basedirChange, which calls getExtDir and
 * setBaseDir to pick a storage root and point ObjFile at its Content folder. It ends by collecting
 * MAC, IP addresses and connection status through getNetwork or setNetwork_system. The static
 * helpers that call getInstance need onCreate to have run first, because until then the stored
 * context is null.
 */
package mnex.app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class _App extends Application {

	public static final String CHK_FIRSTRUN = "CHK_FIRSTRUN";

    /**
     * These stay 0 and null until setRealNow_size runs.
     */
    public static int DEVICE_REAL_WIDTH;
    public static int DEVICE_REAL_HEIGHT;
    public static DisplayMetrics DEVICE_metrics;
	
   
    
    /**
     * Set once in onCreate; getInstance casts it back to _App.
     */
    static Context ctx = null;

    /**
     * True only when a debugger is already attached at the moment onCreate runs.
     */
    public static boolean bDebug = false;

    /**
     * While false, onCreate replaces the external-storage data path with the app's private data
     * directory.
     */
    public static boolean bSystem = false;
    public static String  datadir = null;
    /**
     * objdir is derived in onCreate before setBaseDir reassigns datadir, so it stays under the
     * first data directory. ObjFile only falls back to it when ObjFile._dir is null.
     */
    public static String  objdir = null;

    public void onCreate() {
        super.onCreate();
		
        ctx = this;
	
		ApplicationInfo ai = getApplicationInfo();
        int appFlags = ai.flags;
        bDebug = Debug.isDebuggerConnected();
		
		// This value survives only when bSystem is true; otherwise the next statement overwrites
		// it.
		datadir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if ( !bSystem  )
            datadir = new StringBuilder(String.valueOf( getApplicationInfo().dataDir )).append("/").toString();
        // With a private data directory of /data/x, datadir becomes /data/x/ and objdir becomes
        // /data/x/objdir/.
        objdir  = new StringBuilder(String.valueOf( datadir )).append("objdir/").toString();

        basedirChange();
    	
    	// 시스템 App
		if( !isSystemApp() )  getNetwork();
		else setNetwork_system();
    }
    
    public static String basedir;
    /**
     * getExtDir returns a one-element array on every path, so extdir[0] holds the chosen storage
     * root.
     */
    public static String[] extdir;

    private void basedirChange() {
        extdir = getExtDir();
        String pathStr = "";

        // This test always passes, because getExtDir never returns an empty array, so setBaseDir
        // always runs here.
        if( extdir.length != 0 ) {
            setBaseDir( extdir[0] );

            StringBuilder flatExtDirs = new StringBuilder();
            for ( String exDir : extdir ) {
                if (flatExtDirs.length() != 0)  flatExtDirs.append(", ");
                flatExtDirs.append(exDir);
            }
            pathStr = flatExtDirs.toString();
        }
        pathStr = "basedir="+ basedir +", extdir=" + pathStr;

        log.out("BASEDIR ::: base :: "+ basedir +" / ext :: "+ pathStr);

		File base_root = new File( basedir );
        // mkdir creates only the final PhotoSlider folder, so the storage root above it must
        // already exist.
        if ( !base_root.exists() ) base_root.mkdir();
    }

	/**
	 * The root path gets a trailing slash, and both folders are then built from it. For example,
	 * /storage/x becomes /storage/x/, giving datadir /storage/x/Content/ and basedir
	 * /storage/x/PhotoSlider/. datadir is computed before PhotoSlider/ is appended; swapping those
	 * two lines would nest Content inside PhotoSlider. A path ending with a slash is left as is,
	 * and an empty path makes charAt throw.
	 */
	public static void setBaseDir( String path ) {
        basedir = path;
        // 마직막 문자열이 "/" 아니면 붙여준다.
        if ( basedir.charAt( basedir.length() -1 ) != '/' )
            basedir = new StringBuilder( String.valueOf( basedir ) ).append("/").toString();

        datadir = new StringBuilder( String.valueOf( basedir ) ).append("Content/").toString();
        basedir = new StringBuilder( String.valueOf( basedir ) ).append("PhotoSlider/").toString();

        // Relative paths given to ObjFile.to and ObjFile.from now resolve under the Content
        // folder.
        ObjFile._dir = datadir;

	}
    //  - 외장 SDCARD 위치 반환.
    static String[] getExtDir() {

        // Returns exactly one candidate root. The first entry that matches a listed external-card
        // spelling or the app's emulated data path wins at once. Otherwise the last other non-null
        // entry is used, and /mnt/sdcard is the fallback when none remain.
        String[] StorageDirs = null; // 여기에 paths가 담김
        String mExternalStorage = null;

        // getStorageDirectories relies on getExternalFilesDirs, so it is used only on API levels
        // above 18.
        if( Build.VERSION.SDK_INT > 18 ) {

            StorageDirs  = getStorageDirectories();
        }
        else {
            // Internal Storage 경로 반환
            if ( Environment.getExternalStorageDirectory().getPath() != null )
                StorageDirs = new String[]{ Environment.getExternalStorageDirectory().getPath() };

        }

        if(StorageDirs != null) {
			for (String poss : StorageDirs) {
				// 찾지 못한 항목(null)은 건너뛴다
				if ( poss != null && ! poss.contains("sdcard") ) {

                    if (poss.contains("extSdCard")) {
						return new String[]{ poss };
                    }
                    else if (poss.contains("extsdcard")) {
						return new String[]{ poss };
                    }
                    else if (poss.contains("extSDcard")) {
                        return new String[]{ poss };
                    }
                    else if (poss.contains("extSDCard")) {
                        return new String[]{ poss };
                    }
                    else if (poss.contains("exSdCard")) {
                        return new String[]{ poss };
                    }
                    else if (poss.contains("exSDcard")) {
                        return new String[]{ poss };
                    }
                    else if (poss.contains("exSDCard")) {
                        return new String[]{ poss };
                    }
					else if (poss.contains("exsdcard")) {
						return new String[]{ poss };
					}
                    else if (poss.contains("external_SD")) {
                        return new String[]{ poss };
                    }
                    else if (poss.contains("/storage/emulated/0/Android/data/"+ getInstance().getPackageName() )) {
                        return new String[]{ poss };
                    }
                    else {
                        // Each later unmatched entry replaces the earlier one, so the last
                        // unmatched entry is the one kept.
                        mExternalStorage = poss;
                    }
				}
			}
		}

        // For example, when getStorageDirectories finds no match, its single slot stays null and
        // is skipped, so the result is /mnt/sdcard.
        if( mExternalStorage == null )  mExternalStorage = "/mnt/sdcard";

        StorageDirs = new String[]{ mExternalStorage };

        return StorageDirs;
    }
    

    /**
     * Only called above API 18 from getExtDir, which is why the NewApi lint warning is suppressed
     * here.
     */
    @SuppressLint({	"NewApi"	})
    static String[] getStorageDirectories()
    {
        // Entries can be null for storage that is not currently available, which the null check
        // below handles.
        File[] getExSD_path = _App.getInstance().getExternalFilesDirs(null);

        File[] files = getExSD_path;
        // There is a single slot; each readable, writable directory that matches overwrites it, so
        // the last match wins and no match leaves it null.
        String[] result = new String[1];

        for(File file : files) {
            if(file != null && file.exists() && file.canRead() && file.canWrite()) {
                if(file.getPath().contains("external_SD")) {
                    log.out("EXT_PATH ::: "+ file.getAbsolutePath() );
                    result[0] = file.getAbsolutePath();
                }
                else if ((file.getPath().contains("/storage/emulated/0/Android/data/"+ _App.getInstance().getPackageName() ))) {
                    result[0] = file.getAbsolutePath();
                }
            }
        }

        return result;
    }

    /**
     * Fills DEVICE_metrics from getMetrics, which excludes system decoration. It then reads the
     * full panel size by reflection: getRawWidth and getRawHeight on API 14 to 16, getRealSize
     * from API 17. It returns {width, height}.
     */
    public static int[] setRealNow_size() {
    	 WindowManager wndMngr = (WindowManager)	_App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    	 Display display = wndMngr.getDefaultDisplay();
    	 
    	 
         // A1. Device의 view width / height
    	 DEVICE_metrics = new DisplayMetrics();
    	 display.getMetrics(DEVICE_metrics);
    	 int widthPixels  = DEVICE_metrics.widthPixels;
    	 int heightPixels = DEVICE_metrics.heightPixels;
    	 
    	 
         // A2. Device의 ***실제*** width / height 반환
         if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
             try {
                 DEVICE_REAL_WIDTH  = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                 DEVICE_REAL_HEIGHT = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                 
                 log.out("확인 = SDK_INT < 17"+" REAL_WIDTH = "+ DEVICE_REAL_WIDTH + 	" / H = "  +  DEVICE_REAL_HEIGHT);
                 
             } 
             catch (Exception ignored) { log.out(ignored.getMessage()); }
         }
         if (Build.VERSION.SDK_INT >= 17) {
             try {
                 Point realSize = new Point();
                 Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                 DEVICE_REAL_WIDTH  = realSize.x;
                 DEVICE_REAL_HEIGHT = realSize.y;
                 
                 log.out("SDK_INT >= 17"+" REAL_WIDTH = "+ DEVICE_REAL_WIDTH + 	" / H = "  +  DEVICE_REAL_HEIGHT);
             } 
             catch (Exception ignored) { log.out(ignored.getMessage()); }
         }
         int[] wh = {DEVICE_REAL_WIDTH,  DEVICE_REAL_HEIGHT};
         return  wh;
    }

    /**
     * Reads the eth0 MAC from sysfs and stores it without colons in upper case, so aa:bb:cc
     * becomes AABBCC. Each non-loopback address is filed by byte length: 16 bytes under eth.ipv6,
     * 4 under eth.ip, with a later address put under the same key. Once the loop finishes, status
     * is set to wifi and enable to true, whatever link is actually used.
     */
    public static Object setNetwork_system() 
	{
		mapAO map = new mapAO();

		try
		{
			String sMac = file.loadAsString("/sys/class/net/eth0/address").trim();
			map.put("eth.mac", sMac.replace(":", "").toUpperCase());
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
            while (en.hasMoreElements())  
            {
	         	NetworkInterface itf = en.nextElement();
	            Enumeration<InetAddress>  eia = itf.getInetAddresses();  
	
	            while (eia.hasMoreElements()) 
	            {  	  
	                InetAddress ia = eia.nextElement();
	                if (!ia.isLoopbackAddress()) 
	                {  
	                	byte[] address = ia.getAddress();
	    	            switch (address.length) 
	    	            {
		                    case 16:
		                        // The scope suffix is cut off, so fe80::1%eth0 is stored as
		                        // fe80::1.
		                        map.put("eth.ipv6", ia.getHostAddress().toString().split("%")[0]);
		                        break;
		                    case 4:
		                        map.put("eth.ip", ia.getHostAddress().toString()); 
		                        break;
	    	            }
	                }
	            }
            } 
            
            networkStatus = "wifi";
            networkEnable = true;
            map.put("status", networkStatus);
            map.put("enable", networkEnable);
            return map;
        }
        catch ( IOException e )
        {
        	e.printStackTrace();
        }
        
    	return map;
	}
	
	/**
	 * These fields hold the last result of getNetwork or setNetwork_system; getNetwork resets them
	 * before its checks.
	 */
	public static boolean networkEnable = false;
	public static String  networkStatus = ""; 
    /**
     * Builds a map of the Wi-Fi MAC, addresses and link status, and updates the static status
     * fields. The first pass stores an IPv4 address under eth.ip. The second pass stores addresses
     * by byte length, so an IPv4 address also appears under eth.ipv4.
     */
    public static mapAO getNetwork() 
	{
		mapAO map = new mapAO();

		try
		{
						// mac
					    WifiManager mngr = (WifiManager) getInstance().getSystemService(Context.WIFI_SERVICE);
					    WifiInfo m_ci = mngr.getConnectionInfo();
					    if ( m_ci != null && m_ci.getMacAddress() != null )
					    {
					    	String sMac = m_ci.getMacAddress().trim();
					    	map.put("eth.mac", sMac.replace(":", "").toUpperCase());
					    }
                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
                        while (en.hasMoreElements())  
                        {
                        	NetworkInterface intf = en.nextElement();
                            Enumeration<InetAddress>  enumIpAddr = intf.getInetAddresses();  

                            while (enumIpAddr.hasMoreElements()) 
                            {  	  
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) 
                                {  
                                	String sIp = inetAddress.getHostAddress().toString();
                                	map.put("eth.ip", sIp);
                                }
                            }
                        } 
                        
        	            en = NetworkInterface.getNetworkInterfaces();
        	            while (en.hasMoreElements()) 
        	            {
        	                NetworkInterface itf = en.nextElement();
        	                Enumeration<InetAddress> eia = itf.getInetAddresses();
        	
        	            	while (eia.hasMoreElements()) {
        	            		InetAddress ia = eia.nextElement();
        		            	if (!ia.isLoopbackAddress()) {
                                	byte[] address = ia.getAddress();
                	                switch (address.length) {
                	                    case 16:
                	                        map.put("eth.ipv6", ia.getHostAddress().toString().split("%")[0]);
                	                        break;
                	                    case 4:
                	                        map.put("eth.ipv4", ia.getHostAddress().toString());
                	                        break;
                	                }
                            	}
                        	}
        	            }
        	            
                        // The reset comes first so that a lost connection clears the previous
                        // result. The Wi-Fi check runs after the mobile check, so when both are
                        // connected the status ends up as wifi.
                        networkStatus = "";
                        networkEnable = false;
                        if ( MNEXNetworkInfo.Is3GAvailable( getInstance() ) == true ) {
                        	networkStatus = "3g";
                        	networkEnable = true;
                        }
                        if ( MNEXNetworkInfo.IsWifiAvailable( getInstance() ) == true ) {
                        	networkStatus = "wifi";
                        	networkEnable = true;
                        }
        }
        catch ( IOException e )
        {
        }
        map.put("status", networkStatus);
        map.put("enable", networkEnable);
        
    	return map;
	}
    
    /**
     * Returns null until onCreate has stored the instance.
     */
    public  static _App getInstance() { return (_App)ctx; }

    

    ////////////////////////////////////////////////////////////////////////////////////////
    //// [ MNEXNetworkInfo ]
    //// - 3G 네트워크 및 Wifi 네트워크 가용 상태를 체크한다.
    ////////////////////////////////////////////////////////////////////////////////////////
    public static class MNEXNetworkInfo {
        ////////////////////////////////////////////////////////////////////////////////
        //// [ IsWifiAvailable ]
        ////////////////////////////////////////////////////////////////////////////////
		public static boolean IsWifiAvailable(
        		Context context )
        {
            boolean bConnect = false;
            ConnectivityManager m_NetConnectMgr = (ConnectivityManager)context.getSystemService(
            		Context.CONNECTIVITY_SERVICE);
            if (m_NetConnectMgr != null) {
                try {
                    // getNetworkInfo returns null when the device lacks that network type; the
                    // resulting exception is caught and the method reports false.
                    NetworkInfo info = m_NetConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (info.isAvailable() && info.isConnected())
                        bConnect = true;
                    else
                        bConnect = false;
                }
                catch (Exception e) {}
            }
            return  bConnect;
        }
        ////////////////////////////////////////////////////////////////////////////////
        //// [ Is3GAvailable ]
        ////////////////////////////////////////////////////////////////////////////////
		public static boolean Is3GAvailable(
        		Context context )
        {
            boolean bConnect = false;
            ConnectivityManager m_NetConnectMgr = (ConnectivityManager)context.getSystemService(
            		Context.CONNECTIVITY_SERVICE);
            if (m_NetConnectMgr != null) {
                try {
                    NetworkInfo info = m_NetConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (info.isAvailable() && info.isConnected())
                        bConnect = true;
                    else
                        bConnect = false;
                }
                catch (Exception e) {}
            }
            return  bConnect;
        }

        public static int getWifiRssi ( Context context ) {
            WifiManager mngr = (WifiManager) _App.getInstance().getSystemService( Context.WIFI_SERVICE );

            WifiInfo m_ci = mngr.getConnectionInfo();

            // calculateSignalLevel with 5 levels yields 0 to 4, so the returned value runs from 1
            // to 5.
            return WifiManager.calculateSignalLevel(m_ci.getRssi(), 5) + 1;
        }

		public static String getWifiName(Context context) {
			WifiManager mngr = (WifiManager) _App.getInstance().getSystemService( Context.WIFI_SERVICE );

			WifiInfo m_ci = mngr.getConnectionInfo();

			// Android wraps the SSID in double quotes when it decodes as UTF-8.
			return m_ci.getSSID();
		}
    }


	static public boolean isSystemApp() {
		boolean isSystemApp = false;
		ApplicationInfo ai = _App.getInstance().getApplicationInfo();
		if (ai != null) {
			// Comparing with 1 works because FLAG_SYSTEM is bit 0 of flags.
			if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				isSystemApp = true;
				log.out("====================== this is system app");
			} else {
				log.out("====================== this is data app");
			}
		}
		return isSystemApp;
	}

}
