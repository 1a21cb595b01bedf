/*
 * Binds a list of file paths to rows that each show a thumbnail and download and share buttons.
 * Glide draws each thumbnail from the path's file URI, and a tap on the thumbnail passes "true"
 * and the row's position to the listener. Download copies the file byte by byte into the
 * WhatsappStatus folder on external storage. Share sends the same file URI through a chooser,
 * tagged with the adapter's MIME type.
 */
package status.com.statuswhatsappdownload.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import status.com.statuswhatsappdownload.Imagelistnernew;
import status.com.statuswhatsappdownload.R;

/**
 * Shows one thumbnail per image path of arrayList. A tap on it tells the listener "true" with its
 * position; download copies the file into the saved folder and share sends it.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.Viewholder> {
    Context ctx;
    List arrayList;
    Imagelistnernew imagelistner;
    int layout;
    String type;

    public MyRecyclerViewAdapter(Context ctx, List arrayList, Imagelistnernew imagelistner) {
        this(ctx, arrayList, imagelistner, R.layout.list_item_image, "image/*");
    }

    /**
     * layout is inflated for every row, and type is put on every share intent.
     */
    MyRecyclerViewAdapter(Context ctx, List arrayList, Imagelistnernew imagelistner, int layout, String type) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.imagelistner = imagelistner;
        this.layout = layout;
        this.type = type;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new Viewholder(v);
    }

    @Override
    public int getItemCount() {
        // arrayList must be non-null, since its size is read directly as the row count.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        // Entries go through String.valueOf, so each one must already be a full path, not a bare
        // file name.
        final File file = new File(String.valueOf(arrayList.get(position)));
        Glide.with(ctx)
                .load(Uri.fromFile(file))
                .into(viewholder.iv_youtube_view);
        viewholder.iv_youtube_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the listener must resolve it against
                // the same list the adapter shows.
                imagelistner.getvalue("true", position);
            }
        });
        viewholder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsappStatus");
                // The mkdirs result is ignored; if the folder can't be made, opening the output
                // stream throws and the catch shows "Could not save".
                saveDir.mkdirs();
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(new File(saveDir, file.getName()))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at end of file, which ends the loop; try-with-resources
                    // closes both streams on success or failure.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    Toast.makeText(ctx, "Saved to WhatsappStatus", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ctx, "Could not save", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewholder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(type);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                ctx.startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_youtube_view, download, share;

        public Viewholder(View itemView) {
            super(itemView);
            iv_youtube_view = itemView.findViewById(R.id.iv_youtube_view);
            download = itemView.findViewById(R.id.download);
            share = itemView.findViewById(R.id.share);
        }
    }
}
