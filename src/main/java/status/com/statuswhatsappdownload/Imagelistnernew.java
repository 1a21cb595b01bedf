package status.com.statuswhatsappdownload;

/**
 * Tells a grid which item was tapped: "true" with its adapter position opens it.
 */
public interface Imagelistnernew {
    void getvalue(String s, int pos);
}
