package rx.internal.util;

/**
 * Test-side replacement of RxJava's platform probe. The library looks android.os.Build up through the
 * JVM's system class loader, where Robolectric's plain android-all jar cannot initialise it; here the
 * SDK level is read inside the Robolectric sandbox instead.
 */
public final class PlatformDependent {

    public static boolean isAndroid() {
        return true;
    }

    public static int getAndroidApiVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
