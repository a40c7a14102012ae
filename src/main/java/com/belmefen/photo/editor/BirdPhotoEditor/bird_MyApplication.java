/*
 * Initializes the AppStartup helper and then the Audience Network ads SDK once, when the
 * application process is created.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.AppStartup;

public class bird_MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppStartup.initialize(this);
        AudienceNetworkAds.initialize(this);
    }
}
