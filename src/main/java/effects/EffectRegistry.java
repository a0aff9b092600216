/*
 * Parses TABLE once, in the static block, into two parallel arrays, names and types, that share
 * indexes, so names[i] labels types[i]. Each EffectType folds its seven numbers into one 4x5
 * ColorMatrix array. It does this by concatenating a saturation step, a hue rotation, a
 * contrast-and-brightness step and per-channel gains, and each postConcat makes the new step run
 * after the earlier ones. Only the resulting array is kept as the effect's matrix.
 */
package effects;

import android.graphics.ColorMatrix;

/**
 * The filter screen's effects, each a colour matrix built from one row of TABLE. The first is the
 * photo unchanged.
 */
public final class EffectRegistry
{
    /**
     * One row per effect: name, hue turn in degrees, saturation, contrast (negative inverts),
     * brightness (-255..255), then red, green and blue gains. They are applied in that order.
     */
    private static final String[] TABLE = {
        "Original     0  1    1     0    1    1    1",
        "Grayscale    0  0    1     0    1    1    1",
        "Sepia        0  0    1     0    1.2  1   .75",
        "Invert       0  1   -1     0    1    1    1",
        "GrayInvert   0  0   -1     0    1    1    1",
        "Vivid        0  1.8  1.1   0    1    1    1",
        "Pop          0  2.6  1.2   0    1    1    1",
        "Muted        0 .45   1     0    1    1    1",
        "Faded        0 .6   .7    30    1    1    1",
        "Bright       0  1    1    50    1    1    1",
        "Dark         0  1    1   -50    1    1    1",
        "Contrast     0  1    1.6   0    1    1    1",
        "Soft         0  1   .5     0    1    1    1",
        "Noir         0  0    1.7   0    1    1    1",
        "Silver       0  0   .7    40    1    1    1",
        "Hue30       30  1    1     0    1    1    1",
        "Hue60       60  1    1     0    1    1    1",
        "Hue90       90  1    1     0    1    1    1",
        "Hue120     120  1    1     0    1    1    1",
        "Hue150     150  1    1     0    1    1    1",
        "Hue180     180  1    1     0    1    1    1",
        "Hue210     210  1    1     0    1    1    1",
        "Hue240     240  1    1     0    1    1    1",
        "Hue270     270  1    1     0    1    1    1",
        "Hue300     300  1    1     0    1    1    1",
        "Hue330     330  1    1     0    1    1    1",
        "Red          0  0    1     0    1.3 .6   .6",
        "Orange       0  0    1     0    1.3 .85  .5",
        "Gold         0  0    1     0    1.2  1.1 .4",
        "Lime         0  0    1     0    .9  1.3  .4",
        "Green        0  0    1     0    .5  1.2  .5",
        "Teal         0  0    1     0    .4  1.1  1",
        "Cyan         0  0    1     0    .5  1.2  1.3",
        "Sky          0  0    1     0    .7   1   1.4",
        "Blue         0  0    1     0    .5  .6   1.4",
        "Violet       0  0    1     0    .9  .5   1.4",
        "Magenta      0  0    1     0    1.3 .5   1.2",
        "Rose         0  0    1     0    1.3 .8   .95",
        "Warm         0  1    1     0    1.15 1   .8",
        "Cool         0  1    1     0    .8   1   1.2",
        "RedOnly      0  1    1     0    1    0    0",
        "GreenOnly    0  1    1     0    0    1    0",
        "BlueOnly     0  1    1     0    0    0    1",
        "NoRed        0  1    1     0    0    1    1",
        "NoGreen      0  1    1     0    1    0    1",
        "NoBlue       0  1    1     0    1    1    0",
        "Vintage      0 .7   .9    20    1.1  1   .8",
        "Lomo         0  1.6  1.4 -15    1   1.1  .85",
        "Night        0 .3    1.1 -30    .8  .9   1.3",
        "Polaroid     0  1.2 .9    25    1.05 1   .9",
        "Summer       0  1.3  1    15    1.15 1.05 .85",
        "Winter       0 .7    1    15    .85 .95  1.2",
        "InvertHue90 90  1   -1     0    1    1    1",
        "InvertHue180 180 1  -1     0    1    1    1",
        "InvertHue270 270 1  -1     0    1    1    1",
        "Golden       0  1.3  1.1  10    1.2  1   .7",
        "Forest       0  1.2  1     0    .8  1.15 .8",
        "Ocean        0  1.4  1   -10    .6  .9   1.35",
        "Sunset       0  1.4  1.1   0    1.3 .85  .7",
        "Ghost        0 .2   .5    80    .95  1   1.05",
        "Shadow       0 .5    1.3 -70    1    1    1",
        "Burn         0  1.5  1.5 -40    1.2 .9   .8",
        "Washed       0 .5   .6    60    1    1    1",
        "Electric   180  2.2  1.2   0    1    1    1",
        "Acid        90  2.5  1.3   0    1    1    1",
        "Neon       270  2.5  1.2   0    1    1    1",
        "XRay         0  0   -1.3   0    .8  .9   1.2",
        "Thermal     60  2.5 -1     0    1    1    1",
    };

