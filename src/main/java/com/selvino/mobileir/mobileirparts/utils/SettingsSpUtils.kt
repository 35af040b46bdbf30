/*
 * Reads and writes typed values in one named SharedPreferences file chosen at construction. Every
 * method fetches that file from the given Context in private mode, so one instance works with any
 * Context of the app. Writes go through an editor committed with apply, which updates memory at
 * once and writes to disk in the background without reporting success. Nothing is cached in the
 * instance besides the file name.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context

/**
 * The name is the preferences file shared by all calls of this instance; two instances with the
 * same name edit the same file.
 */
class SettingsSpUtils(
    private val name: String//SharedPreferences文件名
) {

    /**
     * Each put opens its own editor and applies one key, so several puts in a row cause several
     * background writes.
     */
    fun putLongValue(context: Context, key: String, value: Long) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putLong(key, value)
        edit.apply()
    }

    fun putFloatValue(context: Context, key: String, value: Float) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putFloat(key, value)
        edit.apply()
    }

    fun putIntValue(context: Context, key: String, value: Int) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putInt(key, value)
        edit.apply()
    }

    fun putStringValue(context: Context, key: String, value: String) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putString(key, value)
        edit.apply()
    }

    fun putBooleanValue(context: Context, key: String, value: Boolean) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }

    /**
     * Each getter returns defValue when the key is absent; if the key holds a value of another
     * type, SharedPreferences throws ClassCastException.
     */
    fun getLongValue(context: Context, key: String, defValue: Long): Long {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences.getLong(key, defValue)
    }

    fun getFloatValue(context: Context, key: String, defValue: Float): Float {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences.getFloat(key, defValue)
    }

    fun getIntValue(context: Context, key: String, defValue: Int): Int {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences.getInt(key, defValue)
    }

    fun getBooleanValue(context: Context, key: String, defValue: Boolean): Boolean {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences.getBoolean(key, defValue)
    }

    /**
     * Nullable because the platform getString result is nullable.
     */
    fun getStringValue(context: Context, key: String, defValue: String): String? {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences.getString(key, defValue)
    }

    /**
     * Removes a single key; a missing key is a no-op.
     */
    fun remove(context: Context, key: String) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.remove(key)
        edit.apply()
    }

    /**
     * Erases every key in this file only; other preferences files are untouched.
     */
    fun clear(context: Context) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.clear()
        edit.apply()
    }
}
