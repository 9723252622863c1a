// Stands in for droid-fu's com.droidfu.activities.BetterDefaultActivity (not on any registry): the app's
// BaseActivity uses none of its helpers, so a plain Activity.
package com.droidfu.activities;

import android.app.Activity;

public class BetterDefaultActivity extends Activity {
}
