/*
 * Sets up process-wide state at start. It publishes itself as instance, opens the settings store
 * and applies the stored night mode. instance and tinyDB are lateinit, so anything reading them
 * before onCreate throws. tinyDB is assigned before applyTheme, which reads from it.
 */
package com.obravik

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.obravik.app.BuildConfig
import com.obravik.constance.KEY
import com.obravik.utils.TinyDB

class CoreApplication : Application() {

    lateinit var tinyDB: TinyDB
    val isGodMode: Boolean = BuildConfig.GOD_MODE

    override fun onCreate() {
        super.onCreate()
        instance = this
        tinyDB = TinyDB(this)
        applyTheme()
    }

    /**
     * Applies the stored theme choice, an index into R.array.themes: follow the system, light, dark.
     */
    fun applyTheme() {
        val modes = intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES
        )
        // THEME reads 0 from TinyDB until it is stored, so a first run follows the system.
        AppCompatDelegate.setDefaultNightMode(modes[tinyDB.getInt(KEY.THEME)])
    }

    companion object {
        lateinit var instance: CoreApplication
    }
}
