/*
 * Reads the raw licence resource as UTF-8 into the layout's text view when the activity is
 * created; a read failure is only printed, and the view keeps whatever the layout gave it.
 */
package mnex.app.photoslider;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Shows the licences of the open-source packages the app uses.
 */
public class Activity_License extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_license);
		try {
			InputStream in = getResources().openRawResource(R.raw.opensourcelicense);
			((TextView) findViewById(R.id.TextView_content)).setText(IOUtils.toString(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
