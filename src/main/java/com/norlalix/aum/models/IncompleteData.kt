/*
 * Holds four asset id lists; allIdList copies them into one new list in the order force,
 * forceFile, asset, fileAsset, and keeps duplicates.
 */
package com.norlalix.aum.models

class IncompleteData(val forceAssetIdList:List<String>,val forceFileAssetIdList:List<String>,val assetIdList:List<String>, val fileAssetIdList:List<String>){
    fun allIdList():List<String>{
        val res = forceAssetIdList.toMutableList()
        res.addAll(forceFileAssetIdList)
        res.addAll(assetIdList)
        res.addAll(fileAssetIdList)
        return res
    }
}
