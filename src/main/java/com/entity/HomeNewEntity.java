/*
 * Nested data holders for the home page. list leads to the sections, the navigation block and a
 * remind string. Fields are public and the getters only return them, with no defaults, so absent
 * values stay null. HomeNewAdapter shows each SectionBean by joining the titles of its
 * section_datas.
 */
package com.entity;

import java.util.List;

public class HomeNewEntity {
    public ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        public List<SectionBean> section;
        public NavigationBean navigation;
        public String remind;

        public List<SectionBean> getSection() {
            return section;
        }

        public NavigationBean getNavigation() {
            return navigation;
        }

        public String getRemind() {
            return remind;
        }

        public static class SectionBean {
            public String section_type;
            public List<SectionDatasBean> section_datas;

            public String getSection_type() {
                return section_type;
            }

            public List<SectionDatasBean> getSection_datas() {
                return section_datas;
            }

            public static class SectionDatasBean {
                public String title;
            }
        }

        /**
         * Navigation entries carry only href_model, as a string.
         */
        public static class NavigationBean {
            public List<NavigationItemsBean> navigation_items;

            public List<NavigationItemsBean> getNavigation_items() {
                return navigation_items;
            }

            public static class NavigationItemsBean {
                public String href_model;

                public String getHref_model() {
                    return href_model;
                }
            }
        }
    }
}
