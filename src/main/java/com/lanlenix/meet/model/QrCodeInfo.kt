package com.lanlenix.meet.model

/**
 * 扫码签到二维码实体类
 *
 */
class QrCodeInfo {
    /** 客户 id  */
    var customer_id: String = ""
}
