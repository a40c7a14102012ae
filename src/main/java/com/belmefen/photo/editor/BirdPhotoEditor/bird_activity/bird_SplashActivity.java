/*
 * Splash screen that plays a repeating flip animation on the logo for 3000 ms, then opens the home
 * screen and finishes itself. The handler and the animation are stored in fields so onDestroy can
 * cancel the pending launch and stop the animation if the user leaves early.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belmefen.photo.editor.BirdPhotoEditor.R;


public class bird_SplashActivity extends Activity {

    public ImageView logo;
    public final Handler handler = new Handler();
    public YoYo.YoYoString logoAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bird_activity_splash);

        logo = findViewById(R.id.logo);

        // The flip repeats without end, so it has to be stopped explicitly in onDestroy.
        logoAnimation = YoYo.with(Techniques.FlipInY)
                .duration(1200)
                .repeat(YoYo.INFINITE)
                .playOn(logo);

        // finish removes the splash screen from the back stack, so Back on the home screen does
        // not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(bird_SplashActivity.this, bird_HomeActivity.class);
                bird_SplashActivity.this.startActivity(i);
                bird_SplashActivity.this.finish();
            }
        }, 3000);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so leaving within the 3000 ms window does
        // not start the home screen afterwards.
        handler.removeCallbacksAndMessages(null);
        logoAnimation.stop();
    }
}
