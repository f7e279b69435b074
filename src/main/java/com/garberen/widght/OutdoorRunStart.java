/*
 * A RelativeLayout with no added layout or drawing behaviour; its one addition is a static helper
 * that vibrates the device for 200 ms.
 */
package com.garberen.widght;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OutdoorRunStart extends RelativeLayout {
    public OutdoorRunStart(Context context) {
        super(context);
    }

    public OutdoorRunStart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public OutdoorRunStart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void virbate(Context context){
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission, or the platform throws a SecurityException.
        vibrator.vibrate(200);
    }
}
