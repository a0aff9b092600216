// Stand-in for the Google Mobile Ads SDK's initialization listener (minified t3.c_2): told when initialization is over.
package t3;

public interface c_2 {
    void a();
}
