package collage.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;

/**
 * Shows the soft keyboard for textInput on every focus change, whether focus is gained or lost.
 */
public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    public final CreateCollage collage;

    public FocusKeyboardListener(CreateCollage collage) {
        this.collage = collage;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Posted so it runs after the focus change is processed. Flag 1 is SHOW_IMPLICIT.
        this.collage.textInput.post(new Runnable() {
            @Override
            public final void run() {
                ((InputMethodManager) FocusKeyboardListener.this.collage.getSystemService("input_method")).showSoftInput(FocusKeyboardListener.this.collage.textInput, 1);
            }
        });
    }
}
