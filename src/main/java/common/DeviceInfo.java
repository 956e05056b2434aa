package common;

import android.os.Build;

public final class DeviceInfo {
    /** The device's SDK level; assignable so that a caller can act as another level. */
    public static int sdkInt = Build.VERSION.SDK_INT;

    /**
     * Private; the class holds only the static level.
     */
    private DeviceInfo() {
    }
}
