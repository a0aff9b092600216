/*
 * Requests the soft keyboard for the collage's text input on every focus change of the view it is
 * attached to. The request is posted to the text input rather than made directly.
 */
package collage.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;

public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    public final CreateCollage collage;

    public FocusKeyboardListener(CreateCollage collage) {
        this.collage = collage;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Posted so it runs after the focus change is processed.
        this.collage.textInput.post(new Runnable() {
            // hasFocus is never checked, so the keyboard request is also made when the view loses
            // focus.
            @Override
            public final void run() {
                ((InputMethodManager) FocusKeyboardListener.this.collage.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(FocusKeyboardListener.this.collage.textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
