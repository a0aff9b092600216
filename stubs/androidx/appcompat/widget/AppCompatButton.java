// Stand-in for AndroidX AppCompat's AppCompatButton: a plain platform Button.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.Button;

public class AppCompatButton extends Button {
    public AppCompatButton(Context context) {
        super(context);
    }
}
