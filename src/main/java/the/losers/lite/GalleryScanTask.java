/*
 * Makes a saved screenshot visible to the gallery. doInBackground hands the file's absolute path
 * to MediaScanner off the main thread, and onPostExecute then shows a short toast on the main
 * thread. The task carries no result, so both helpers take and return Void.
 */
package the.losers.lite;

import android.widget.Toast;

import java.io.File;

import the.losers.lite.util.MediaScanner;

class GalleryScanTask extends android.os.AsyncTask<Void, Void, Void> {
    final File file;
    final SocialApps activity;

    GalleryScanTask(SocialApps activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    protected Void scanFile(Void... params) {
        MediaScanner.scan(file.getAbsolutePath(), activity);
        return null;
    }

    protected void showSavedMessage(Void result) {
        Toast.makeText(activity, "iScreenShot saved in Gallery", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return scanFile(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showSavedMessage(result);
    }

}
