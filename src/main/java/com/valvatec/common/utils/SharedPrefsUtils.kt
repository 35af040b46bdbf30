package com.valvatec.common.utils

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson

/**
 * sharedPrefences工具
 */
class SharedPrefsUtils(private val name: String) {

    /**
     * get obj value
     * @param context
     * @param key
     * @param clz
     * @return null if no value is stored
     */
    fun <T> getObjectValue(context: Context, key: String, clz: Class<T>): T? {
        // The empty default makes a missing key and a stored empty string both return null.
        val stringValue = getStringValue(context, key, "")
        if (stringValue != null && "" != stringValue) {
            // Malformed JSON makes Gson throw rather than return null.
            return Gson().fromJson(stringValue, clz)
        }
        return null
    }


    /**
     * put long value
     * @param context
     * @param key
     * @param value
     */
    fun putLongValue(context: Context, key: String, value: Long) {
        val localEdit =
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
        localEdit.putLong(key, value)
        // apply() writes to disk in the background and reports no result. Later reads in the same
        // process see the new value at once.
        localEdit.apply()
    }

    /**
     * put float value
     * @param context
     * @param key
     * @param value
     */
    fun putFloatValue(context: Context, key: String, value: Float) {
        val localEdit =
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
        localEdit.putFloat(key, value)
        localEdit.apply()
    }

    /**
     * put int value
     * @param context
     * @param key
     * @param value
     */
    fun putIntValue(context: Context, key: String, value: Int) {
        val localEdit =
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
        localEdit.putInt(key, value)
        localEdit.apply()
    }

    /**
     * put String value
     * @param context
     * @param key
     * @param value
     */
    fun putStringValue(context: Context, key: String, value: String) {
        val localEdit =
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
        localEdit.putString(key, value)
        localEdit.apply()
    }

    /**
     * put boolean value
     * @param context
     * @param key
     * @param value
     */
    fun putBooleanValue(context: Context, key: String, value: Boolean) {
        val localEdit =
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
        localEdit.putBoolean(key, value)
        localEdit.apply()
    }

    /**
     * get long value from preference
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    @SuppressLint("WrongConstant")
    fun getLongValue(context: Context, key: String, defValue: Long): Long {
        // Mode 0 equals Context.MODE_PRIVATE, so this opens the same file the put methods write.
        // The annotation only silences lint about the raw constant.
        val localSharedPreferences = context
                .getSharedPreferences(name, 0)
        // defValue is returned only when the key is absent. A value stored under the key with
        // another type throws ClassCastException.
        val l = localSharedPreferences.getLong(key, defValue)
        return l
    }

    /**
     * get float value from preference
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    @SuppressLint("WrongConstant")
    fun getFloatValue(context: Context, key: String, defValue: Float): Float {
        val localSharedPreferences = context
                .getSharedPreferences(name, 0)
        val f = localSharedPreferences.getFloat(key, defValue)
        return f
    }

    /**
     * get int value from preference
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    @SuppressLint("WrongConstant")
    fun getIntValue(context: Context, key: String, defValue: Int): Int {
        val localSharedPreferences = context
                .getSharedPreferences(name, 0)
        val i = localSharedPreferences.getInt(key, defValue)
        return i
    }

    /**
     * get boolean value from preference
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    @SuppressLint("WrongConstant")
    fun getBooleanValue(context: Context, key: String, defValue: Boolean): Boolean {
        val localSharedPreferences = context
                .getSharedPreferences(name, 0)
        return localSharedPreferences.getBoolean(key, defValue)
    }

    /**
     * get String value from preference
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    @SuppressLint("WrongConstant")
    fun getStringValue(context: Context, key: String, defValue: String): String? {
        val localSharedPreferences = context
                .getSharedPreferences(name, 0)
        // This returns defValue when the key is absent.
        val str = localSharedPreferences.getString(key, defValue)
        return str
    }

    /**
     * remove value from preference
     * @param context
     * @param key
     */
    fun remove(context: Context, key: String) {
        val localEdit = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit()
        localEdit.remove(key)
        localEdit.apply()
    }

    /**
     * clear all value from preference
     * @param context
     */
    fun clear(context: Context) {
        val localEdit = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit()
        // Only keys in the file given by `name` are removed.
        localEdit.clear()
        localEdit.apply()
    }

}
