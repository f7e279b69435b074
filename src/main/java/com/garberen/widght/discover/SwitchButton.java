/*
 * Subclass in the discover package that passes each constructor to
 * com.garberen.widght.SwitchButton and adds nothing else.
 */
package com.garberen.widght.discover;

import android.content.Context;
import android.util.AttributeSet;

/** 开关按钮（发现页），同 {@link com.garberen.widght.SwitchButton} */
public class SwitchButton extends com.garberen.widght.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
