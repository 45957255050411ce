/*
 * A drawer entry keyed by id, with optional title and tag.
 */
package com.norlalix.aum.models

import com.norlalix.aum.database.TagModel

class DrawerItem(val id:String,val title:String = "" ,val tag:TagModel? = null)
