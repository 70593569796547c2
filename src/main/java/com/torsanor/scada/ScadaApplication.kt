/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.torsanor.scada

import android.app.Application

class ScadaApplication : Application() {
    
    override fun onCreate() {
        super.onCreate()
    }
}
