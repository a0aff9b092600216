package collage.ui;

import android.os.Environment;

/**
 * Where collages are saved: the folder name equals R.string.savefolderpath.
 */
public final class AppConstants {
    public static final String name = "LoveLocketFrames";
    public static final String mainFolderPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + name;
    public static final String saveFolderPath = mainFolderPath + "/temp";
}
