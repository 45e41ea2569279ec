/*
 * Tests the beacon catalogue sync that App starts at launch against a local catalogue server, and
 * the offline fallback to the bundled assets. The sync stores a catalogue hash in preferences,
 * fills the Room table through App.mBeaconItemDao, and writes Device.json to filesDir. Tests wait
 * for the sync with awaitHash before touching the table. onIo runs DAO calls on Dispatchers.IO and
 * blocks the test until they return. The second class stops the server first, so App's sync there
 * can only use the assets.
 */
package com.brinovia.feasybeacon.ui.utils

import android.database.sqlite.SQLiteDatabase
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.host.server.BeaconServer
import com.brinovia.feasybeacon.logic.dao.DeviceDatabase
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putStr
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The catalogue sync that App.onCreate starts, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogueSyncTest {

    /**
     * The server URL comes from the beacon.base_url system property; the !! throws before any test
     * runs if that property is not set.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = BeaconServer.start(System.getProperty("beacon.base_url")!!)

        /** Waits for the sync that App.onCreate started to store the given hash (and, online, to write the cache). */
        fun awaitHash(hash: String, cached: Boolean = false) {
            // Polls every 100 ms for up to 20 seconds. Because && binds tighter than ||, it loops
            // while the hash differs, or while cached is set and the cache file lacks the hash. On
            // timeout, the final assertEquals fails and shows the stored hash.
            val app = RuntimeEnvironment.getApplication()
            val cache = File(app.filesDir, "Device.json")
            val end = System.currentTimeMillis() + 20_000
            while ((app.getStr("hash") != hash || cached && !cache.readTextOrEmpty().contains(hash)) &&
                System.currentTimeMillis() < end) Thread.sleep(100)
            assertEquals(hash, app.getStr("hash"))
        }

        /**
         * A missing file reads as empty text, so polling does not throw before the sync writes the
         * cache.
         */
        private fun File.readTextOrEmpty() = if (exists()) readText() else ""

        /**
         * Blocks the calling thread until the block returns on the IO dispatcher, and passes its
         * result through.
         */
        fun <T> onIo(block: () -> T) = runBlocking(Dispatchers.IO) { block() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds the File again from filesDir.
     */
    private val cache get() = File(app.filesDir, "Device.json")

    @Test
    fun startFillsRoomFromServerAndWritesCache() {
        awaitHash(BeaconServer.catalogueHash(), cached = true)
        // Row 7 comes from the server catalogue; the offline test below expects that the assets
        // have no row 7.
        assertEquals("BP104", onIo { App.mBeaconItemDao.queryDeviceByNumber(7) }!!.name)
        assertTrue(cache.readText().contains(BeaconServer.catalogueHash()))
    }

    @Test
    fun overlappingSyncsReplaceRowsInsteadOfFailing() {
        awaitHash(BeaconServer.catalogueHash(), cached = true)
        // BeaconFragment refreshes the catalogue while App's own sync may still run: both insert the same ids.
        val rows = onIo { (1..7).mapNotNull { App.mBeaconItemDao.queryDeviceByNumber(it) } }
        // Inserting ids that are already present must replace the rows, not throw: the count below
        // stays at 7.
        onIo { App.mBeaconItemDao.addDevices(rows) }
        assertEquals(7, onIo { (1..7).mapNotNull { App.mBeaconItemDao.queryDeviceByNumber(it) } }.size)
    }

    @Test
    fun unchangedHashKeepsTableAndCache() {
        val hash = BeaconServer.catalogueHash()
        awaitHash(hash, cached = true)
        val written = cache.readText()
        // A last-modified time of 0 marks the file, so any rewrite during the fetch would change
        // it.
        cache.setLastModified(0)
        // Passing the hash that is already stored lets the server answer "no change". Table, file
        // and timestamp must then stay as they were.
        onIo { runBlocking { BeaconDataManager.fetchAndStoreBeaconData(app, hash, App.mBeaconItemDao) } }
        assertEquals("device/list: no change", BeaconServer.log.last())
        assertEquals(0, cache.lastModified())
        assertEquals(written, cache.readText())
        assertNotNull(onIo { App.mBeaconItemDao.queryDeviceByNumber(7) })
    }

    @Test
    fun earlierSchemaVersionIsRebuiltAndRefilled() {
        awaitHash(BeaconServer.catalogueHash(), cached = true)
        // An earlier app version left its database at schema version 2
        val instance = DeviceDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val shared = instance.get(null)
        instance.set(null, null)
        // Replaces the table with a two-column DeviceInfo at user_version 2, so the next open has
        // to rebuild it from the old schema.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app_database"), null).apply {
            execSQL("DROP TABLE IF EXISTS DeviceInfo")
            execSQL("CREATE TABLE DeviceInfo (id INTEGER PRIMARY KEY, name TEXT)")
            version = 2
            close()
        }
        val db = DeviceDatabase.getDatabase(app)
        try {
            // After the rebuild, the table is empty and no hash is stored, so the fetch below
            // downloads the full catalogue again instead of skipping it as unchanged.
            assertNull(onIo { db.deviceDao().queryDeviceByNumber(7) })
            assertEquals("", app.getStr("hash"))
            onIo { runBlocking { BeaconDataManager.fetchAndStoreBeaconData(app, app.getStr("hash"), db.deviceDao()) } }
            assertEquals("BP104", onIo { db.deviceDao().queryDeviceByNumber(7) }!!.name)
        } finally {
            // Closes the test's own database before restoring the shared instance, so the two do
            // not both hold the file.
            db.close()
            instance.set(null, shared)
        }
    }
}

