/*
 * Carries a single oldPassword string; the class adds no checks or behavior.
 */
package com.norlalix.aum.utils.request

class ProTransfer(val oldPassword: String)
