/*
 * Declares an empty singleton object with no members, state or behavior.
 */
package com.norlalix.aum.utils.google

object GoogleLogin {

}
