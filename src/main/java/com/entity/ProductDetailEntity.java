/*
 * Product detail data. list holds the detail record, carousel image URLs, recommended products and
 * specs. Every value, prices and stock included, is a String, so callers show it or add text to it
 * without converting. ProductDeatilAdapter, for example, appends "积分" to a recommend price.
 */
package com.entity;

import java.util.List;

public class ProductDetailEntity {
    public ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        public DetailBean detail;
        public List<String> carousel;
        public List<RecommendBean> recommend;
        public List<SpecBean> spec;

        public DetailBean getDetail() {
            return detail;
        }

        public List<String> getCarousel() {
            return carousel;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }
    }

    /**
     * All detail fields are strings returned as stored, null when absent. content_img is a list of
     * image strings.
     */
    public static class DetailBean {
        public List<String> content_img;
        public String show_coupon, activity_status, price, num, sale_num, residue_time, company_id, weburl,
                title, logo, company_name, business, product_id, service_phone;

        public List<String> getContent_img() {
            return content_img;
        }

        public String getShow_coupon() {
            return show_coupon;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getResidue_time() {
            return residue_time;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getBusiness() {
            return business;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getService_phone() {
            return service_phone;
        }
    }

    /**
     * ProductDeatilAdapter reads title, price and image for each cell. Only product_id has a
     * getter.
     */
    public static class RecommendBean {
        public String product_id, title, price, image;

        public String getProduct_id() {
            return product_id;
        }
    }

    /**
     * When a spec is tapped, ProductDetailPresenter.dataProcessing shows its name, its price
     * followed by "积分", and its num.
     */
    public static class SpecBean {
        public String name, price, num;
    }
}
