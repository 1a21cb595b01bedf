/*
 * Reuses every binding, download and share step of MyRecyclerViewAdapter, changing only the row
 * layout and share type through the package-private constructor.
 */
package status.com.statuswhatsappdownload.adapter;

import android.content.Context;

import java.util.List;

import status.com.statuswhatsappdownload.Imagelistnernew;
import status.com.statuswhatsappdownload.R;

/**
 * MyRecyclerViewAdapter over video paths, in the list_item_video layout.
 */
public class MyRecyclerVideoAdapter extends MyRecyclerViewAdapter {

    public MyRecyclerVideoAdapter(Context ctx, List arrayList, Imagelistnernew imagelistner) {
        // The video row must still hold the three view ids that the base Viewholder looks up.
        super(ctx, arrayList, imagelistner, R.layout.list_item_video, "video/*");
    }
}
