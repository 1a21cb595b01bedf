package status.com.statuswhatsappdownload;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Shows the image at position "id" of the saved images when Home_new.savflag is set, else of the
 * status images.
 */
public class Singleimage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleimage);
        List list = Home_new.savflag ? Home_new.savearrayListimg : Home_new.arrayListimg;
        String filePath = String.valueOf(list.get(getIntent().getIntExtra("id", 0)));
        Glide.with(this)
                .load(Uri.fromFile(new File(filePath)))
                .into((ImageView) findViewById(R.id.image));
    }
}
