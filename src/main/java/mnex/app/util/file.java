/*
 * Creates and empties folders on disk and copies streams into other streams or into memory.
 * Deletion is recursive: a folder's children are removed depth first, then the folder itself, and
 * clear can either keep or remove the starting folder. The stream copies read through a fixed
 * buffer until end of stream and never close the streams they are given. loadAsString opens and
 * closes its own reader.
 */
package mnex.app.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class file{

    static void _mkdir(String strPath){
        File file = new File( strPath );
        // mkdir creates only one level, so the parent must already exist; a failure is silently
        // ignored.
        if(!file.isDirectory()) file.mkdir();
    }

    static boolean _deleteDir(File dir) {
        if(dir.isDirectory()){
            String[] children = dir.list();
            // Stops at the first child that can't be deleted and returns false, leaving the
            // remaining children and this folder in place.
            for (int i=0; i<children.length; i++) {
                boolean success = _deleteDir(new File(dir, children[i]));
                if(!success) return false;
            }
        }
        // A plain file skips the loop and is deleted directly.
        return dir.delete();
    }

    public static void clear(String strPath, boolean bRoot){
        if(bRoot){
            // With bRoot set, the folder itself is deleted too; otherwise only its contents are
            // removed.
            _deleteDir( new File(strPath) );
        }else{
            File dir = new File( strPath );
            String[] children = dir.list();
            // A missing folder, or a file, has nothing to clear.
            if (children == null) return;
            for (int i=0; i<children.length; i++) {
                _deleteDir(new File(dir, children[i]));
            }
        }
    }
    public static void clear(String strPath){ clear(strPath, false); }

    public static void mkdir(String strPath){_mkdir(strPath);}

    public static int streamCopy(OutputStream output, InputStream input) throws IOException {
        byte[] buffer = new byte[1024 * 8];
        int count = 0;
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            // count totals the bytes written, so a 20,000-byte input could arrive as 8192, 8192
            // and 3616 bytes and return 20000.
            count += n;
        }
        return count;
    }

    public static byte[] streamCopy(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        streamCopy(out, stream);
        return out.toByteArray();
    }

    public static String loadAsString(String filePath) throws IOException {
        StringBuilder str = new StringBuilder(1024/2);
        char[] buffer = new char[1024];
        // FileReader decodes the file with the platform's default charset.
        BufferedReader br = new BufferedReader(new FileReader(filePath));
        int count = 0;
        while((count = br.read(buffer)) != -1) {
            str.append(String.valueOf(buffer, 0, count));
        }
        br.close();

        return str.toString();
    }

}
