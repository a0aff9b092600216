/*
 * Application subclass holding static shared state: a screen height defaulting to 1920, a path and
 * a drawable table.
 */
package collage.ui;

import android.app.Application;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class AppState extends Application {

    public static int screenHeight = 1920;
    public static String path;

    public static final int[] drawableIds = new int[]{
            R.drawable.transbaby,
    };

}
