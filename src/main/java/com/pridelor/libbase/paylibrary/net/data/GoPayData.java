/*
 * Answer of pay/goPay: a pre-order, a paid order, and the product on sale.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * Holds the three parts with getters only; nothing in it sets them, so each getter returns null
 * for any part the stored answer lacks, and PayPreferences.saveGoPay writes the whole object out
 * as Gson JSON.
 */
public class GoPayData {

    private Order preOrder;
    private Order order;
    private Product product;

    public Order getPreOrder() {
        return preOrder;
    }

    public Order getOrder() {
        return order;
    }

    public Product getProduct() {
        return product;
    }

    public static class Order {

        private String orderNum;

        public String getOrderNum() {
            return orderNum;
        }
    }

    public static class Product {

        private String name;
        /**
         * Prices stay strings exactly as received, one per pay channel; nothing here parses or
         * checks them.
         */
        private String aliPrice;
        private String wxPrice;
        private String buyInfo;

        public String getName() {
            return name;
        }

        public String getAliPrice() {
            return aliPrice;
        }

        public String getWxPrice() {
            return wxPrice;
        }

        public String getBuyInfo() {
            return buyInfo;
        }
    }
}
