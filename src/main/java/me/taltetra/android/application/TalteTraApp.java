/*
 * Application subclass set up once per process. onCreate stores the context for AS, builds the
 * Dagger graph from AppModule and initialises the image loader. Later callers inject through the
 * graph or fetch the lazily made tracker.
 */
package me.taltetra.android.application;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.ObjectGraph;
import me.taltetra.android.helper.AS;
import me.taltetra.android.module.AppModule;

/**
 * Holds the Dagger graph and the analytics tracker, and sets up the image loader.
 */
public class TalteTraApp extends Application {
    private ObjectGraph objectGraph;
    private Tracker tracker;

    public static TalteTraApp get(Context context) {
        return (TalteTraApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AS.setContext(this);
        objectGraph = ObjectGraph.create(new AppModule(this));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void inject(Object target) {
        // Valid only after onCreate has built the graph.
        objectGraph.inject(target);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            // Created on first use; synchronized keeps concurrent callers to one tracker.
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
