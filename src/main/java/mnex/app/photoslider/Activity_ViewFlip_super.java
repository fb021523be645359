package mnex.app.photoslider;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

import mnex.app.util.mapAO;

/**
 * Base of the slideshow: runs background tasks and hands their results to onTaskFinished. The
 * first location ("weather") task starts when the activity is created.
 */
public class Activity_ViewFlip_super extends Activity {

	public enum TASK_TYPE { WEATHER }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result comes back on the main thread through onPostExecute.
		new Task_().execute(TASK_TYPE.WEATHER);
	}

	/**
	 * Receives a task's result: null when the task found nothing.
	 */
	public void onTaskFinished(mapAO retAO) {
	}

	/**
	 * WEATHER takes the newest last known location and reverse-geocodes it into type, lat, lon,
	 * cityName, countrycode, countryName, postalcode and locale.
	 */
	public class Task_ extends AsyncTask<TASK_TYPE, Void, mapAO> {
		@Override
		protected mapAO doInBackground(TASK_TYPE... types) {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location last = null;
			// Only enabled providers are asked.
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				// Keeps the newest fix by its time, whichever provider gave it.
				if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
			}
			// With no known fix, onTaskFinished receives null.
			if (last == null) return null;

			mapAO retAO = new mapAO();
			retAO.put("type", types[0]);
			retAO.put("lat", last.getLatitude());
			retAO.put("lon", last.getLongitude());
			// Geocoding can fail, for example without a network; lat and lon are still returned,
			// only without address keys.
			try {
				List<Address> addresses = new Geocoder(Activity_ViewFlip_super.this, Locale.getDefault())
						.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					// Any of these address values may be null.
					retAO.put("cityName", address.getLocality());
					retAO.put("countrycode", address.getCountryCode());
					retAO.put("countryName", address.getCountryName());
					retAO.put("postalcode", address.getPostalCode());
					retAO.put("locale", address.getLocale());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retAO;
		}

		@Override
		protected void onPostExecute(mapAO result) {
			onTaskFinished(result);
		}
	}
}
