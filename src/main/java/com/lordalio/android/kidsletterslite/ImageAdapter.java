/*
 * Supplies the promo gallery with one ImageView per entry of App.promoImages, each showing that
 * drawable stretched to a fixed size with FIT_XY. The size is chosen once in the constructor: 297
 * by 209 by default, or 540 by 360 when the configuration's screen size class is extra large. Item
 * and id are both just the position.
 */
package com.lordalio.android.kidsletterslite;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    int mGalleryItemBackground;
    private Context mContext;
    private int imgWidth=297;
    private int imgHeight=209;

    public ImageAdapter(Context c) {
        mContext = c;
        TypedArray a =mContext.obtainStyledAttributes(R.styleable.PromoGallery);
        // Reads index 0 of the PromoGallery styleable as a resource id, 0 if unset; the TypedArray
        // is recycled right after reading.
        mGalleryItemBackground = a.getResourceId(0, 0);
        a.recycle();
        int screenLayout = mContext.getResources().getConfiguration().screenLayout;

        if( (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE ){
            // on an extra large screen device ...
            imgWidth=540;
            imgHeight=360;
        }
    }

    public int getCount() {
        return App.promoImages.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);

        i.setImageResource(App.promoImages[position]);
        i.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
        i.setScaleType(ImageView.ScaleType.FIT_XY);

        return i;
    }
}
