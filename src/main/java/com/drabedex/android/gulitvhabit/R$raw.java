/*
 * Integer ids of three raw resources, counting up from 0x7f040000.
 */
package com.drabedex.android.gulitvhabit;

public final class R$raw {
    public static final int guliguli_open=0x7f040000;
    public static final int miui02=0x7f040001;
    public static final int sound_click=0x7f040002;
}
