/*
 * Implements FoodDatabases: it creates and validates the record, history and hottop tables,
 * registers them for change tracking, clears them, and hands out one DAO of each kind. Room drives
 * the open delegate when the file is opened. It calls createAllTables on a fresh file and the
 * migrate hooks around a version change. It then calls onValidateSchema to compare the live tables
 * with the expected layout before any DAO runs. Each DAO getter reads a lazy field, so every DAO
 * is built on first use, reused afterwards, and bound to this same database instance.
 */
package com.dralalio.food.support.proider.database.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dralalio.food.support.proider.database.CommunitySearchRecordDao
import com.dralalio.food.support.proider.database.CommunitySearchRecordDao_Impl
import com.dralalio.food.support.proider.database.HistoryRecordDao
import com.dralalio.food.support.proider.database.HistoryRecordDao_Impl
import com.dralalio.food.support.proider.database.HotDao
import com.dralalio.food.support.proider.database.HotDao_Impl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class FoodDatabases_Impl : FoodDatabases() {
  /**
   * Kotlin's lazy is synchronized by default, so two threads asking at once still get a single
   * DAO.
   */
  private val _communitySearchRecordDao: Lazy<CommunitySearchRecordDao> = lazy {
    CommunitySearchRecordDao_Impl(this)
  }

  private val _historyRecordDao: Lazy<HistoryRecordDao> = lazy {
    HistoryRecordDao_Impl(this)
  }

  private val _hotDao: Lazy<HotDao> = lazy {
    HotDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 2 matches @Database on FoodDatabases. The first hash is the value createAllTables
    // writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "7abe82c0a4a55ae384817a4d2828455d", "59f290fa55ade2d29d0a477b673ac99f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS keeps creation from failing on a table that is already present. Each key
        // is an AUTOINCREMENT integer, so a NULL key on insert gets the next value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `menuId` TEXT NOT NULL)")
        // Every history column except indexAuto is nullable, so readers must handle nulls in all
        // of them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `history` (`indexAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `name` TEXT, `itemId` TEXT, `img` TEXT, `levelImg` TEXT, `attribute` TEXT, `insertTime` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `hottop` (`indexAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT)")
        // room_master_table stores the schema hash. It is left out of dropAllTables, the
        // invalidation tracker and clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7abe82c0a4a55ae384817a4d2828455d')")
      }

      // Drops only the three entity tables, so their data is lost entirely.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `record`")
        connection.execSQL("DROP TABLE IF EXISTS `history`")
        connection.execSQL("DROP TABLE IF EXISTS `hottop`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on every open, using the tables listed in
      // createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations to remove FTS sync triggers; no table here is declared as FTS.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds in the
      // file. The first mismatch returns false with both descriptions, and later tables are not
      // checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, type, notNull, primary-key position and default value.
        // Position 1 marks the only key column, and 0 means the column is not part of the key.
        _columnsRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecord.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecord.put("menuId", TableInfo.Column("menuId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected record table has no foreign keys and no indices.
        val _foreignKeysRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecord: TableInfo = TableInfo("record", _columnsRecord, _foreignKeysRecord, _indicesRecord)
        val _existingRecord: TableInfo = read(connection, "record")
        // A mismatch here, for example content stored as nullable, stops the open with this
        // message.
        if (!_infoRecord.equals(_existingRecord)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |record(com.dralalio.food.support.proider.bean.db.CommunitySearchRecord).
              | Expected:
              |${_infoRecord}
              | Found:
              |${_existingRecord}
              """.trimMargin())
        }
        val _columnsHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHistory.put("indexAuto", TableInfo.Column("indexAuto", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // type and insertTime are INTEGER but nullable, so notNull is false for both.
        _columnsHistory.put("type", TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("itemId", TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("img", TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("levelImg", TableInfo.Column("levelImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("attribute", TableInfo.Column("attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("insertTime", TableInfo.Column("insertTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHistory: TableInfo = TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory)
        val _existingHistory: TableInfo = read(connection, "history")
        if (!_infoHistory.equals(_existingHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |history(com.dralalio.food.support.proider.bean.db.DBHistoryBean).
              | Expected:
              |${_infoHistory}
              | Found:
              |${_existingHistory}
              """.trimMargin())
        }
        // hottop: only indexAuto is required, while id and title may be null, as HotDao_Impl's
        // binding expects.
        val _columnsHottop: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHottop.put("indexAuto", TableInfo.Column("indexAuto", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHottop.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHottop.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHottop: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHottop: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHottop: TableInfo = TableInfo("hottop", _columnsHottop, _foreignKeysHottop, _indicesHottop)
        val _existingHottop: TableInfo = read(connection, "hottop")
        if (!_infoHottop.equals(_existingHottop)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |hottop(com.dralalio.food.support.proider.bean.db.DBHotTopBean).
              | Expected:
              |${_infoHottop}
              | Found:
              |${_existingHottop}
              """.trimMargin())
        }
        // Reached only when all three tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The empty maps mean there are no FTS shadow tables and no views. Observers can watch only the
   * three named tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record", "history", "hottop")
  }

  @Throws(InterruptedException::class)
  public override fun clearAllTables(): Unit {
    // Deletes the rows of the three tables; the false flag matches a schema with no foreign keys.
    super.performClear(false, "record", "history", "hottop")
  }

  /**
   * Maps each DAO to the converter classes it needs, taken from that DAO's companion list;
   * HotDao_Impl's list is empty.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CommunitySearchRecordDao::class, CommunitySearchRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryRecordDao::class, HistoryRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HotDao::class, HotDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are produced here, whatever specs are passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazy value, so repeated calls give the same DAO.
   */
  public override fun searchDao(): CommunitySearchRecordDao = _communitySearchRecordDao.value

  public override fun historyDao(): HistoryRecordDao = _historyRecordDao.value

  public override fun hotDao(): HotDao = _hotDao.value
}
