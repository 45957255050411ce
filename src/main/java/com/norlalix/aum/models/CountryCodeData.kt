/*
 * Country entries parsed with Gson from a bundled JSON asset, plus a lookup by abbreviation.
 */
package com.norlalix.aum.models

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.FileUtils

class CountryCodeData(
    val abbr: String,
    val english: String,
    val text: String
) {

    companion object {
        /**
         * Rereads and reparses the asset on every call; nothing is cached.
         */
        fun list(context: Context): List<CountryCodeData> {
            val jsonStr = FileUtils.readAssetFile(context, "common/country_locale_list.json")
            return Gson().fromJson(jsonStr, object : TypeToken<List<CountryCodeData>>() {}.type)
        }

        fun getEnglishByAbbr(context: Context, abbr: String): String {
            // Does an exact-match scan and returns an empty string when no entry matches.
            return list(context).find { it.abbr == abbr }?.english ?: ""
        }
    }
}
