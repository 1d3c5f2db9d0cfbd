package com.gd.sdk.activity;

import android.app.Activity;

/**
 * The screen GdMediaPlayerActivity hands on to. No version check is in this tree, so it holds
 * nothing more.
 */
public class GdCheckVersionActivity extends Activity {
}
