package com.caldetro.hugemountain;

import android.app.Activity;

/** Opened by the screens of this app; its own screen is not part of this build. */
public class PreordainActivity extends Activity {
}
