package shorturl;

/**
 * Reply of the short link service: the short address made for the long one that was sent.
 */
public class ShortUrlModel {

    private String code;
    private String message;
    private String shortUrl;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
