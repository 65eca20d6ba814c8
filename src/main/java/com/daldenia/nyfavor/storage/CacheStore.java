/*
 * Reads and writes the cached category and area lists kept by CacheDbHelper. Each table holds one
 * row. Load methods turn its JSON bytes into a typed response stamped with the row's last_time,
 * and save methods overwrite that row with a new JSON string and the current time. Load and save
 * convert with the platform default charset on both sides, so they must stay in step.
 */
package com.daldenia.nyfavor.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldenia.nyfavor.response.AreaListResponse;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.CategoryListResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存数据存储
 */
public final class CacheStore {
    /**
     * Load methods close the database after reading; save methods do not close it.
     */
    private CacheDbHelper cacheHelper;

    public CacheStore(Context context) {
        cacheHelper = new CacheDbHelper(context);
    }

    /**
     * 获取商品分类
     */
    public final CategoryListResponse loadCategories() {
        CategoryListResponse response = new CategoryListResponse();

        SQLiteDatabase db = cacheHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select data,last_time from categories", null);
        // With no row, the response is returned as constructed, without RET_SUCCESS or a
        // timestamp.
        if (cursor.moveToFirst()) {
            String data = new String(cursor.getBlob(0));
            long lastTime = cursor.getLong(1);

            JSONObject json;
            try {
                json = new JSONObject(data);
                response.parse(json);
                // A timestamp of 0 marks data still from the bundled asset, since the helper seeds
                // last_time with 0.
                response.setTimestamp(lastTime);
                response.setStatus(BaseResponse.RET_SUCCESS);
            } catch (JSONException e) {
                // On malformed JSON the status is never set to success.
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();

        return response;
    }

    /**
     * 保存商品分类
     */
    public final void saveCategories(final String categories) {
        SQLiteDatabase db = cacheHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data", categories.getBytes());
        values.put("last_time", System.currentTimeMillis());
        // A null where clause updates every row; the table holds only the seeded row, so this
        // replaces it rather than adding one.
        db.update("categories", values, null, null);
    }

    /**
     * 获取地区列表
     */
    public final AreaListResponse loadAreas() {
        AreaListResponse response = new AreaListResponse();

        SQLiteDatabase db = cacheHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select data,last_time from areas", null);
        if (cursor.moveToFirst()) {
            String data = new String(cursor.getBlob(0));
            long lastTime = cursor.getLong(1);

            JSONObject json;
            try {
                json = new JSONObject(data);
                response.parse(json);
                response.setTimestamp(lastTime);
                response.setStatus(BaseResponse.RET_SUCCESS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();

        return response;
    }

    /**
     * 保存地区列表
     */
    public final void saveAreas(final String areas) {
        SQLiteDatabase db = cacheHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data", areas.getBytes());
        values.put("last_time", System.currentTimeMillis());
        db.update("areas", values, null, null);
    }
}
