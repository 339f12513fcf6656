/*
 * OrmLite helper for the file taltetra.db at schema version 1. The first open creates tables for
 * User and CloudbikeLocation. The two getters hand out DAOs keyed by the user's String id and by
 * the location's generated long id.
 */
package me.taltetra.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.User;

/**
 * Local database holding users and their locations.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "taltetra.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, CloudbikeLocation.class);
        } catch (SQLException e) {
            // onCreate cannot declare the checked SQLException, so a failed table creation is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<User, String> getUserDao() throws SQLException {
        // OrmLite caches DAOs, so repeated calls are cheap.
        return getDao(User.class);
    }

    public Dao<CloudbikeLocation, Long> getLocationDao() throws SQLException {
        return getDao(CloudbikeLocation.class);
    }
}
