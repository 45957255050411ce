/*
 * Read-only holder of an app id, an integer price and a reward name.
 */
package com.norlalix.aum.utils.request

class GiftBody (val appId: Int, val price: Int, val rewardName: String)
