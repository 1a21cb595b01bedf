package status.com.statuswhatsappdownload;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import java.util.List;

/**
 * Plays the video at position "id" of the saved videos when Home_new.savflag is set, else of the
 * status videos.
 */
public class SingleVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video);
        List list = Home_new.savflag ? Home_new.savearrayListvideo : Home_new.arrayListvideo;
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoPath(String.valueOf(list.get(getIntent().getIntExtra("id", 0))));
        videoView.start();
    }
}
