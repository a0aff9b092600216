package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MyEditText extends EditText
{
    public final Context context;
    
    public MyEditText(final Context context, final AttributeSet set) {
        super(context, set);
        this.context = context;
    }
    
    @Override
    public final boolean onKeyPreIme(final int keyCode, final KeyEvent keyEvent) {
        // Key code 4 is Back: the keyboard is hidden, and returning false lets the key go on to
        // normal handling.
        if (keyCode == 4) {
            ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
        return false;
    }
}
