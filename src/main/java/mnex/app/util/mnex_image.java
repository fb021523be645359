/*
 * Produces video thumbnails with ThumbnailUtils and converts bitmaps between resources, PNG byte
 * arrays, files and drawables. getThumnail and saveThumnail create the thumbnail. The saving paths
 * write it as PNG to _App.basedir plus "Content/" plus the given relative path, so that folder
 * must already exist. bitmapToByte and bitmapToDrawable return null instead of throwing when they
 * get a null or unusable bitmap.
 */
package mnex.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mnex.app.photoslider.R;

public class mnex_image {
	
	/**
	 * Decodes the bundled default thumbnail again on every call; nothing is cached here, so each
	 * caller gets its own Bitmap.
	 */
	public static Bitmap getThumnailDefault() {
        Resources res = _App.getInstance().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_default_thumb);
        
		return bitmap;
	}
	

	public static Bitmap getThumnail(String filePath) {
		// Shorthand for kind 1 with no file written.
		return getThumnail(filePath, true, false);
	}

	/**
	 * Uses kind 1. When the flag is true the thumbnail is written on every call, with no check
	 * here for an existing file.
	 */
	public static Bitmap getThumnail(String filePath, boolean ifNotExistToSave) {
		return getThumnail(filePath, true, ifNotExistToSave);
	}

	public static Bitmap getThumnail(String filePath, boolean isMini, boolean toSaveFile) {
		Bitmap createVideoThumbnail = null;
		// isMini selects kind 1, otherwise kind 2, for ThumbnailUtils. createVideoThumbnail may
		// return null for an unreadable video, and that null is still returned.
		if (isMini) {
			createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, 1);
		} else {
			createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, 2);
		}

		// The video path itself is reused as the thumbnail's relative path, so video "a/b.mp4" is
		// saved as basedir + "Content/a/b.mp4" holding PNG data. Save failures never reach the
		// caller.
		if (toSaveFile) {
			try {
				saveThumnailFromBitmap(filePath, createVideoThumbnail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return createVideoThumbnail;
	}
	
	/**
	 * Writes thumb as PNG; PNG is lossless, so the quality value 95 is ignored.
	 */
	public static void saveThumnailFromBitmap(String thumnailFilePath, Bitmap thumb) {
		File fileCacheItem = new File(_App.basedir + "Content/" + thumnailFilePath);
		
		log.out("saveThumnail = " + thumnailFilePath);
		
		OutputStream out = null;
		// Any failure, such as a null bitmap or a missing folder, is dropped silently, so callers
		// cannot tell whether the file was written.
		try {
			out = new FileOutputStream(fileCacheItem);
			thumb.compress(Bitmap.CompressFormat.PNG, 95, out);
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the file handle even when compress throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	/**
	 * Unlike getThumnail, the source video and the target thumbnail path are separate arguments
	 * here.
	 */
	public static void saveThumnail(String filePath, String thumnailFilePath, boolean isMini) {
		Bitmap createVideoThumbnail = null;
		if (isMini) {
			createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, 1);
		} else {
			createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, 2);
		}

		
		File fileCacheItem = new File(_App.basedir + "Content/" + thumnailFilePath);
		
		OutputStream out = null;
		try {
			// createNewFile runs before the stream opens; a null thumbnail makes compress throw
			// inside the try, so nothing is reported.
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			createVideoThumbnail.compress(Bitmap.CompressFormat.PNG, 95, out);
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when BitmapFactory cannot decode the bytes as an image.
	 */
	public static Bitmap ByteToBitmap(byte[] valueByte) {
		InputStream inputStream = null;
		inputStream = new ByteArrayInputStream(valueByte);
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

		return bitmap;
	}

	public static Bitmap ResToBitmap(Resources resources, int id) {
		return BitmapFactory.decodeResource(resources, id);
	}

	/**
	 * Encodes at PNG quality 100. Returns null for a null bitmap or when compress throws.
	 */
	public static byte[] bitmapToByte(Bitmap re_image) {
		byte[] byteArray = null;
		ByteArrayOutputStream stream = null;

		try {
			stream = new ByteArrayOutputStream();

			if (re_image != null) {
				re_image.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray = stream.toByteArray();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return byteArray;
	}

	/**
	 * Returns null for a null bitmap or one with zero width or height, so callers must null-check.
	 */
	public static BitmapDrawable bitmapToDrawable(Bitmap bitmapToByte) {
		BitmapDrawable bmpDrawble = null;
		try {
			if (bitmapToByte != null) {
				if (bitmapToByte.getWidth() > 0 && bitmapToByte.getHeight() > 0) {
					bmpDrawble = new BitmapDrawable(bitmapToByte);
				}
			}
		} catch (Exception e) {
		}

		return bmpDrawble;

	}

}
