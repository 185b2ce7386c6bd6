/*
 * Kotlin one-argument function that takes a point card barcode, encodes its pin code into a bitmap
 * and shows it in a fixed ImageView, returning Unit in every case.
 */
package app.pointcard;

import kotlin.jvm.internal.Lambda;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.point2.domain.entity.PointCardLayout;
import li.yapp.sdk.features.point2.domain.value.CodeType;

/**
 * Draws the barcode into imageView at the view's measured size; whenever no bitmap is produced
 * the image is cleared.
 */
public final class PointCardBarcodeRenderer extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ImageView imageView;

    public PointCardBarcodeRenderer(ImageView imageView) {
        super(1);
        this.imageView = imageView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object o) {
        // The argument may be null; the cast throws only for a non-null value of some other type.
        PointCardLayout.Barcode barcode = (PointCardLayout.Barcode) o;
        Object obj;
        // A null barcode, a null code type or a type without a format each leaves obj null, and
        // the check after this chain turns that into a cleared image.
        if (barcode == null) {
            obj = null;
        } else {
            CodeType type = barcode.getType();
            if (type == null) {
                obj = null;
            } else {
                BarcodeFormat format = type.getFormat();
                if (format == null) {
                    obj = null;
                } else {
                    try {
                        // Width and height come from the measured size, so a call made before
                        // measurement passes zero for both.
                        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(barcode.getPinCode(), format, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                        imageView.setImageBitmap(bitmap);
                        obj = bitmap;
                    } catch (Exception unused) {
                        imageView.setImageDrawable(null);
                        // Setting obj to Unit makes it non-null, so the null check below does not
                        // clear the image a second time.
                        obj = Unit.INSTANCE;
                    }
                }
            }
        }
        if (obj == null) {
            imageView.setImageDrawable(null);
        }
        return Unit.INSTANCE;
    }
}
