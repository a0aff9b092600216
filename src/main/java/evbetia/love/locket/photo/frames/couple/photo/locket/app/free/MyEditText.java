/*
 * EditText that hides the soft keyboard when Back is pressed while it has focus. onKeyPreIme sees
 * the key before the input method consumes it.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MyEditText extends EditText
{
    /**
     * Kept so the input method service can be looked up when Back arrives.
     */
    public final Context context;
    
    public MyEditText(final Context context, final AttributeSet set) {
        super(context, set);
        this.context = context;
    }
    
    @Override
    public final boolean onKeyPreIme(final int keyCode, final KeyEvent keyEvent) {
        // Returning false lets the key go on to normal handling after the keyboard is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
        return false;
    }
}
