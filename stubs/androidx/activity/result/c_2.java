// Stand-in for an AndroidX activity callback type (minified androidx.activity.result.c_2): one action to run.
package androidx.activity.result;

public abstract class c_2 {
    public abstract void g();
}