/** With the server down, the start falls back to assets/Device.json. */
@RunWith(RobolectricTestRunner::class)
class CatalogueOfflineTest {

    /**
     * The server is stopped before any test in this class, so App's startup sync cannot reach it.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun stopServer() = BeaconServer.stop()
    }

    @Test
    fun startFallsBackToAssets() {
        // Only the hash is awaited here, with no cache check, since the fallback to the assets is
        // not expected to write Device.json.
        CatalogueSyncTest.awaitHash("a32d148c1f8f58cacd37f1ad6ab345f9396d0f23")
        assertEquals("BP671", CatalogueSyncTest.onIo { App.mBeaconItemDao.queryDeviceByNumber(1) }!!.name)
        assertNull(CatalogueSyncTest.onIo { App.mBeaconItemDao.queryDeviceByNumber(7) })
    }

    @Test
    fun offlineStartKeepsTheNewerCacheOfAnEarlierSync() {
        CatalogueSyncTest.awaitHash("a32d148c1f8f58cacd37f1ad6ab345f9396d0f23")
        // An earlier online sync stored a newer catalogue (hash, cache file and rows)
        val app = RuntimeEnvironment.getApplication()
        // Builds a newer catalogue from the bundled assets by changing its hash and renaming BP671
        // to BP671-2. This makes it possible to tell which source supplied the rows afterwards.
        val newer = assetsToJsonString(app, "Device.json")
            .replace("a32d148c1f8f58cacd37f1ad6ab345f9396d0f23", "newer-hash").replace("\"BP671\"", "\"BP671-2\"")
        File(app.filesDir, "Device.json").writeText(newer)
        CatalogueSyncTest.onIo {
            App.mBeaconItemDao.deleteAllBeacons()
            App.mBeaconItemDao.addDevices(Gson().fromJson(newer, Devices::class.java).data!!.list)
        }
        app.putStr("hash", "newer-hash")
        // With the server down, a fetch for "newer-hash" must keep the newer hash and rows rather
        // than going back to the assets.
        CatalogueSyncTest.onIo { runBlocking { BeaconDataManager.fetchAndStoreBeaconData(app, "newer-hash", App.mBeaconItemDao) } }
        assertEquals("newer-hash", app.getStr("hash"))
        assertEquals("BP671-2", CatalogueSyncTest.onIo { App.mBeaconItemDao.queryDeviceByNumber(1) }!!.name)
    }
}
