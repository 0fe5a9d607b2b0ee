/*
 * Coroutine body that reads an image from a content Uri, decodes it to a Bitmap, builds a palette
 * from it and returns one swatch color as an Integer, or null. create copies the context and uri
 * into a fresh instance bound to the new continuation, and invoke runs that instance's
 * invokeSuspend. The body has no suspension point, so it returns its value directly. Any failure
 * along the way yields null instead of an exception.
 */
package app.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class BitmapDominantColorLoader extends g4.i_2 implements n4.e_2 {
    public final Context context;
    public final Uri uri;

    public BitmapDominantColorLoader(Context context, Uri uri, e4.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final e4.d_2 create(Object obj, e4.d_2 continuation) {
        return new BitmapDominantColorLoader(this.context, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The same a4.q_2.a value is passed in as the initial result, so invokeSuspend starts with
        // no failure to rethrow.
        return ((BitmapDominantColorLoader) create((x4.z_2) obj, (e4.d_2) obj2)).invokeSuspend(a4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f4.a_2 coroutineSingletons = f4.a_2.COROUTINE_SUSPENDED;
        V0.p_2.I(result);
        Throwable th;
        try {
            InputStream openInputStream = this.context.getContentResolver().openInputStream(this.uri);
            Bitmap bitmap = null;
            // openInputStream may return null, and then bitmap stays null and the method returns
            // null without decoding.
            if (openInputStream != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(openInputStream);
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        // W.c_2.n receives the stream on both paths: with the caught throwable
                        // before it propagates to the outer catch, or with null after a normal
                        // decode.
                        W.c_2.n(openInputStream, th2);
                        throw th3;
                    }
                }
                W.c_2.n(openInputStream, null);
            }
            // decodeStream yields null for data it cannot decode, and that also ends the lookup
            // with null.
            if (bitmap == null) {
                return null;
            }
            J2.e_2 paletteBuilder = new J2.e_2(bitmap);
            paletteBuilder.c = 16384;
            paletteBuilder.d = -1;
            paletteBuilder.b = 16;
            J2.g_2 build = paletteBuilder.a();
            // Falls back through the swatches until one yields a color
            J2.f_2 swatchForTarget = build.a(J2.h_2.e);
            Integer color = swatchForTarget != null ? new Integer(swatchForTarget.d) : null;
            // The lookup order is: swatch for J2.h_2.e, then build.d, then the swatches for
            // J2.h_2.h, J2.h_2.d and J2.h_2.f. The first non-null one supplies its d field as the
            // color.
            if (color == null) {
                color = build.d != null ? new Integer(build.d.d) : null;
                if (color == null) {
                    J2.f_2 swatchForTarget2 = build.a(J2.h_2.h);
                    color = swatchForTarget2 != null ? new Integer(swatchForTarget2.d) : null;
                    if (color == null) {
                        J2.f_2 swatchForTarget3 = build.a(J2.h_2.d);
                        color = swatchForTarget3 != null ? new Integer(swatchForTarget3.d) : null;
                        if (color == null) {
                            J2.f_2 swatchForTarget4 = build.a(J2.h_2.f);
                            // If even this last swatch is absent, null is returned.
                            return swatchForTarget4 != null ? new Integer(swatchForTarget4.d) : null;
                        }
                    }
                }
            }
            return color;
        } catch (Throwable th5) {
            th = th5;
        }
        return null;
    }
}
