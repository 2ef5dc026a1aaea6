package com.obnolin.qrcde;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.obnolin.qrcde.util.NetworkInitializer;

import org.litepal.LitePal;

import java.io.File;

/**
 * The application. Its instance is kept in a static field when it is created, so getInstance and
 * getContext return null before onCreate has run.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 作品保存目录：保存的二维码图片都写到这里，作品页也列出这里的图片。
     * The savers make the folder when it is missing.
     */
    public String getSavePath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "erweima").getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        NetworkInitializer.init(this);
    }
}
