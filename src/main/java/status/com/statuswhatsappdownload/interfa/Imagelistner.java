/*
 * Same single-String callback signature as Imageadlistner, declared as a distinct, unrelated
 * interface type.
 */
package status.com.statuswhatsappdownload.interfa;

public interface Imagelistner {
    void getvalue(String value);
}
