/*
 * A list of information categories, each holding cid, cname, type and flags as strings. Nothing is
 * parsed or defaulted, so absent fields stay null.
 */
package com.entity;

import java.util.List;

public class InformationclassEntity {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String cid;
        public String cname;
        public String type;
        public String flags;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getType() {
            return type;
        }

        public String getFlags() {
            return flags;
        }
    }
}
