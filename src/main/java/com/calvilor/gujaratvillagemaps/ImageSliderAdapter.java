/*
 * Feeds a ViewPager one page per image name, each page inflating the slide layout and loading its
 * picture with Glide from utils.imagesurl followed by the name.
 */
package com.calvilor.gujaratvillagemaps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter{

    private ArrayList<String> images;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The MainActivity serves both as the inflater source and as the context Glide loads into.
     */
    public ImageSliderAdapter(MainActivity mainActivity, ArrayList<String> images) {
        this.images=images;
        inflater=LayoutInflater.from(mainActivity);
        context=mainActivity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {


        // Pages are matched by identity with their root view, because instantiateItem returns that
        // view as the page key.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v=inflater.inflate(R.layout.slide,container,false);
        ImageView img= v.findViewById(R.id.image);
        // Each entry is appended to the shared URL prefix, so the list holds path fragments rather
        // than full URLs.
        Glide.with(context).load(utils.imagesurl+images.get(position)).into(img);
        container.addView(v,0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
