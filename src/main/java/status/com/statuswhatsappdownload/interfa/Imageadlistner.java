/*
 * Callback contract: an implementer receives one String through getvalue, with no return value.
 */
package status.com.statuswhatsappdownload.interfa;

public interface Imageadlistner {
    void getvalue(String value);
}
