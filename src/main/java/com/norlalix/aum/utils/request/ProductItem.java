/*
 * A purchasable product with an int price, a display price string, a title, a description and a
 * half-price flag. Getters expose the id, price, product code and display texts. Setters let the
 * title, description and price string be replaced. enableShow50Off can only switch the flag on.
 */
package com.norlalix.aum.utils.request;

final public class ProductItem {

    private int appId;
    private String createTime;
    private String desc;
    private int durationAmount;
    private String durationUnit;
    private int id;
    private int pattern;
    private int price;
    private String priceStr;

    private String productCode;
    private String productName;
    private String productType;
    private String remark;
    private int status;
    private String title;
    private String updateTime;
    private boolean show50Off;


    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    /**
     * No method switches the flag back off once it is set.
     */
    public void enableShow50Off() {
        this.show50Off = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
