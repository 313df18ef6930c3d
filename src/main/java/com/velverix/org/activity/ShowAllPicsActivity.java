package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.velverix.org.R;
import com.velverix.org.adapter.PhotoDetailViewPagerAapter;
import com.velverix.org.model.ProfileImagesDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows all of the user's photos, one page each. EditProfileImageActivity hands them over in the
 * "photos" extra; each is loaded from the same userImages address as on that screen.
 */
public class ShowAllPicsActivity extends AppCompatActivity {

    private String IMAGE_URL = "https://api.photoapp.example/userImages/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_show_all_pics);

        ArrayList<ProfileImagesDataModel> photos = getIntent().getParcelableArrayListExtra("photos");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            urls.add(IMAGE_URL + photos.get(i).getUser_image());
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager_show_all_pics);
        pager.setAdapter(new PhotoDetailViewPagerAapter(this, urls));
    }
}
