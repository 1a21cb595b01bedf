/*
 * Shows a list of file paths as a RecyclerView of video thumbnails. Each row inflates
 * list_item_video, and Viewholder looks up its views once. On bind, Glide loads the local file at
 * that position into the row's image. Tapping the image passes "true" to the listener and then
 * opens SingleVideo, with the row's position as the "id" extra.
 */
package status.com.statuswhatsappdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import status.com.statuswhatsappdownload.interfa.Imagelistner;

public class FirstVideoAdapter extends RecyclerView.Adapter<FirstVideoAdapter.Viewholder> {
    Context ctx;
    /**
     * Untyped list; each element is turned into a path with String.valueOf, so it must hold file
     * paths in display order.
     */
    List arrayList;

    Imagelistner imagelistner;

    public FirstVideoAdapter(Context ctx, List arrayList, Imagelistner imagelistner) {
        this.imagelistner=imagelistner;
        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new Viewholder(v);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {

        // String.valueOf accepts any element type; a null element becomes the text "null", and
        // Glide then gets a file that doesn't exist.
        String filePath = String.valueOf(arrayList.get(position));
        Glide.with(ctx)
                .load(Uri.fromFile(new File(filePath)))
                .into(viewholder.iv_youtube_view);
        viewholder.iv_youtube_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the activity starts, so whatever it records is in
                // place when SingleVideo opens.
                imagelistner.getvalue("true");
                Intent intent=new Intent(ctx,SingleVideo.class);
                // SingleVideo receives only the index, not the path, so it must read a list in
                // this adapter's order.
                intent.putExtra("id",position);
                ctx.startActivity(intent);
            }
        });

    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_youtube_view,download,share;
        public Viewholder(View itemView) {
            super(itemView);
            iv_youtube_view=itemView.findViewById(R.id.iv_youtube_view);
            download=itemView.findViewById(R.id.download);
            share=itemView.findViewById(R.id.share);
        }

    }


}
