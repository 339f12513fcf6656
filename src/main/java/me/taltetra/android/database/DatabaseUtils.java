/*
 * Writes and reads User rows together with their CloudbikeLocation through the DatabaseHelper
 * handed out by OpenHelperManager. Saving writes the user and then its location, linked back to
 * that user. Fetching loads the user by id and attaches the first location stored under that id.
 * The async fetch wraps the same lookup in an RxJava Observable, and Processor runs the
 * DatabaseInterface hooks on single objects or lists.
 */
package me.taltetra.android.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.User;

import rx.Observable;
import rx.Subscriber;

/**
 * Utility class to communicate with DB,
 * do some operations on DB before/after
 *
 * Used to start DB helper manually.
 *
 * Add some functions to get info from DB.
 */
public class DatabaseUtils {

    /**
     * Acquiring the helper and releasing it at once makes OpenHelperManager build the
     * DatabaseHelper while leaving no reference held.
     */
    public static void startDb(Context context) {
        OpenHelperManager.getHelper(context, DatabaseHelper.class);
        OpenHelperManager.releaseHelper();
    }

    public static void saveUser(Context context, final User user) throws Exception {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        // The user goes first so the location written next refers to a stored user.
        databaseHelper.getUserDao().createOrUpdate(user);

        CloudbikeLocation location = user.getCurrentLocation();
        if(location != null) {
            // Setting this back-reference is what lets fetchUser find the location by its user_id
            // column.
            location.setUser(user);
            databaseHelper.getLocationDao().createOrUpdate(location);
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Works on a helper the caller owns and does not release it; when several locations match, the
     * first one returned is used.
     */
    public static User fetchUser(final DatabaseHelper databaseHelper, final String userId) throws Exception {

        User user = databaseHelper.getUserDao().queryForId(userId);
        List<CloudbikeLocation> locations = databaseHelper.getLocationDao().queryForEq("user_id", userId);
        if(locations.size() > 0) {
            CloudbikeLocation location = locations.get(0);
            user.setCurrentLocation(location);
        }

        return user;
    }

    public static Observable<User> fetchUserAsync(Context context, final String userId) {
        // The helper is taken when the Observable is built, not on subscribe, and is released only
        // after onCompleted.
        final DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    User user = DatabaseUtils.fetchUser(databaseHelper, userId);

                    subscriber.onNext(user);
                    subscriber.onCompleted();

                    OpenHelperManager.releaseHelper();

                } catch (Exception e) {
                    e.printStackTrace();

                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Do some actions after loading data from DB or before saving it
     */
    public static class Processor<T> {
        /**
         * Each object must implement DatabaseInterface, or the cast throws ClassCastException.
         */
        public void processAfterLoad(T object) {
            ((DatabaseInterface) object).processAfterLoad();
        }

        public void processAfterLoad(List<T> objects) {
            for (T object : objects)
                ((DatabaseInterface) object).processAfterLoad();
        }

        public void processBeforeSave(T object) {
            ((DatabaseInterface) object).processBeforeSave();
        }

        public void processBeforeSave(List<T> objects) {
            for (T object : objects)
                ((DatabaseInterface) object).processBeforeSave();
        }
    }
}
