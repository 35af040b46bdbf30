/*
 * Makes ImageDecoder accept the file-descriptor source that file and content Uris use on newer
 * SDKs, by reading the descriptor as a stream. Picker applies this shadow only in legacy graphics
 * mode and keeps Robolectric's native decoder in native mode.
 */
package com.selvino.mobileir.mobileirparts.login;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/** Robolectric's decoder lacks the file-descriptor form sdk 31+ uses for file and content Uris (ImageView.setImageURI). */
@Implements(value = ImageDecoder.class, minSdk = 28, shadowPicker = ShadowFdImageDecoder.Picker.class)
public class ShadowFdImageDecoder extends ShadowImageDecoder {
    /** Native graphics (the start harness) keeps Robolectric's native decoder. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        /**
         * GraphicsShadowPicker takes the legacy-mode shadow first and the native-mode shadow
         * second.
         */
        public Picker() { super(ShadowFdImageDecoder.class, ShadowNativeImageDecoder.class); }
    }

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // The descriptor is wrapped in a stream and handed to the stream form of nCreate with an
        // 8192-byte buffer. The length argument is not used, so the decoder reads whatever the
        // stream yields from the descriptor's position.
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
