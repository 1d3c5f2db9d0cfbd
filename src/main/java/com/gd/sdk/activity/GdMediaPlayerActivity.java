/*
 * Plays a bundled intro video full screen and then hands off to GdCheckVersionActivity. init reads
 * two string resources: gd_is_play_media must equal 1 for any playback, and gd_orientation, an
 * ActivityInfo orientation constant, chooses between the landscape asset GD_MEDIA_NAME_H and the
 * portrait asset GD_MEDIA_NAME_P. openH or openP stores the asset's file descriptor in afd. play
 * then waits for the SurfaceView's surface before feeding afd to the MediaPlayer. Completion, a
 * setup error, a missing asset or disabled playback each end in startActivityGoCheckVersion, which
 * starts the next screen and finishes this one.
 */
package com.gd.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.gd.sdk.dto.GDData;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.ResLoader;

import java.io.IOException;

public class GdMediaPlayerActivity extends GDBaseActivity{

    private MediaPlayer mediaPlayer;
    private SurfaceView gd_surface_view;
    private AssetFileDescriptor afd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 9 and later the window may extend into the display cutout on the short edges
        // so the video can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //刘海屏适配
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The layout and view are looked up by name at run time, so gd_media_player_activity and
        // gd_surface_view must exist in the app's own package.
        setContentView(getResources().getIdentifier("gd_media_player_activity", "layout", getPackageName()));
        gd_surface_view = findViewById(getResources().getIdentifier("gd_surface_view", "id", getPackageName()));
        init();
    }
    public void init(){
        mediaPlayer = new MediaPlayer();
        // Both values go through Integer.parseInt, so non-numeric resource text throws
        // NumberFormatException here and aborts onCreate.
        int gd_orientation=Integer.parseInt( ResLoader.getString(this,"gd_orientation"));
        int gd_is_play_media=  Integer.parseInt( ResLoader.getString(this,"gd_is_play_media"));
        if (gd_is_play_media==1){
            // Example: gd_orientation 0 (SCREEN_ORIENTATION_LANDSCAPE) or 6 (SENSOR_LANDSCAPE)
            // plays the H asset; 1 (PORTRAIT) or 7 (SENSOR_PORTRAIT) plays the P asset. Any other
            // value, such as -1 for unspecified, tries P first and falls back to H.
            switch (gd_orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE://横屏
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE://横屏
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_H)) {
                        openH();
                        play();
                    }else {
                        startActivityGoCheckVersion();
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT://竖屏
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT://竖屏
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_P)) {
                        openP();
                        play();
                    }else {
                        startActivityGoCheckVersion();
                    }
                    break;
                default:
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_P))
                    {
                        openP();
                        play();
                    }else {
                        if (isFileExists(GDConstants.GD_MEDIA_NAME_H)) {
                            openH();
                            play();
                        }else {
                            startActivityGoCheckVersion();
                        }
                    }

            }    }else {
            startActivityGoCheckVersion();
        }

    }

    @Override
    public void onClick(View v) {

    }

    public void startActivityGoCheckVersion(){
        Intent intent = new Intent(this, GdCheckVersionActivity.class);
        startActivity(intent);
        finish();
        // Passing 0 for both animations makes the switch to the next screen happen without a
        // transition.
        overridePendingTransition(0,0);
    }


    public void openH(){
        AssetManager am=getAssets();
        try {
             // If opening fails the exception is only printed and afd stays null on first use;
             // surfaceCreated then fails on afd, and its catch sends the user on to
             // GdCheckVersionActivity.
             afd=am.openFd(GDConstants.GD_MEDIA_NAME_H);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void openP(){
        AssetManager am=getAssets();
        try {
            // Same failure behaviour as openH: afd stays unset and playback later falls through to
            // the next screen.
            afd=am.openFd(GDConstants.GD_MEDIA_NAME_P);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onHttpSuccess(int requestCode, GDData response) {

    }

    @Override
    public void onHttpError(int requestCode, GDData error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // init always creates the player, so it is released on every destroy, including the paths
        // that never played anything.
        mediaPlayer.release();
        if (afd != null) {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void play(){
        // The data source and display are set only once the surface exists, so the player has a
        // live holder to render into.
        gd_surface_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare() runs synchronously here; any exception in this block, including a
                    // null afd, abandons playback and moves on to the next screen.
                    mediaPlayer.prepare();
                    mediaPlayer. setDisplay(gd_surface_view.getHolder()); //绑定surface 播放画布
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivityGoCheckVersion();
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });

        // This listener is registered before the surface exists, so it is in place by the time
        // surfaceCreated prepares the player.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releases the player as soon as the video ends, before switching screens.
                mediaPlayer.release();
                startActivityGoCheckVersion();
            }
        });
    }


    /**
     * Only the top level of the assets folder is checked, with an exact match against the trimmed
     * argument; a listing error is printed and reported as not found.
     */
    private boolean isFileExists(String fileName) {
        boolean res = false;
        AssetManager assets = getAssets();
        try {
            String[] fileList = assets.list("");
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].equals(fileName.trim())) {
                    res = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }


}
