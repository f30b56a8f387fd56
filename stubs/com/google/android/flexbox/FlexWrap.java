// Stand-in for com.google.android.flexbox.FlexWrap (Google's flexbox-layout, not served by Maven
// Central): the wrap modes FlexboxLayout takes.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
