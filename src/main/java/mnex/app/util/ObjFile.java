package mnex.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;

public class ObjFile {
	
    public static String _dir = null;
    
    /**
     * Lookup order is an explicit _dir, then _App.objdir, then "", which resolves relative to the
     * process working directory.
     */
    static String _currdir(){
    	if( _dir != null )
    		return _dir;
    	else if (_App.objdir != null ) 
    	    return _App.objdir;
    	else 
    		return "";
    }
	
	public static int to(String pathname, Object obj ) {
		String filename = pathname;
		// A path not starting with '/' is joined to the current dir with no separator. The dir
		// must end in '/', as setBaseDir and onCreate both ensure. An empty pathname throws at
		// charAt(0).
		if( pathname.charAt(0) != '/') {
			String curr = _currdir();
			file.mkdir(curr);
			
			filename = new String(curr + pathname);
		}
		
		try {
			// Returns 0 once written, -1 when writing failed. On an exception the stream is not
			// closed.
			ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( filename ) );
			out.writeObject(obj);
			out.close();
        }
        catch ( Exception e ) {
            e.printStackTrace();
            return -1;
        }
        return 0;
	}
	
	public static Object from(String pathname) {
		String filename = pathname;
		if( pathname.charAt(0) != '/') {
			String curr = _currdir();
			file.mkdir(curr);
			
			filename = new String(curr + pathname);
		}
		
		Object ret = null;
		
		try {
            // Returns null when the file is missing or unreadable. The caller must cast the result
            // to the type that was written.
            ObjectInputStream in = new ObjectInputStream( new FileInputStream(  filename ) );
            ret = in.readObject();
            in.close();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
		
		return ret;
	}
	
	/**
	 * Returns the target file once the whole source is copied, or null when the copy failed; the
	 * target may then be left partly written.
	 */
	public static Object copy(String source, String target) {
		File sourceFile = new File(source); 
		FileChannel fcin = null, fcout = null; 
		FileOutputStream outputStream = null;
		FileInputStream inputStream = null;
		File copied = null;

		try {
			long size = 0; 
			inputStream = new FileInputStream(sourceFile);
			outputStream = new FileOutputStream(target);
			fcin = inputStream.getChannel(); 
			fcout = outputStream.getChannel(); 
			size = fcin.size(); 
			// One transferTo call may move fewer than size bytes.
			for (long done = 0; done < size; ) done += fcin.transferTo(done, size - done, fcout);
			copied = new File(target);

		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		} 
		finally { 
			// 열리지 않은 스트림은 건너뛴다
			try { if (fcout != null) fcout.close(); }
			catch(IOException ioe) {} 
			try { if (fcin != null) fcin.close(); }
			catch(IOException ioe) {} 
			try { if (outputStream != null) outputStream.close(); }
			catch(IOException ioe) {} 
			try { if (inputStream != null) inputStream.close(); }
			catch(IOException ioe) {} 
		}
		return copied;
	}
}
