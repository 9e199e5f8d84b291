/*
 * Loads the app's Khmer typefaces from font files under the assets folder, one static method per
 * font.
 */
package com.melrifen.utility;

import android.content.Context;
import android.graphics.Typeface;

public class FontManagement {
    public static Typeface getKhmerTypeFace(final Context context){
        // Each call builds a new Typeface from the asset rather than reusing one; a missing file
        // path makes createFromAsset throw a RuntimeException.
        return Typeface.createFromAsset(context.getAssets(),
                "www/fonts/KhmerOSsiemreap.ttf");
    }

    public static Typeface getKhmer2TypeFace(Context context){
        return Typeface.createFromAsset(context.getAssets(),
                "www/fonts/KhmerOS.ttf");
    }

    public static Typeface getKhmerTitleTypeFace(Context context){
        return Typeface.createFromAsset(context.getAssets(),
                "www/fonts/KhmerOSmuol.ttf");
    }

    public static Typeface getKhmerTitle2TypeFace(Context context){
        return Typeface.createFromAsset(context.getAssets(),
                "www/fonts/Bayon.ttf");
    }
}
