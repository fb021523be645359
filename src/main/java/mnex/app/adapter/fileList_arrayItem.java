package mnex.app.adapter;

/**
 * One row of the loaded file list: a photo or a music file and whether it is ticked.
 */
public class fileList_arrayItem {
	private String path;
	private String filename;
	/**
	 * True for a photo, false for a music file.
	 */
	private boolean photo;
	/**
	 * The ticked state; Activity_Main creates rows ticked and flips this on each click.
	 */
	private boolean check;

	public fileList_arrayItem(String path, String filename, boolean photo, boolean check) {
		this.path = path;
		this.filename = filename;
		this.photo = photo;
		this.check = check;
	}

	public String getPath() {
		return path;
	}

	public String getFilename() {
		return filename;
	}

	public boolean isPhoto() {
		return photo;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
