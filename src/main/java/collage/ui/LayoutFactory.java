/*
 * Describes the 20 collage frames as polygon cells and answers lookups by a frame's drawable id.
 * The cells table is built in the same order as defaultCodes, so index i in one array pairs with
 * index i in the other; a new frame must go into both arrays at the same position. The helpers
 * rect, poly, oval and heart turn shapes into point lists. layoutPaths finds a frame's list by a
 * linear search, and layoutCoords reduces each cell to the centre of its bounding box.
 */
package collage.ui;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * The 20 frames. A frame's drawable id is also its layout key. Each cell is a polygon in the
 * pixels of the 480x640 frame bitmap, where the frame image is transparent; a cell's position is
 * the centre of its bounds.
 */
public final class LayoutFactory {

    /**
     * Position i here selects cells[i], so this order must stay in step with the cells table
     * below.
     */
    public static final int[] defaultCodes = new int[]{
            R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04,
            R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08,
            R.drawable.frame_09, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12,
            R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16,
            R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
    };

    // The cells of each frame, in the order of defaultCodes.
    private static final float[][][][] cells = new float[][][][]{
            {rect(40, 40, 440, 600)},
            {oval(240, 320, 190, 260)},
            {heart(240, 338, 13)},
            {rect(24, 24, 456, 312), rect(24, 328, 456, 616)},
            {rect(24, 24, 232, 616), rect(248, 24, 456, 616)},
            {poly(24, 24, 456, 24, 456, 248, 24, 376), poly(24, 400, 456, 272, 456, 616, 24, 616)},
            {heart(240, 172, 8), heart(240, 472, 8)},
            {oval(240, 170, 130, 130), oval(240, 470, 130, 130)},
            {rect(24, 24, 456, 312), rect(24, 328, 232, 616), rect(248, 328, 456, 616)},
            {rect(24, 24, 232, 616), rect(248, 24, 456, 312), rect(248, 328, 456, 616)},
            {rect(24, 24, 456, 210), rect(24, 226, 456, 414), rect(24, 430, 456, 616)},
            {rect(24, 24, 157, 616), rect(173, 24, 307, 616), rect(323, 24, 456, 616)},
            {poly(24, 24, 456, 24, 456, 160, 24, 260), poly(24, 284, 456, 184, 456, 356, 24, 456), poly(24, 480, 456, 380, 456, 616, 24, 616)},
            {oval(240, 190, 150, 150), oval(130, 480, 96, 96), oval(350, 480, 96, 96)},
            {rect(24, 24, 232, 312), rect(248, 24, 456, 312), rect(24, 328, 232, 616), rect(248, 328, 456, 616)},
            {rect(24, 24, 456, 160), rect(24, 176, 456, 312), rect(24, 328, 456, 464), rect(24, 480, 456, 616)},
            {rect(24, 24, 456, 400), rect(24, 416, 157, 616), rect(173, 416, 307, 616), rect(323, 416, 456, 616)},
            {poly(40, 24, 440, 24, 240, 304), poly(456, 40, 456, 600, 256, 320), poly(440, 616, 40, 616, 240, 336), poly(24, 600, 24, 40, 224, 320)},
            {rect(24, 24, 296, 616), rect(312, 24, 456, 210), rect(312, 226, 456, 414), rect(312, 430, 456, 616)},
            {oval(132, 172, 100, 136), oval(348, 172, 100, 136), oval(132, 468, 100, 136), oval(348, 468, 100, 136)},
    };

    /** Each cell's centre, or null when frameId is not one of the frames. */
    public final float[][] layoutCoords(int frameId) {
        // An unknown id gives null from layoutPaths, and that null is passed on rather than an
        // empty array.
        float[][][] paths = layoutPaths(frameId);
        if (paths == null) {
            return null;
        }
        float[][] coords = new float[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            // Bounds start at the extreme floats so the first point replaces them;
            // -Float.MAX_VALUE is the lowest float, whereas Float.MIN_VALUE is positive.
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (float[] p : paths[i]) {
                left = Math.min(left, p[0]);
                right = Math.max(right, p[0]);
                top = Math.min(top, p[1]);
                bottom = Math.max(bottom, p[1]);
            }
            // Example: rect(24, 24, 456, 312) spans 24..456 by 24..312, so its centre is (240,
            // 168). For heart(240, 338, 13) the centre is not (240, 338), because the curve
            // reaches 17 units below cy but only about 12 above it.
            coords[i] = new float[]{(left + right) / 2.0f, (top + bottom) / 2.0f};
        }
        return coords;
    }

    /** Each cell's outline, or null when frameId is not one of the frames. */
    public static float[][][] layoutPaths(int frameId) {
        // Linear search where the first match wins, so an id listed twice would only ever reach
        // its first cells.
        for (int i = 0; i < defaultCodes.length; i++) {
            if (defaultCodes[i] == frameId) {
                // Returns the stored array itself on every call, so any change a caller makes to
                // it persists for later lookups.
                return cells[i];
            }
        }
        return null;
    }

    private static float[][] rect(float left, float top, float right, float bottom) {
        return new float[][]{{left, top}, {right, top}, {right, bottom}, {left, bottom}};
    }

    private static float[][] poly(float... xy) {
        // Each two values make one point. Integer division halves the length, so with an odd count
        // the last value is dropped; poly(40, 24, 440, 24, 240, 304) gives a three-point triangle.
        float[][] points = new float[xy.length / 2][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new float[]{xy[2 * i], xy[2 * i + 1]};
        }
        return points;
    }

    private static float[][] oval(float cx, float cy, float rx, float ry) {
        // 36 points, one every 10 degrees; i = 0, 9, 18 and 27 land on the right, bottom, left and
        // top extremes, so an oval's bounds centre is (cx, cy).
        float[][] points = new float[36][];
        for (int i = 0; i < points.length; i++) {
            double t = 2 * Math.PI * i / points.length;
            points[i] = new float[]{(float) (cx + rx * Math.cos(t)), (float) (cy + ry * Math.sin(t))};
        }
        return points;
    }

    // The classic heart curve, k pixels to its unit, point up at the bottom.
    private static float[][] heart(float cx, float cy, float k) {
        float[][] points = new float[40][];
        for (int i = 0; i < points.length; i++) {
            double t = 2 * Math.PI * i / points.length;
            double s = Math.sin(t);
            // Screen y grows downward, so the curve's y is subtracted below. At t = pi (i = 20) y
            // is -17, which puts the bottom tip at cy + 17k, e.g. 338 + 221 = 559 for the
            // single-heart frame.
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            points[i] = new float[]{(float) (cx + k * 16 * s * s * s), (float) (cy - k * y)};
        }
        return points;
    }
}
