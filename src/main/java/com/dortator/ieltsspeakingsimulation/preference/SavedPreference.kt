/*
 * Wraps the private preferences file "user_pref" to store strings, booleans and Gson-serialized
 * Topic objects under caller-given keys. Every write goes through one editor created with the
 * instance and is applied right after it is staged, while reads go straight to the preferences.
 * The boolean getters differ only in their defaults for a key never written: the install flag
 * reads true, while the session and tips flags read false.
 */
package com.dortator.ieltsspeakingsimulation.preference

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.Topic

class SavedPreference(context: Context) {

    private var pref: SharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
    /**
     * The editor is created once and reused by every put and by clear.
     */
    private val editor: SharedPreferences.Editor = pref.edit()

    fun putTopic(key: String, value: Topic) {
        val gson = Gson()
        val json = gson.toJson(value)
        editor.putString(key, json).apply()
    }

    /**
     * Reads back the JSON that putTopic wrote under the same key and rebuilds a Topic from it with
     * Gson.
     */
    fun getTopic(key: String): Topic {
        val gson = Gson()
        val json = pref.getString(key, "") ?: ""
        return gson.fromJson(json, Topic::class.java)
    }

    fun checkIfKeyExist(key: String): Boolean {
        return pref.contains(key)
    }

    fun putData(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    fun putSession(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    /**
     * A key that was never stored yields null.
     */
    fun getData(key: String): String? {
        return  pref.getString(key, null)
    }

    fun getSession(key: String): Boolean {
        return pref.getBoolean(key, false)
    }

    /**
     * This defaults to true, so an unset key reads as true until putInstall stores false.
     */
    fun getInstall(key: String): Boolean {
        return pref.getBoolean(key, true)
    }

    fun putInstall(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun getDontshowSection1Tips(key:String): Boolean {
        return pref.getBoolean(key, false)
    }

    fun putDontshowSection1Tips(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun getDontshowSection2Tips(key:String): Boolean {
        return pref.getBoolean(key, false)
    }

    fun putDontshowSection2Tips(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun getDontshowSection3Tips(key:String): Boolean {
        return pref.getBoolean(key, false)
    }

    fun putDontshowSection3Tips(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    /**
     * Removes every key in user_pref, including stored topics, so getInstall reads true again
     * afterwards.
     */
    fun clear() {
        editor.clear().apply()
    }
}
