// Stand-in for Material's MaterialShapeDrawable: keeps the corner interpolation that setInterpolation sets.
package com.google.android.material.shape;

public class MaterialShapeDrawable {
    private float interpolation;

    public void setInterpolation(float interpolation) {
        this.interpolation = interpolation;
    }

    public float getInterpolation() {
        return interpolation;
    }
}
