/*
 * Raises input to the power 1/exponent, undoing PowerCurve; negatives become 0, and with exponent
 * 2.2, 0.5 maps to about 0.73.
 */
package app.color;

public final class InversePowerCurve implements TransferFunction {
    public final double exponent;

    public InversePowerCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double transform(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0d / this.exponent);
    }
}
