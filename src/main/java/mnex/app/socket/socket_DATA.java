/*
 * Serializable holder for media lists and quick settings. It has two string path lists and two
 * File lists, one each for photos and music, plus a preference-mode flag and clock and photo-slide
 * settings. Each field has a plain getter and setter that store and return the reference
 * unchanged. A caller that later edits a list it passed in therefore changes this object as well.
 */
package mnex.app.socket;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class socket_DATA implements Serializable {
	
	/**
	 * The stream version is fixed, so an object written by this class only reads back into a class
	 * declaring the same value; otherwise readObject throws InvalidClassException.
	 */
	private static final long serialVersionUID = -3308477042714632979L;
	
	/**
	 * The lists stay null until set. Serializing writes their contents, which needs the list
	 * implementation itself to be serializable.
	 */
	private List<String> listPath_photo;
	private List<String> listPath_music;
	
	private List<File> listFile_photo;
	private List<File> listFile_music;
	
	/**
	 * Primitive fields default to false or 0 when never set, and a reader sees those defaults
	 * after deserializing.
	 */
	private boolean isPrefMode;
	
	private boolean quickSet_clockOn;
	private int 	quickSet_clockPos;
	private boolean quickSet_clockViewType_theme;
	/**
	 * The int settings are kept as raw codes, and nothing in this class checks their range.
	 */
	private int 	quickSet_clockViewType;
	private int 	quickSet_photoSlideType;
	private int 	quickSet_photoSlideDisplayType;
	
	
	
	
	public socket_DATA() {
		super();
	}
	public List<String> getListPath_photo() {
		return listPath_photo;
	}
	public void setListPath_photo(List<String> listPath_photo) {
		this.listPath_photo = listPath_photo;
	}
	public List<String> getListPath_music() {
		return listPath_music;
	}
	public void setListPath_music(List<String> listPath_music) {
		this.listPath_music = listPath_music;
	}
	public List<File> getListFile_photo() {
		return listFile_photo;
	}
	public void setListFile_photo(List<File> listFile_photo) {
		this.listFile_photo = listFile_photo;
	}
	public List<File> getListFile_music() {
		return listFile_music;
	}
	public void setListFile_music(List<File> listFile_music) {
		this.listFile_music = listFile_music;
	}
	public boolean isPrefMode() {
		return isPrefMode;
	}
	public void setPrefMode(boolean isPrefMode) {
		this.isPrefMode = isPrefMode;
	}
	public boolean isQuickSet_clockOn() {
		return quickSet_clockOn;
	}
	public void setQuickSet_clockOn(boolean quickSet_clockOn) {
		this.quickSet_clockOn = quickSet_clockOn;
	}
	public int getQuickSet_clockPos() {
		return quickSet_clockPos;
	}
	public void setQuickSet_clockPos(int quickSet_clockPos) {
		this.quickSet_clockPos = quickSet_clockPos;
	}
	
	public boolean isQuickSet_clockViewType_theme() {
		return quickSet_clockViewType_theme;
	}
	public void setQuickSet_clockViewType_theme(boolean quickSet_clockViewType_theme) {
		this.quickSet_clockViewType_theme = quickSet_clockViewType_theme;
	}
	public int getQuickSet_clockViewType() {
		return quickSet_clockViewType;
	}
	public void setQuickSet_clockViewType(int quickSet_clockViewType) {
		this.quickSet_clockViewType = quickSet_clockViewType;
	}
	public int getQuickSet_photoSlideType() {
		return quickSet_photoSlideType;
	}
	public void setQuickSet_photoSlideType(int quickSet_photoSlideType) {
		this.quickSet_photoSlideType = quickSet_photoSlideType;
	}
	public int getQuickSet_photoSlideDisplayType() {
		return quickSet_photoSlideDisplayType;
	}
	public void setQuickSet_photoSlideDisplayType(int quickSet_photoSlideDisplayType) {
		this.quickSet_photoSlideDisplayType = quickSet_photoSlideDisplayType;
	}
	
	
}
