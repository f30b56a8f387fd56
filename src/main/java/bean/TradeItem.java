/*
 * Describes one product line of an order (skuid, logo, title, number, price), all kept as Strings
 * behind plain accessors; OrderDetail holds a list of these.
 */
package bean;

public class TradeItem {
    private String skuid;
    private String logo;
    private String title;
    /**
     * number and price stay unparsed Strings, so empty or non-numeric values are stored without
     * complaint.
     */
    private String number;
    private String price;

    public String getLogo() {
        return logo;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getTitle() {
        return title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
