/*
 * Lists the subfolders of one Dropbox path on a background thread and hands the result to a
 * Handler. doInBackground reads the path's metadata, then makes one more metadata call for each
 * child folder to learn whether it has subfolders of its own. It records path to boolean in a
 * mapAO. onPostExecute packs this into a Bundle of parallel lists and echoes the request's path,
 * flags and type, so the receiver knows which request the answer belongs to.
 */
package mnex.app.photoslider;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.util.ArrayList;

import mnex.app.util.log;
import mnex.app.util.mapAO;

public class ListDirs_fromDropBox extends AsyncTask<Void, Void, mapAO>
{

	private DropboxAPI<?> dropboxApi;
	private String path;

	/**
	 * isFirstPop and isRoot play no part in the listing; they are only copied into the result
	 * message.
	 */
	private boolean isFirstPop;
	private boolean isRoot;
	private Handler handler;
	/**
	 * Decides only the "type" string in the message; types other than IMAGE and MUSIC add no
	 * "type" key.
	 */
	private ListFiles_fromDropBox.FILE_TYPE type;

	public ListDirs_fromDropBox(DropboxAPI<?> dropboxApi, boolean isFirstPop, boolean isRoot, String path, Handler handler, ListFiles_fromDropBox.FILE_TYPE type) {
		this.dropboxApi = dropboxApi;
		this.path = path;
		this.isFirstPop = isFirstPop;
		this.isRoot = isRoot;
		this.handler = handler;
		this.type = type;
	}

	@Override
	protected mapAO doInBackground(Void... voids) {
		// Stays null when there is no API object, so nothing is posted. A failed listing leaves an
		// empty map, which still posts a message with empty lists.
		mapAO dirAO = null;
		if(dropboxApi != null){
			dirAO = new mapAO();
			DropboxAPI.Entry directoryEntry = null;
		    try
		    {
		        // Asks for the path's metadata with its children listed, up to 1000 entries.
		        directoryEntry = dropboxApi.metadata(path, 1000, null, true, null);
		    } catch (DropboxException e)
		    {
		    	Log.i("DbAuthLog","::::::::::::::::::: directoryEntry " + e.getMessage() );
		        e.printStackTrace();
		    }
			if(directoryEntry == null)
				Log.i("DbAuthLog","::::::::::::::::::: directoryEntry NULL");
			else
	        for (DropboxAPI.Entry ent : directoryEntry.contents)
	        {
				if(ent.isDir)
				{
					// Each folder costs one extra network call; hasChild stays false if that call
					// fails.
					boolean hasChild = false; 
					DropboxAPI.Entry checkChild;
					try {
						checkChild = dropboxApi.metadata(ent.path, 1000, null, true, null);
						for( DropboxAPI.Entry childEnt : checkChild.contents ){
							if(childEnt.isDir)
								hasChild = true; 
						}
					} catch (DropboxException e) {
						Log.i("DbAuthLog","::::::::::::::::::: directoryEntry " + e.getMessage() );
						e.printStackTrace();
					}
					// Entries are keyed by path, so a repeated path keeps only one entry.
					dirAO.put(ent.path, hasChild);
				}
	        }
			
		}else{
			log.out("APPSET :: ListDirs_byDropBox dropboxApi null");
		}
		return dirAO;
	}

	@Override
	protected void onPostExecute(mapAO dirAO) {
		if(dirAO != null)
		{
			Message message =  handler.obtainMessage();
			Bundle data = new Bundle();
			ArrayList<String> result_path = new ArrayList<String>();
			ArrayList<Integer> result_child = new ArrayList<Integer>();
			// Both lists follow keyList order, so index i in each refers to the same folder:
			// {"/a": true, "/b": false} gives data ["/a", "/b"] and data_child [1, 0].
			for(String mKey : dirAO.keyList()){
				result_path.add(mKey);
				result_child.add(dirAO.getBoolean(mKey) ? 1 : 0);
			}			
			
			data.putStringArrayList("data", result_path);
			data.putIntegerArrayList("data_child", result_child);
			if( type == ListFiles_fromDropBox.FILE_TYPE.IMAGE )
				data.putString("type", "image");
			else if( type == ListFiles_fromDropBox.FILE_TYPE.MUSIC )	
				data.putString("type", "music");

			
			data.putBoolean("isRoot", isRoot);
			data.putBoolean("isFirstPop", isFirstPop);
			
			// The requested path is echoed back, so the receiver can tell which folder these
			// children belong to.
			data.putString("data_fromPath", path);
			
			message.setData(data);
			handler.sendMessage(message);
			
		}
	}
}
