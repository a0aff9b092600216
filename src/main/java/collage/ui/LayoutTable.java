/*
 * Static int tables; FrameChoiceListener indexes layoutCodes by thumbnail view id.
 */
package collage.ui;

import java.util.ArrayList;

public final class LayoutTable {
    public static int[] layoutCodes = null;

    public static int[] altCodes = null;

    static {
        new ArrayList<>();
    }
}
