/*
 * Fills a ListView-style widget with one image row per drawable resource ID. The array goes to
 * ArrayAdapter, which sets the row count. getView builds each row by inflating imglist and
 * decoding the resource at that position at reduced size. getItem and getItemId both report the
 * position itself rather than the stored ID.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import brinoria.business.card.invitation.wedding.cardmaker.R;

public class CustomListAdapter extends ArrayAdapter {
    Integer[] images;
    Context context;
    public CustomListAdapter(Context context ,Integer[] images){
        super(context,R.layout.imglist,images);
        this.images =images;
        this.context =context;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertview, ViewGroup parent){
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row instead of filling convertview, so the bitmap is decoded
        // again every time a row comes into view.
        View rowView =inflater.inflate(R.layout.imglist,null,true);
        ImageView imgview =(ImageView)rowView.findViewById(R.id.imgview1);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Rounded down to 4 by the decoder, so a 1200x1800 resource arrives as 300x450.
        options.inSampleSize = 5;
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), images[position], options);
        imgview.setImageBitmap(bm);

        return rowView;

    }
}
