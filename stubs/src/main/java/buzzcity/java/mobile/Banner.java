/*
 * Stand-in for the BuzzCity ad SDK (not served by any registry): one fetched banner.
 */
package buzzcity.java.mobile;

public class Banner {

    private final Object item;
    private final String type;

    Banner(Object item, String type) {
        this.item = item;
        this.type = type;
    }

    /** The banner's content; an Image for type "image". */
    public Object getItem() {
        return item;
    }

    public String getType() {
        return type;
    }
}
