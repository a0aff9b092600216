package utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import collage.ui.AppConstants;
import listener.ImageSaveListener;

/**
 * Saves the bitmap as a PNG in the temp save folder off the UI thread, then hands the file's
 * path to the listener (null when the write failed).
 */
public class EffectSaveTask extends AsyncTask<Void, Void, String>
{
    private final ImageSaveListener listener;
    private final Bitmap bitmap;

    public EffectSaveTask(final ImageSaveListener listener, final Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    protected String doInBackground(final Void... params) {
        final File dir = new File(AppConstants.saveFolderPath);
        dir.mkdirs();
        final File file = new File(dir, "effect_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(final String path) {
        this.listener.onSaveComplete(path);
    }
}
