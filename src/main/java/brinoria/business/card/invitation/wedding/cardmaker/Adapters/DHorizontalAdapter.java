/*
 * Shows images kept as encoded byte arrays in a RecyclerView, one tile per list entry.
 * onCreateViewHolder inflates template_imgs and finds its ImageView. onBindViewHolder decodes the
 * bytes at the requested position at reduced size and puts the result in that view. getItemCount
 * returns the list size, so adding or removing entries changes the tile count once the adapter is
 * notified.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class DHorizontalAdapter extends RecyclerView.Adapter<DHorizontalAdapter.MyViewHolder> {
    SharedPreference sp;

    private LayoutInflater inflater;
    Context context;
    /**
     * Each entry must hold a whole encoded image such as PNG or JPEG data; BitmapFactory returns
     * null for bytes it cannot decode.
     */
    ArrayList<byte[]> images;
    MyViewHolder holder;

    public DHorizontalAdapter(Context ctx, ArrayList<byte[]> imgs) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.images = imgs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.template_imgs, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        sp = new SharedPreference();

        // Decode the stored image bytes at reduced size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Treated as 2 by the decoder, halving width and height.
        options.inSampleSize = 3;

        // The length comes from the same array, so the whole entry is decoded; a 1000x1400 image
        // comes out as 500x700.
        Bitmap bm = BitmapFactory.decodeByteArray(images.get(position), 0, images.get(position).length, options);
        holder.imgs.setImageBitmap(bm);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgs;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

        }
    }
}
