/*
 * Defines a raw AsyncTask whose background step does nothing and returns null.
 */
package valvirel.com.bustlenews;

import android.os.AsyncTask;

public class HTTPAsyncTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
}
