/*
 * Stores and reads app settings in the default SharedPreferences, writing primitives directly and
 * other objects as Gson JSON strings. A pair of generic accessors does the work: writing picks the
 * put method from the value's runtime type, and reading picks it from a type name the caller
 * passes. The other methods wrap these for fixed keys. Each getOrInitialize method, and
 * areNotificationsPermitted, returns the stored value if the key exists; otherwise it writes a
 * default and returns it, so the first read also saves the default.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Locale

class UserPreferences {
    /**
     * A null value matches no branch, so nothing is written and any existing entry stays. apply()
     * saves in the background without waiting.
     */
    fun setSharedProperty(context: Context, key: String, value: Any?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences?.let {
            val editor = preferences.edit()

            // Only Int, String, Boolean and Float get typed storage. Any other non-null value,
            // such as a Long 5L, falls through to the last branch and is saved as the JSON string
            // "5".
            if (value is Int) {
                editor.putInt(key, value)
            } else if (value is String) {
                editor.putString(key, value)
            } else if (value is Boolean) {
                editor.putBoolean(key, value)
            } else if (value is Float) {
                editor.putFloat(key, value)
            } else if (value != null) {
                editor.putString(key, Gson().toJson(value))
            }

            editor.apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getSharedProperty(context: Context, key: String, type: String): Any? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences != null) {

            // Because of this check, a missing key returns null, and callers read null as "not set
            // yet". The default arguments below are therefore never used for absent keys. A type
            // name that no branch matches also ends with null.
            if (!preferences.contains(key)) return null


            when(type) {
                "string" -> {
                    return preferences.getString(key, "")
                }
                "int" -> {
                    return preferences.getInt(key, -1)
                }
                "float" -> {
                    return preferences.getFloat(key, 0.0f)
                }
                "boolean" -> {
                    return preferences.getBoolean(key, false)
                }
                "array" -> {
                    return preferences.getStringSet(key, emptySet())
                }
                "map" -> {
                    val builder = GsonBuilder()
                    // The same Map<String, Any> type token is used both to register
                    // MapDeserializerDoubleAsIntFix and to parse, so parsing this map goes through
                    // that adapter.
                    builder.registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, MapDeserializerDoubleAsIntFix())
                    val gson = builder.create()
                    val prefMap = gson.fromJson<MutableMap<String, Any>>(
                        preferences.getString(key, ""),
                        object : TypeToken<Map<String, Any>>() {}.type
                    )

                    //Fix of the internal map with Int as a key (JSON keys are read back as strings)

                    if (prefMap.containsKey("statues")) {
                        // JSON object keys always come back as strings, so "statues" is rebuilt
                        // with Int keys; for example, {"3": x} becomes {3: x}. A key that is not a
                        // number makes toInt throw. If the stored value is not a map, it is
                        // replaced by an empty one.
                        val old = prefMap["statues"]
                        val now: MutableMap<Int, Any> = mutableMapOf()

                        (old as? MutableMap<String, Any>)?.forEach {
                            now[it.key.toInt()] = it.value
                        }

                        prefMap["statues"] = now
                    }

                    return prefMap
                }

            }
        }

        return null
    }


    fun getOrInitializePreferredLanguage(context: Context): String {
        val shPref = getSharedProperty(context, "language", "string") as? String
        if (shPref != null) {
            return shPref
        }

        // The system language code is kept only if Constants.languages has an entry for it. For
        // example, "fr" without an entry becomes "it".
        var preferredLanguage = Locale.getDefault().language
        if (preferredLanguage == null) {
            preferredLanguage = "it"
        }
        if (Constants.languages[preferredLanguage] == null) {
            preferredLanguage = "it"
        }
        setSharedProperty(context, "language", preferredLanguage)
        return preferredLanguage
    }

    fun setPreferredLanguage(context: Context, language: String) {
        setSharedProperty(context, "language", language)
    }


    fun getOrInitializePinsOn(context: Context): Boolean {
        val shPref = getSharedProperty(context, "pinsOn", "boolean") as? Boolean
        if (shPref != null) {
            return shPref
        }

        setSharedProperty(context, "pinsOn", false)
        return false
    }

    fun setPinsOn(context: Context, pinsOn: Boolean) {
        setSharedProperty(context, "pinsOn", pinsOn)
    }


    fun getOrInitializeSatelliteOn(context: Context): Boolean {
        val shPref = getSharedProperty(context, "satelliteOn", "boolean") as? Boolean
        if (shPref != null) {
            return shPref
        }

        setSharedProperty(context, "satelliteOn", false)
        return false
    }

    fun setSatelliteOn(context: Context, satelliteOn: Boolean) {
        setSharedProperty(context, "satelliteOn", satelliteOn)
    }


    /**
     * The default here is true, while pinsOn and satelliteOn default to false.
     */
    fun areNotificationsPermitted(context: Context): Boolean {
        val shPref = getSharedProperty(context, "NotificationsPermitted", "boolean") as? Boolean
        if (shPref != null) {
            return shPref
        }

        setNotificationsPermitted(context, true)
        return true
    }

    fun setNotificationsPermitted(context: Context, notificationsPermitted: Boolean) {
        setSharedProperty(context, "NotificationsPermitted", notificationsPermitted)
    }
}
