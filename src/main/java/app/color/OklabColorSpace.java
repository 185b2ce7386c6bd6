/*
 * Converts between XYZ and Oklab through an LMS stage: a matrix to LMS, a signed cube root, then a
 * matrix to Lab, while toXyz and its partial variants run the inverse matrices and cubes. All four
 * matrices are static, built once at class load, and the two inverses come from the forward ones,
 * so their order matters. On the way to XYZ, L is limited to [0, 1] and a, b to [-0.5, 0.5].
 */
package app.color;

import ranges.RangeUtils;
import app.util2.Intrinsics;

public final class OklabColorSpace extends ColorSpace {
    /**
     * XYZ to LMS, built at class load from the fixed matrix and a chromatic adaptation between the
     * two three-element vectors.
     */
    public static final float[] xyzToLms;

    public OklabColorSpace() {
        super("Oklab", ColorModel.LAB, 17);
    }

    static {
        float[] fArr = {0.818933f, 0.032984544f, 0.0482003f, 0.36186674f, 0.9293119f, 0.26436627f, -0.12885971f, 0.03614564f, 0.6338517f};
        Adaptation adaptation = Adaptation.DEFAULT;
        float[] fArr2 = {0.964212f, 1.0f, 0.8251883f};
        float[] fArr3 = {0.95042855f, 1.0f, 1.0889004f};
        // Must run before lmsToXyz is initialized, since static initializers run in textual order
        // and inverse3x3 would otherwise get a null xyzToLms.
        xyzToLms = ColorMath.mul3x3(fArr, ColorMath.chromaticAdaptation(adaptation.matrix, fArr2, fArr3));
    }

    @Override
    public final float getMinValue(int i) {
        return i == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final float getMaxValue(int i) {
        return i == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final float[] fromXyz(float[] fArr) {
        // Unlike toXyz, input is not clamped; the array is overwritten and returned.
        ColorMath.mul3x3Float3(xyzToLms, fArr);
        // Math.pow of a negative base with a fractional exponent is NaN, so the sign is removed
        // and restored; the exponent is float 1/3 widened to double.
        fArr[0] = Math.signum(fArr[0]) * ((float) Math.pow((double) Math.abs(fArr[0]), 0.3333333432674408d));
        fArr[1] = Math.signum(fArr[1]) * ((float) Math.pow((double) Math.abs(fArr[1]), 0.3333333432674408d));
        fArr[2] = Math.signum(fArr[2]) * ((float) Math.pow((double) Math.abs(fArr[2]), 0.3333333432674408d));
        ColorMath.mul3x3Float3(lmsToLab, fArr);
        return fArr;
    }

    @Override
    public final float[] toXyz(float[] fArr) {
        fArr[0] = RangeUtils.clampFloat(fArr[0], 0.0f, 1.0f);
        fArr[1] = RangeUtils.clampFloat(fArr[1], -0.5f, 0.5f);
        fArr[2] = RangeUtils.clampFloat(fArr[2], -0.5f, 0.5f);
        ColorMath.mul3x3Float3(labToLms, fArr);
        // Cubing undoes the signed cube root; an odd power keeps the sign.
        fArr[0] = fArr[0] * fArr[0] * fArr[0];
        fArr[1] = fArr[1] * fArr[1] * fArr[1];
        fArr[2] = fArr[2] * fArr[2] * fArr[2];
        ColorMath.mul3x3Float3(lmsToXyz, fArr);
        return fArr;
    }

    @Override
    public final float getZ(float f, float f2, float f3) {
        float fB = RangeUtils.clampFloat(f, 0.0f, 1.0f);
        float fB2 = RangeUtils.clampFloat(f2, -0.5f, 0.5f);
        float fB3 = RangeUtils.clampFloat(f3, -0.5f, 0.5f);
        float[] fArr = labToLms;
        float fH = ColorMath.mul3x3Float3Row0(fB, fB2, fB3, fArr);
        float fI = ColorMath.mul3x3Float3Row1(fB, fB2, fB3, fArr);
        float fJ = ColorMath.mul3x3Float3Row2(fB, fB2, fB3, fArr);
        float f4 = fH * fH * fH;
        float f5 = fI * fI * fI;
        float f6 = fJ * fJ * fJ;
        float[] fArr2 = lmsToXyz;
        // Only the third row of lmsToXyz is needed for Z.
        return ColorMath.mul3x3Float3Row2(f4, f5, f6, fArr2);
    }

    public static final float[] lmsToLab = new float[]{0.21045426f, 1.9779985f, 0.025904037f, 0.7936178f, -2.4285922f, 0.78277177f, -0.004072047f, 0.4505937f, -0.80867577f};
    /**
     * Derived from xyzToLms, so it must stay after the static block.
     */
    public static final float[] lmsToXyz = ColorMath.inverse3x3(xyzToLms);

    @Override
    public final long toXyzPacked(float f, float f2, float f3) {
        float fB = RangeUtils.clampFloat(f, 0.0f, 1.0f);
        float fB2 = RangeUtils.clampFloat(f2, -0.5f, 0.5f);
        float fB3 = RangeUtils.clampFloat(f3, -0.5f, 0.5f);
        float[] fArr = labToLms;
        float fH = ColorMath.mul3x3Float3Row0(fB, fB2, fB3, fArr);
        float fI = ColorMath.mul3x3Float3Row1(fB, fB2, fB3, fArr);
        float fJ = ColorMath.mul3x3Float3Row2(fB, fB2, fB3, fArr);
        float f4 = fH * fH * fH;
        float f5 = fI * fI * fI;
        float f6 = fJ * fJ * fJ;
        float[] fArr2 = lmsToXyz;
        float fH2 = ColorMath.mul3x3Float3Row0(f4, f5, f6, fArr2);
        // Only rows 0 and 1 are needed because Z is not packed.
        float fI2 = ColorMath.mul3x3Float3Row1(f4, f5, f6, fArr2);
        // X in the high 32 bits, Y in the low 32 bits
        return ((long) Float.floatToIntBits(fH2) << 32) | (Float.floatToIntBits(fI2) & 0xffffffffL);
    }

    /**
     * Needs lmsToLab, declared above; moving this line above it would pass null to inverse3x3.
     */
    public static final float[] labToLms = ColorMath.inverse3x3(lmsToLab);

    @Override
    public final long packFromXyz(float f, float f2, float f3, float f4, ColorSpace colorSpace) {
        Intrinsics.checkNotNullParameter(colorSpace, "colorSpace");
        float[] fArr = xyzToLms;
        float fH = ColorMath.mul3x3Float3Row0(f, f2, f3, fArr);
        float fI = ColorMath.mul3x3Float3Row1(f, f2, f3, fArr);
        float fJ = ColorMath.mul3x3Float3Row2(f, f2, f3, fArr);
        float f5 = Math.signum(fH) * ((float) Math.pow(Math.abs(fH), 0.3333333432674408d));
        float f6 = Math.signum(fI) * ((float) Math.pow(Math.abs(fI), 0.3333333432674408d));
        float f7 = Math.signum(fJ) * ((float) Math.pow(Math.abs(fJ), 0.3333333432674408d));
        float[] fArr2 = lmsToLab;
        // Same forward steps as fromXyz on scalars, with nothing clamped, handed to n_2.b with f4
        // and colorSpace.
        return androidx.activity.n_2.b(ColorMath.mul3x3Float3Row0(f5, f6, f7, fArr2), ColorMath.mul3x3Float3Row1(f5, f6, f7, fArr2), ColorMath.mul3x3Float3Row2(f5, f6, f7, fArr2), f4, colorSpace);
    }
}
