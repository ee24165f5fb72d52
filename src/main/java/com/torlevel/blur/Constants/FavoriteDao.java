/*
 * Stores favorite-video rows in a local SQLite database and reads or flags them. The helper
 * creates the table the first time the database is opened. open caches a writable database that
 * findVideo and setFavorite use, and close releases it through the helper.
 */
package com.torlevel.blur.Constants;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlevel.blur.model.favorite.FavoriteVideo;

/**
 * The favorite videos table. open() must be called before the other methods.
 */
public class FavoriteDao {
    private static final String TABLE = "favorite_video";
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public FavoriteDao(Context context) {
        // Version 1 of "favorite.db". onUpgrade does nothing, so raising the version number leaves
        // the existing table unchanged.
        helper = new SQLiteOpenHelper(context, "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is assigned automatically, and favorite is 0 for any row inserted without it.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, title TEXT,"
                        + " videoUrl TEXT, thumbnailUrl TEXT, fileUrl TEXT, favorite INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * The stored row of videoId, or null when there is none.
     */
    public FavoriteVideo findVideo(String videoId) {
        // Passing null as the column list selects every column. videoId is bound as an argument,
        // so quotes in it need no escaping.
        Cursor cursor = database.query(TABLE, null, "videoId = ?", new String[]{videoId}, null, null, null);
        FavoriteVideo video = null;
        // videoId has no unique constraint, so when several rows share one, only the first row the
        // query returns is read.
        if (cursor.moveToFirst()) {
            video = new FavoriteVideo();
            video.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            video.videoId = cursor.getString(cursor.getColumnIndexOrThrow("videoId"));
            video.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            video.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow("videoUrl"));
            video.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUrl"));
            video.fileUrl = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl"));
            video.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
        }
        cursor.close();
        return video;
    }

    public void close() {
        helper.close();
    }

    /**
     * Rows are matched by the primary key id, not by videoId. An id with no row updates nothing
     * and raises no error.
     */
    public void setFavorite(int id, int value) {
        ContentValues values = new ContentValues();
        values.put("favorite", value);
        database.update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }
}
