package com.lanlenix.meet.helper

object ConfigKeys {

    /**
     * Printers saved under an older value of this key are no longer read if it changes.
     */
    private const val APP_CONFIG_JSON = "app_config_json"

    // SpUtils key of the connected printer, stored as "name;address".
    fun getAppConfigJson(): String = APP_CONFIG_JSON
}
