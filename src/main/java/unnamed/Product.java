/*
 * Gson model of a product with pricing, counts and flags. Each field is keyed by one of the public
 * string constants declared at the bottom. The articleType field has no annotation and starts as
 * an empty string until setArticleType sets it. Products order by final price alone, so
 * Collections.sort on a list of them puts the cheapest first.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Product implements Comparable<Product> {

    @SerializedName(ID)
    private int id;

    @SerializedName(TITLE)
    private String title;

    @SerializedName(DESCRIPTION)
    private String description;

    @SerializedName(DAY_COUNT)
    private int dayCount;

    @SerializedName(PREFIX_CODE_CHARGE)
    private String prefixCodeCharge;

    @SerializedName(DOWNLOAD_COUNT)
    private int downloadCount;

    @SerializedName(ORDER_SORT)
    private int orderSort;

    @SerializedName(PRICE)
    private int price;

    @SerializedName(DISCOUNT)
    private int discount;

    @SerializedName(FINAL_PRICE)
    private int finalPrice;

    @SerializedName(IS_ACTIVE)
    private boolean isActive;

    @SerializedName(USER_COUNT)
    private int userCount;

    @SerializedName(IS_ORGANIZATIONAL)
    private boolean isOrganizational;
    private String articleType = "";

    public String getArticleType() {
        return articleType;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getId() {
        return id;
    }

    public int getOrderSort() {
        return orderSort;
    }

    public String getPrefixCodeCharge() {
        return prefixCodeCharge;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isOrganizational() {
        return isOrganizational;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * JSON keys used by the SerializedName annotations above; annotation values must be
     * compile-time constants, which these static final strings are.
     */
    public static final String ID = "Id";
    public static final String TITLE = "Title";
    public static final String DESCRIPTION = "Description";
    public static final String DAY_COUNT = "DayCount";
    public static final String PREFIX_CODE_CHARGE = "PrefixCodeCharge";
    public static final String DOWNLOAD_COUNT = "DownloadCount";
    public static final String ORDER_SORT = "OrderSort";
    public static final String PRICE = "Price";
    public static final String DISCOUNT = "Discount";
    public static final String FINAL_PRICE = "FinalPrice";
    public static final String IS_ACTIVE = "IsActive";
    public static final String USER_COUNT = "UserCount";
    public static final String IS_ORGANIZATIONAL = "IsOrganizational";

    /**
     * Ascending by final price: 500 against 300 returns 1, and 300 against 500 returns -1. Two
     * products with the same final price compare as 0 whatever their other fields, so a sorted set
     * or map using this ordering treats them as one key.
     */
    @Override
    public int compareTo(Product product) {
        if (getFinalPrice() > product.getFinalPrice()) {
            return 1;
        } else if (product.getFinalPrice() > getFinalPrice()) {
            return -1;
        } else return 0;

    }
}
