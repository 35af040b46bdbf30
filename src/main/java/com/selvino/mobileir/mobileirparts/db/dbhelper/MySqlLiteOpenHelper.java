/*
 * Opens the database through DaoMaster.OpenHelper and answers any version change by rebuilding the
 * schema.
 */
package com.selvino.mobileir.mobileirparts.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvino.mobileir.mobileirparts.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database; a schema change drops and recreates the tables.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Dropping first lets onCreate's CREATE without IF NOT EXISTS succeed; every stored
        // GuideFile row is lost on upgrade.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
