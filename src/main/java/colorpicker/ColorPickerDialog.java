/*
 * Builds an AlertDialog around a vertical layout that holds a preview strip and three 0..255 bars,
 * one per RGB channel. All three bars share one change listener, which repaints the preview from
 * getColor; getColor reads all three bars, so the preview always matches the colour OK would
 * deliver. The constructor only creates the dialog, so a caller must show the public dialog field
 * itself.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A plain colour picker: red, green and blue bars over a preview of the colour they make. OK hands
 * the colour to the listener's onColorPicked, Cancel calls its onCancel.
 */
public final class ColorPickerDialog {

    public interface ColorPickListener {
        void onColorPicked(int color);

        void onCancel();
    }

    public final AlertDialog dialog;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;
    private final View preview;

    public ColorPickerDialog(Context context, final ColorPickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        // Full width and 64 dp high; at a density of 3.0 that is 192 pixels.
        layout.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * density)));
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Recomputed from all three bars, not only from the one that moved.
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The call order sets the on-screen order: red, green and blue under the preview.
        red = addBar(context, layout, Color.RED, update);
        green = addBar(context, layout, Color.GREEN, update);
        blue = addBar(context, layout, Color.BLUE, update);
        // Runs only after all three bars exist, since getColor reads each of them; the bars start
        // at 0, so the first preview is black.
        preview.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorPicked(getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // This and the cancel listener below both report to onCancel, so the
                        // Cancel button and a back-press cancel look the same to the caller.
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    private static SeekBar addBar(Context context, LinearLayout layout, int tint, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = new SeekBar(context);
        // A progress of 0..255 is used directly as a channel value, with no scaling.
        bar.setMax(255);
        bar.getProgressDrawable().setTint(tint);
        bar.setOnSeekBarChangeListener(listener);
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** The opaque colour the three bars make. */
    private int getColor() {
        // Color.rgb sets alpha to 255; e.g. progress 255, 128 and 0 gives 0xFFFF8000.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }
}
