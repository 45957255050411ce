/*
 * Body carrying a captcha, a mail address and a new password entered twice.
 */
package com.norlalix.aum.utils.request

class VerifyResetPasswordBody(
    val captcha: String,
    val mailAddress: String,
    val newPwd: String,
    val newPwdRe: String
)
