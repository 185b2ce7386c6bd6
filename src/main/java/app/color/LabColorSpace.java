/*
 * Converts between L*a*b* and XYZ, with L limited to [0, 100] and a, b to [-128, 128]. toXyz, getZ
 * and toXyzPacked share the inverse steps, the last two computing only what they return; fromXyz
 * and packFromXyz share the forward steps, the first writing into the caller's array, the second
 * passing results to n_2.b. XYZ components are scaled by the matching entry of p2_2.q.
 */
package app.color;

import com.google.android.gms.internal.clearcut.p2_2;

import ranges.RangeUtils;
import app.util2.Intrinsics;

public final class LabColorSpace extends ColorSpace {
    @Override
    public final long toXyzPacked(float f, float f2, float f3) {
        float fB = RangeUtils.clampFloat(f, 0.0f, 100.0f);
        float fB2 = RangeUtils.clampFloat(f2, -128.0f, 128.0f);
        float f4 = (fB + 16.0f) / 116.0f;
        float f5 = (fB2 * 0.002f) + f4;
        // 0.20689656 is the cube root of 0.008856452 and 0.12841855 is 1/7.787037, so this linear
        // branch undoes the one in fromXyz.
        float fX = f5 > 0.20689656f ? f5 * f5 * f5 : (f5 - 0.13793103f) * 0.12841855f;
        float fY = f4 > 0.20689656f ? f4 * f4 * f4 : (f4 - 0.13793103f) * 0.12841855f;
        float[] fArr = p2_2.q;
        float f6 = fX * fArr[0];
        float f7 = fY * fArr[1];
        // X in the high 32 bits, Y in the low 32 bits
        return ((long) Float.floatToIntBits(f6) << 32) | (Float.floatToIntBits(f7) & 0xffffffffL);
    }

    public LabColorSpace() {
        super("Generic L*a*b*", ColorModel.LAB, 15);
    }

    @Override
    public final float getMinValue(int i) {
        if (i == 0) {
            return 0.0f;
        }
        // Component 0 is L; every other index gets the a/b bound.
        return -128.0f;
    }

    @Override
    public final float getMaxValue(int i) {
        if (i == 0) {
            return 100.0f;
        }
        return 128.0f;
    }

    @Override
    public final float[] fromXyz(float[] fArr) {
        float f;
        float f2 = fArr[0];
        float[] fArr2 = p2_2.q;
        float f3 = f2 / fArr2[0];
        float f4 = fArr[1] / fArr2[1];
        float f5 = fArr[2] / fArr2[2];
        float fPow = f3 > 0.008856452f ? (float) Math.pow(f3, 0.33333334f) : (7.787037f * f3) + 0.13793103f;
        if (f4 > 0.008856452f) {
            f = (float) Math.pow(f4, 0.33333334f);
        } else {
            f = (7.787037f * f4) + 0.13793103f;
        }
        float fPow2 = f5 > 0.008856452f ? (float) Math.pow(f5, 0.33333334f) : (7.787037f * f5) + 0.13793103f;
        // a compares X with Y and b compares Y with Z; the array is overwritten only after all
        // three inputs are read.
        float f6 = (fPow - f) * 500.0f;
        float f7 = (f - fPow2) * 200.0f;
        // Example: Y equal to p2_2.q[1] gives f4 = 1, its cube root is 1, so L = 116 - 16 = 100.
        float f8 = RangeUtils.clampFloat((116.0f * f) - 16.0f, 0.0f, 100.0f);
        fArr[0] = f8;
        fArr[1] = RangeUtils.clampFloat(f6, -128.0f, 128.0f);
        fArr[2] = RangeUtils.clampFloat(f7, -128.0f, 128.0f);
        return fArr;
    }

    @Override
    public final float[] toXyz(float[] fArr) {
        fArr[0] = RangeUtils.clampFloat(fArr[0], 0.0f, 100.0f);
        fArr[1] = RangeUtils.clampFloat(fArr[1], -128.0f, 128.0f);
        float f = fArr[2] = RangeUtils.clampFloat(fArr[2], -128.0f, 128.0f);
        float f2 = (fArr[0] + 16.0f) / 116.0f;
        float f3 = (fArr[1] * 0.002f) + f2;
        // Multiplying by 0.002 and 0.005 divides a by 500 and b by 200, undoing fromXyz.
        float f4 = f2 - (f * 0.005f);
        float fX = f3 > 0.20689656f ? f3 * f3 * f3 : (f3 - 0.13793103f) * 0.12841855f;
        float fY = f2 > 0.20689656f ? f2 * f2 * f2 : (f2 - 0.13793103f) * 0.12841855f;
        float fZ = f4 > 0.20689656f ? f4 * f4 * f4 : (f4 - 0.13793103f) * 0.12841855f;
        float[] fArr2 = p2_2.q;
        fArr[0] = fX * fArr2[0];
        fArr[1] = fY * fArr2[1];
        fArr[2] = fZ * fArr2[2];
        return fArr;
    }

    @Override
    public final float getZ(float f, float f2, float f3) {
        // Z depends only on L and b, so f2 is unused; fB2 is then reused to hold Z before scaling.
        float fB = RangeUtils.clampFloat(f, 0.0f, 100.0f);
        float fB2 = RangeUtils.clampFloat(f3, -128.0f, 128.0f);
        float f4 = (fB + 16.0f) / 116.0f;
        float f5 = f4 - (fB2 * 0.005f);
        if (f5 > 0.20689656f) {
            fB2 = f5 * f5 * f5;
        } else {
            fB2 = (f5 - 0.13793103f) * 0.12841855f;
        }
        return fB2 * p2_2.q[2];
    }

    @Override
    public final long packFromXyz(float f, float f2, float f3, float f4, ColorSpace colorSpace) {
        Intrinsics.checkNotNullParameter(colorSpace, "colorSpace");
        float[] fArr = p2_2.q;
        float f5 = f / fArr[0];
        float f6 = f2 / fArr[1];
        float f7 = f3 / fArr[2];
        float fPow = f5 > 0.008856452f ? (float) Math.pow(f5, 0.33333334f) : (7.787037f * f5) + 0.13793103f;
        float fPow2 = f6 > 0.008856452f ? (float) Math.pow(f6, 0.33333334f) : (7.787037f * f6) + 0.13793103f;
        float fPow3 = f7 > 0.008856452f ? (float) Math.pow(f7, 0.33333334f) : (7.787037f * f7) + 0.13793103f;
        // Same forward math as fromXyz on scalars, leaving no array changed; f4 and colorSpace
        // pass to n_2.b unchanged.
        return androidx.activity.n_2.b(RangeUtils.clampFloat((116.0f * fPow2) - 16.0f, 0.0f, 100.0f), RangeUtils.clampFloat((fPow - fPow2) * 500.0f, -128.0f, 128.0f), RangeUtils.clampFloat((fPow2 - fPow3) * 200.0f, -128.0f, 128.0f), f4, colorSpace);
    }
}
