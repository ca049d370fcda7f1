package com.drabedex.android.gulitvhabit.model;

/**
 * The "app" part of the song API's answer. Nothing reads its members.
 */
public class ClientVersion {
}
