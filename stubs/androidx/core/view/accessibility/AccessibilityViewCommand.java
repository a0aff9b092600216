// Stand-in for AndroidX core's AccessibilityViewCommand: performs an action on a view.
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    /** What the action was asked with; no caller here reads it. */
    abstract class CommandArguments {
    }

    boolean perform(View view, CommandArguments arguments);
}
