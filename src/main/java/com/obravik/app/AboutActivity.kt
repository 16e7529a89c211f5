/*
 * Shows the about screen and fills txtVersion with R.string.version, formatted around the build's
 * version name.
 */
package com.obravik.app

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.txtVersion)?.text = getString(R.string.version, BuildConfig.VERSION_NAME)
    }
}
