package mnex.app.adapter;

/**
 * One row of the folder picker: a folder path and whether it holds sub-folders.
 */
public class dirList_arrayItem {
	private String path;
	/**
	 * Fixed by the constructor; there is no setter.
	 */
	private boolean hasChild;

	public dirList_arrayItem(String path, boolean hasChild) {
		this.path = path;
		this.hasChild = hasChild;
	}

	public String getPath() {
		return path;
	}

	public boolean isHasChild() {
		return hasChild;
	}
}
