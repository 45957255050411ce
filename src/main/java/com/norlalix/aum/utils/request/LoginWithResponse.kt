/*
 * Read-only pair of token and token head, without the account id FakeLoginResponse carries.
 */
package com.norlalix.aum.utils.request

class LoginWithResponse(val token: String, val tokenHead: String)
