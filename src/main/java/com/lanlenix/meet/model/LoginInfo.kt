/*
 * Mutable user id and meeting token pair, both empty by default.
 */
package com.lanlenix.meet.model

class LoginInfo {
    var user_id: String = ""
    var meeting_token: String = ""
}
