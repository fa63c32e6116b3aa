/*
 * Implements HotDao over the hottop table through the shared RoomDatabase. Inserts go through one
 * EntityInsertAdapter that binds a DBHotTopBean to a prepared INSERT inside a write transaction.
 * queryById prepares its own SELECT in a read-only block, maps at most one row back to a
 * DBHotTopBean, and closes the statement.
 */
package com.dralalio.food.support.proider.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dralalio.food.support.proider.bean.db.DBHotTopBean
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class HotDao_Impl(
  __db: RoomDatabase,
) : HotDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfDBHotTopBean: EntityInsertAdapter<DBHotTopBean> = object :
      EntityInsertAdapter<DBHotTopBean>() {
    // nullif(?, 0) turns an indexAuto of 0 into NULL, so SQLite assigns the next key. An indexAuto
    // of 7 is stored as 7, and OR ABORT throws if 7 already exists.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `hottop` (`indexAuto`,`id`,`title`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DBHotTopBean) {
      statement.bindLong(1, entity.indexAuto.toLong())
      val _tmpId: String? = entity.id
      if (_tmpId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpId)
      }
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpTitle)
      }
    }
  }

  /**
   * The block runs as a write inside a transaction, so a failed insert leaves no partial row.
   */
  public override suspend fun insert(bean: DBHotTopBean): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfDBHotTopBean.insert(_connection, bean)
  }

  public override suspend fun queryById(id: String): DBHotTopBean? {
    val _sql: String = "SELECT * FROM hottop WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are found by name, so SELECT * works in any column order. A missing column
        // throws.
        val _columnIndexOfIndexAuto: Int = getColumnIndexOrThrow(_stmt, "indexAuto")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _result: DBHotTopBean?
        if (_stmt.step()) {
          val _tmpIndexAuto: Int
          _tmpIndexAuto = _stmt.getLong(_columnIndexOfIndexAuto).toInt()
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          _result = DBHotTopBean(indexAuto = _tmpIndexAuto, id = _tmpId, title = _tmpTitle)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed; FoodDatabases_Impl collects this list for each DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
