/*
 * Read-only holder of an account id together with a token and token head.
 */
package com.norlalix.aum.utils.request

class FakeLoginResponse(val accountId: Int,val token: String,val tokenHead: String)
