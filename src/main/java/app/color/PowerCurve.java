/*
 * Raises input to exponent after turning negatives into 0; with exponent 2.2, 0.5 maps to about
 * 0.218.
 */
package app.color;

public final class PowerCurve implements TransferFunction {
    public final double exponent;

    public PowerCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double transform(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
