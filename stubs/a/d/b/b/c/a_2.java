package a.d.b.b.c;

import android.os.IBinder;

/**
 * Stand-in for a Play-services internal interface wrapper: holds the binder it was read from.
 */
public class a_2 {
    public final IBinder binder;

    public a_2(IBinder binder) {
        this.binder = binder;
    }

    public static class a_3 {
        public static a_2 R1(IBinder binder) {
            return binder == null ? null : new a_2(binder);
        }
    }
}
