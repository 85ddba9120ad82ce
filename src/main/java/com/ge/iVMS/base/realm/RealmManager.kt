/*
 * Wraps Realm access in static helpers. init must run first to install the default configuration.
 * After that, save, delete and the finders all go through getLocalRealm, which gives each thread
 * its own cached default Realm instance. Writes run inside executeTransaction, and delete calls
 * findByWhere inside that same transaction to pick the rows to remove.
 */
package com.ge.iVMS.base.realm

import android.content.Context

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmResults

import kotlin.jvm.JvmStatic

object RealmManager {

    private val mLocalRealms = ThreadLocal<Realm>()

    @JvmStatic
    fun init(context: Context) {
        Realm.init(context)
        // A schema change that needs migration deletes the database file instead, so raising
        // schemaVersion loses stored data.
        val config = RealmConfiguration.Builder()
                .name("utc.realm.db")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build()
        Realm.setDefaultConfiguration(config)
    }

    @JvmStatic
    fun save(realmModelInstance: RealmModel) {
        getLocalRealm().executeTransaction {
            // insertOrUpdate overwrites a row with the same primary key, so saving an equal object
            // twice leaves one row.
            it.insertOrUpdate(realmModelInstance)
        }
    }

    @JvmStatic
    fun <T : RealmModel> delete(filed: String, value: String, c: Class<T>) {
        getLocalRealm().executeTransaction {
            findByWhere(filed, value, c).deleteAllFromRealm()
        }
    }

    @JvmStatic
    fun <T : RealmModel> findAll(c: Class<T>): RealmResults<T> {
        return getLocalRealm().where(c).findAll()
    }

    @JvmStatic
    fun <T : RealmModel> findByWhere(filed: String, value: String, c: Class<T>): RealmResults<T> {
        return getLocalRealm().where(c)
                .equalTo(filed, value)
                .findAll()
    }

    // One Realm instance is cached per thread.
    @Synchronized
    private fun getLocalRealm(): Realm {
        return mLocalRealms.get() ?: Realm.getDefaultInstance().also { mLocalRealms.set(it) }
    }

}
