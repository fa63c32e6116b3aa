/*
 * Room DAO implementation for the `record` table of search terms, scoped by menuId. Whole-entity
 * writes go through three adapters: insert-or-replace, delete by id, and update by id. The other
 * reads and deletes share two helpers, query and execute. Both bind every argument as text in
 * order and run inside performSuspending: read-only without a transaction for query, and as a
 * write in a transaction for execute. readAll turns result rows into CommunitySearchRecord objects
 * by column name.
 */
package com.dralalio.food.support.proider.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CommunitySearchRecordDao_Impl(
  __db: RoomDatabase,
) : CommunitySearchRecordDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfCommunitySearchRecord: EntityInsertAdapter<CommunitySearchRecord> =
      object : EntityInsertAdapter<CommunitySearchRecord>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite generates the key for a new row. OR
    // REPLACE removes a conflicting row instead of failing.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `record` (`id`,`content`,`menuId`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CommunitySearchRecord) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.content)
      statement.bindText(3, entity.menuId)
    }
  }

  private val __deleteAdapterOfCommunitySearchRecord:
      EntityDeleteOrUpdateAdapter<CommunitySearchRecord> = object :
      EntityDeleteOrUpdateAdapter<CommunitySearchRecord>() {
    protected override fun createQuery(): String = "DELETE FROM `record` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CommunitySearchRecord) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfCommunitySearchRecord:
      EntityDeleteOrUpdateAdapter<CommunitySearchRecord> = object :
      EntityDeleteOrUpdateAdapter<CommunitySearchRecord>() {
    // The id is bound twice, at 1 for SET and at 4 for WHERE. An entity whose id matches no row
    // changes nothing.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `record` SET `id` = ?,`content` = ?,`menuId` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CommunitySearchRecord) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.content)
      statement.bindText(3, entity.menuId)
      statement.bindLong(4, entity.id.toLong())
    }
  }

  /**
   * The three entity writes run with isReadOnly = false and inTransaction = true, so each
   * completes or rolls back as one unit.
   */
  public override suspend fun insert(communitySearchRecord: CommunitySearchRecord): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCommunitySearchRecord.insert(_connection, communitySearchRecord)
  }

  public override suspend fun update(communitySearchRecord: CommunitySearchRecord): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCommunitySearchRecord.handle(_connection, communitySearchRecord)
  }

  public override suspend fun delete(communitySearchRecord: CommunitySearchRecord): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCommunitySearchRecord.handle(_connection, communitySearchRecord)
  }

  /**
   * Arguments bind in placeholder order: content to 1, menuId to 2. When several rows match, the
   * first row SQLite returns wins, and no match gives null.
   */
  public override suspend fun queryByContent(content: String, menuId: String):
      CommunitySearchRecord? = query("SELECT * FROM record WHERE content = ? AND menuId = ?",
      content, menuId).firstOrNull()

  public override suspend fun getAll(menuId: String): List<CommunitySearchRecord> =
      query("SELECT * FROM record WHERE menuId = ?", menuId)

  /**
   * The id is bound as a long, which the text-only query helper cannot do, so the read is written
   * out inline. It still closes the statement in finally.
   */
  public override suspend fun getById(id: Int): CommunitySearchRecord? {
    val _sql: String = "SELECT * FROM record WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id.toLong())
        readAll(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByContent(content: String, menuId: String) {
    execute("DELETE FROM record WHERE content = ? AND menuId = ?", content, menuId)
  }

  public override suspend fun deleteAll(menuId: String) {
    execute("DELETE FROM record WHERE menuId = ?", menuId)
  }

  /**
   * Each vararg binds to placeholder index + 1, so ("a", "7") binds "a" to 1 and "7" to 2. The
   * statement is closed in finally, even when binding or stepping throws.
   */
  private suspend fun query(_sql: String, vararg _args: String): List<CommunitySearchRecord> =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
      readAll(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * One step() is enough to run a DELETE; its boolean result is ignored.
   */
  private suspend fun execute(_sql: String, vararg _args: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Column indexes are looked up once, before stepping. getColumnIndexOrThrow throws if the result
   * lacks "id", "content" or "menuId". Zero rows give an empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<CommunitySearchRecord> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
    val _columnIndexOfMenuId: Int = getColumnIndexOrThrow(_stmt, "menuId")
    val _result: MutableList<CommunitySearchRecord> = mutableListOf()
    while (_stmt.step()) {
      _result.add(CommunitySearchRecord(id = _stmt.getLong(_columnIndexOfId).toInt(),
          content = _stmt.getText(_columnIndexOfContent), menuId = _stmt.getText(_columnIndexOfMenuId)))
    }
    return _result
  }

  /**
   * No type converters are needed, because every column maps to a primitive or a string.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
