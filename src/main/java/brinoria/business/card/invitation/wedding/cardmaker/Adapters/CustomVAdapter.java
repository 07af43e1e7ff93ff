/*
 * Binds an array of drawable resource IDs to a RecyclerView, one image tile per entry.
 * onCreateViewHolder inflates template_imgs and caches its ImageView in a holder. onBindViewHolder
 * decodes the resource for the requested position at reduced size and sets it on that holder.
 * getItemCount returns the array length, which bounds every position RecyclerView asks for.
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

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class CustomVAdapter extends RecyclerView.Adapter<CustomVAdapter.MyViewHolder> {
    SharedPreference sp;

    private LayoutInflater inflater;
    Context context;
    /**
     * Resource IDs in display order; positions from RecyclerView index straight into this array.
     */
    Integer[] imgList;
    MyViewHolder holder;

    public CustomVAdapter(Context context, Integer[] imgList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imgList = imgList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the list's layout params
        // while RecyclerView decides when to attach it.
        View view = inflater.inflate(R.layout.template_imgs, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        sp = new SharedPreference();

        // Downsample the resource to keep memory use low in the list
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory uses the nearest lower power of two, here 2: an 800x1200 drawable is
        // decoded at 400x600, cutting memory to a quarter.
        options.inSampleSize = 3;
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), imgList[position], options);
        holder.imgs.setImageBitmap(bm);
    }

    @Override
    public int getItemCount() {
        return imgList.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgs;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

        }
    }
}
