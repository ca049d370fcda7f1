package com.drabedex.android.gulitvhabit;

public final class R {
}
