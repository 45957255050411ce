package com.norlalix.aum.utils.request

/**
 * Built from the change-password form; resetPassword sends the four fields as mailAddress, newPwd,
 * newPwdRe and oldPwd, and isEdit picks change-pwd over set-pwd.
 */
class ChangePasswordBody(
    identity: String,
    password: String,
    repeatPassword: String,
    originPassword: String,
    val isEdit: Boolean
) {
    val mailAddress = identity
    val newPwd = password
    val newPwdRe = repeatPassword
    val oldPwd = originPassword
}
