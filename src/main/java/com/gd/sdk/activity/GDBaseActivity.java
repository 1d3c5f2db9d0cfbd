package com.gd.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.gd.sdk.dto.GDData;

/**
 * Base of the SDK's screens: each handles its clicks and the results of its server requests.
 */
public abstract class GDBaseActivity extends Activity implements View.OnClickListener {

    public abstract void onHttpSuccess(int requestCode, GDData response);

    public abstract void onHttpError(int requestCode, GDData error);
}
