// Stand-in for Material's shape drawable (minified e6.f_2): keeps the corner interpolation that n(float) sets.
package e6;

public class f_2 {
    public float interpolation;

    public void n(float value) {
        this.interpolation = value;
    }
}