    public static final String[] names = new String[TABLE.length];
    public static final EffectType[] types = new EffectType[TABLE.length];

    static {
        for (int i = 0; i < TABLE.length; i++) {
            // Columns are split on runs of whitespace, so the alignment spaces don't matter. Each
            // row still needs a name and seven numbers; a shorter row throws during class
            // initialisation, and the class then can't be used.
            final String[] row = TABLE[i].trim().split("\\s+");
            names[i] = row[0];
            final float[] v = new float[7];
            for (int j = 0; j < 7; j++) {
                // Column j + 1 of the row is value j, in the order hue, saturation, contrast,
                // brightness, red, green, blue.
                v[j] = Float.parseFloat(row[j + 1]);
            }
            types[i] = new EffectType(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
    }

    /** One effect: the 4x5 colour matrix it applies. */
    public static final class EffectType
    {
        public final float[] matrix;

        /**
         * Package-private, so only the table in this class creates effects.
         */
        EffectType(float hue, float saturation, float contrast, float brightness, float red, float green, float blue) {
            final ColorMatrix m = new ColorMatrix();
            // Saturation 0 turns each pixel grey, 1 leaves colour as it is, and values above 1
            // strengthen it.
            m.setSaturation(saturation);
            final double a = Math.toRadians(hue);
            final float c = (float)Math.cos(a), s = (float)Math.sin(a);
            // With hue 0, c is 1 and s is 0, and each row reduces to the identity. For the first
            // row, .213 + .787 = 1, .715 - .715 = 0 and .072 - .072 = 0, so a zero hue changes
            // nothing.
            m.postConcat(new ColorMatrix(new float[] {
                .213f + c * .787f - s * .213f, .715f - c * .715f - s * .715f, .072f - c * .072f + s * .928f, 0, 0,
                .213f - c * .213f + s * .143f, .715f + c * .285f + s * .140f, .072f - c * .072f - s * .283f, 0, 0,
                .213f - c * .213f - s * .787f, .715f - c * .715f + s * .715f, .072f + c * .928f + s * .072f, 0, 0,
                0, 0, 0, 1, 0 }));
            // The offset keeps mid-grey 128 fixed while contrast scales around it: with contrast
            // 1.6 the offset is -76.8, and 128 maps to 1.6 x 128 - 76.8 = 128. Contrast -1 gives
            // an offset of 256, so a value v becomes 256 - v, which is how the invert rows work.
            // Brightness is added on top; Faded's .7 and 30 give 38.4 + 30 = 68.4.
            final float offset = 128 * (1 - contrast) + brightness;
            m.postConcat(new ColorMatrix(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0 }));
            final ColorMatrix gains = new ColorMatrix();
            // Gains scale red, green and blue last, after contrast and brightness, while alpha
            // keeps a scale of 1. Sepia's 1.2, 1 and .75 tint the grey that its saturation of 0
            // produced.
            gains.setScale(red, green, blue, 1);
            m.postConcat(gains);
            // Twenty row-major values: four output rows for R, G, B and A, each with four channel
            // weights plus an offset.
            this.matrix = m.getArray();
        }
    }
}
