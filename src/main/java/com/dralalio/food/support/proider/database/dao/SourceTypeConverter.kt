/*
 * Room type converter, registered on FoodDatabases, that turns a CommunitySearchRecord into a JSON
 * string and back using JsonHelper.baseJsonConf.
 */
package com.dralalio.food.support.proider.database.dao

import androidx.room.TypeConverter
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class SourceTypeConverter {

    @TypeConverter
    fun fromSourceToString(value: CommunitySearchRecord): String {
        return JsonHelper.baseJsonConf.encodeToString(value)
    }

    @TypeConverter
    fun fromStringToSource(value: String): CommunitySearchRecord? {
        return JsonHelper.baseJsonConf.decodeFromString<CommunitySearchRecord>(value)
    }


}
