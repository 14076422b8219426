/*
 * Sign-in data: list leads to signIn, which holds remind, info and the ruleList that
 * WyqHomeAdapter shows, one row per rule text. remind is the only field with a setter.
 */
package com.entity.wyq;

import java.util.List;

public class WyqHomeEntity {
    public ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        public SignInBean signIn;

        public SignInBean getSignIn() {
            return signIn;
        }

        public static class SignInBean {
            public String remind;
            public String info;
            public List<RuleListBean> ruleList;

            public String getRemind() {
                return remind;
            }

            public void setRemind(String remind) {
                this.remind = remind;
            }

            public String getInfo() {
                return info;
            }

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public static class RuleListBean {
                public String text;
            }
        }
    }
}
