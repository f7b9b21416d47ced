/*
 * Models an update-check response: a message, a status code and an UpdateInfo payload. The payload
 * gives the new version, its title, description and link, and flags for whether to update and
 * whether the update is forced.
 */
package com.lanlenix.meet.model;

import java.io.Serializable;

public class Update {

    /*
        {
            "msg": "查询成功",
            "data": {
                "version": "2.0",
                "update": true,-要更新
                "title": "发现新版本：v2.0",-更新title
                "desc": "更新内容",
                "link": "",-下载地址或协议首地址
                "force": true-强制更新
            },
            "code": 0
        }
        */
    public String msg;
    public UpdateInfo data;
    public int code;
    public int Code;
    public String Message;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing Update. It is
     * Serializable while Update itself is not.
     */
    public class UpdateInfo implements Serializable {
        public String version;
        public boolean update;
        public String title;
        public String link;
        public boolean force;
        public String desc;
        public String file_feature;
    }

}
