/*
 * Room DAO implementation for the `history` table. The insert and update adapters share
 * bindColumns, which fills placeholders 1 to 8 in column order. The update adapter then binds
 * indexAuto again at 9 for its WHERE clause, while the delete adapter uses only indexAuto. Reads
 * go through query, which maps SQL NULLs back to null fields. deleteById and deleteAll go through
 * execute, which runs as a write in a transaction.
 */
package com.dralalio.food.support.proider.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class HistoryRecordDao_Impl(
  __db: RoomDatabase,
) : HistoryRecordDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfDBHistoryBean: EntityInsertAdapter<DBHistoryBean> = object :
      EntityInsertAdapter<DBHistoryBean>() {
    // nullif(?, 0) makes an indexAuto of 0 insert as NULL, so SQLite assigns the key. The eight
    // columns listed here must stay in the order bindColumns binds them.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `history` (`indexAuto`,`type`,`name`,`itemId`,`img`,`levelImg`,`attribute`,`insertTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DBHistoryBean) {
      bindColumns(statement, entity)
    }
  }

  /**
   * Entity deletes match indexAuto, while deleteById matches the itemId column instead.
   */
  private val __deleteAdapterOfDBHistoryBean: EntityDeleteOrUpdateAdapter<DBHistoryBean> = object :
      EntityDeleteOrUpdateAdapter<DBHistoryBean>() {
    protected override fun createQuery(): String = "DELETE FROM `history` WHERE `indexAuto` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DBHistoryBean) {
      statement.bindLong(1, entity.indexAuto.toLong())
    }
  }

  private val __updateAdapterOfDBHistoryBean: EntityDeleteOrUpdateAdapter<DBHistoryBean> = object :
      EntityDeleteOrUpdateAdapter<DBHistoryBean>() {
    // There are nine placeholders. The first eight are filled by bindColumns, and the ninth is the
    // WHERE key.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `history` SET `indexAuto` = ?,`type` = ?,`name` = ?,`itemId` = ?,`img` = ?,`levelImg` = ?,`attribute` = ?,`insertTime` = ? WHERE `indexAuto` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DBHistoryBean) {
      bindColumns(statement, entity)
      statement.bindLong(9, entity.indexAuto.toLong())
    }
  }

  /**
   * Placeholder 1 is indexAuto, 2 is type, 3 to 7 are the five text fields, and 8 is insertTime. A
   * null field is bound with bindNull rather than skipped, so a stale value from an earlier bind
   * on the same statement cannot leak in.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: DBHistoryBean) {
    statement.bindLong(1, entity.indexAuto.toLong())
    val _tmpType: Int? = entity.type
    if (_tmpType == null) statement.bindNull(2) else statement.bindLong(2, _tmpType.toLong())
    // List position plus 3 gives the placeholder: name 3, itemId 4, img 5, levelImg 6, attribute
    // 7. Reordering this list changes which column gets which value.
    listOf(entity.name, entity.itemId, entity.img, entity.levelImg, entity.attribute)
        .forEachIndexed { _index, _tmp ->
      if (_tmp == null) statement.bindNull(_index + 3) else statement.bindText(_index + 3, _tmp)
    }
    val _tmpInsertTime: Long? = entity.insertTime
    if (_tmpInsertTime == null) statement.bindNull(8) else statement.bindLong(8, _tmpInsertTime)
  }

  public override suspend fun insert(dbHistoryBean: DBHistoryBean): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDBHistoryBean.insert(_connection, dbHistoryBean)
  }

  public override suspend fun update(dbHistoryBean: DBHistoryBean): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDBHistoryBean.handle(_connection, dbHistoryBean)
  }

  public override suspend fun delete(dbHistoryBean: DBHistoryBean): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDBHistoryBean.handle(_connection, dbHistoryBean)
  }

  /**
   * Despite the name, this matches the itemId column, not indexAuto. It returns the first match,
   * or null.
   */
  public override suspend fun queryById(itemId: String): DBHistoryBean? =
      query("SELECT * FROM history WHERE itemId = ?", itemId).firstOrNull()

  /**
   * There is no ORDER BY, so rows come back in whatever order SQLite scans them.
   */
  public override suspend fun getAll(): List<DBHistoryBean> = query("SELECT * FROM history")

  public override suspend fun deleteById(itemId: String) {
    execute("DELETE FROM history WHERE itemId = ?", itemId)
  }

  /**
   * No arguments are passed, so the binding loop in execute does nothing and every row is deleted.
   */
  public override suspend fun deleteAll() {
    execute("DELETE FROM history")
  }

  /**
   * Column indexes are resolved once per call, before stepping. A missing column throws before any
   * row is read.
   */
  private suspend fun query(_sql: String, vararg _args: String): List<DBHistoryBean> =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
      val _columnIndexOfIndexAuto: Int = getColumnIndexOrThrow(_stmt, "indexAuto")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
      val _columnIndexOfImg: Int = getColumnIndexOrThrow(_stmt, "img")
      val _columnIndexOfLevelImg: Int = getColumnIndexOrThrow(_stmt, "levelImg")
      val _columnIndexOfAttribute: Int = getColumnIndexOrThrow(_stmt, "attribute")
      val _columnIndexOfInsertTime: Int = getColumnIndexOrThrow(_stmt, "insertTime")
      // Checking isNull first keeps a SQL NULL as null instead of reading it as text.
      val _text: (Int) -> String? = { if (_stmt.isNull(it)) null else _stmt.getText(it) }
      val _result: MutableList<DBHistoryBean> = mutableListOf()
      while (_stmt.step()) {
        // type and insertTime are nullable, so they get the same isNull check. indexAuto is read
        // directly as a non-null key.
        _result.add(DBHistoryBean(
          indexAuto = _stmt.getLong(_columnIndexOfIndexAuto).toInt(),
          type = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getLong(_columnIndexOfType).toInt(),
          name = _text(_columnIndexOfName),
          itemId = _text(_columnIndexOfItemId),
          img = _text(_columnIndexOfImg),
          levelImg = _text(_columnIndexOfLevelImg),
          attribute = _text(_columnIndexOfAttribute),
          insertTime = if (_stmt.isNull(_columnIndexOfInsertTime)) null else _stmt.getLong(_columnIndexOfInsertTime),
        ))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * This runs as a write in a transaction. One step() runs the DELETE.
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
