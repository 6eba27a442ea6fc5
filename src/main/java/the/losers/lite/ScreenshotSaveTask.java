package the.losers.lite;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

// Screenshot taking
class ScreenshotSaveTask extends android.os.AsyncTask<Void, Void, File> {
    final SocialApps activity;
    final Bitmap bitmap;

    ScreenshotSaveTask(SocialApps socialApps, Bitmap bitmap) {
        this.activity = socialApps;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(activity, "Saving iScreenShot", Toast.LENGTH_SHORT).show();
    }

    protected File saveScreenshotFile(final Void... params) {
        String outputPath = android.os.Environment.getExternalStorageDirectory().toString();
        File outputDir = new File(outputPath + "/iLite Downloads/iScreenShots");
        //create storage directories, if they don't exist
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        // The name holds the locale's date-time text at second resolution, with slashes and colons
        // made dashes so that it stays one file name; two shots in the same second share a name
        // and the earlier file is replaced.
        String filename = "iScreenShot" + DateFormat.getDateTimeInstance().format(new Date())
                .replaceAll("[/:]", "-") +".png";
        File file = new File(outputDir, filename);
        Log.e(SocialApps.LOG_TAG, "" + file);
        if (file.exists()) {
            file.delete();
        }

        // A file that could not be written is returned as null, so it is not reported saved.
        try (FileOutputStream fout = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 30 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 30, fout)) {
                return null;
            }
            fout.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    protected void notifySaved(File file) {
        activity.notifyGallery(file);
    }

    @Override
    protected File doInBackground(Void... params) {
        return saveScreenshotFile(params);
    }

    @Override
    protected void onPostExecute(File result) {
        if (result == null) {
            Toast.makeText(activity, "iScreenShot not saved", Toast.LENGTH_SHORT).show();
        } else {
            notifySaved(result);
        }
    }

}
