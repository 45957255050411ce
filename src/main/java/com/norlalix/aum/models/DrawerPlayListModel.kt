/*
 * Pairs a TagModel with a list of cover strings.
 */
package com.norlalix.aum.models

import com.norlalix.aum.database.TagModel

class DrawerPlayListModel(val tag: TagModel,val cover: List<String>)
