package mnex.app.code;

import com.dropbox.client2.session.Session;

/**
 * App-wide settings: the Dropbox access the app asks for.
 */
public class _ETC {
	/**
	 * Access to the whole Dropbox, not only an app folder, so paths start at its root.
	 */
	public static final Session.AccessType ACCESS_TYPE = Session.AccessType.DROPBOX;
}
