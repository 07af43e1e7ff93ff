/*
 * Shows the card images saved in the NBusinessCard/WeddingCard folder on external storage as a
 * two-column grid, and opens a fullscreen, swipeable viewer when a thumbnail is tapped. The viewer
 * lets the user share or delete the card on the current page. get_files() rebuilds the shared
 * imagePaths list and the grid, and get_view() rebuilds the pager after a delete. Closing the
 * viewer calls get_files() again, so the grid shows what is left on disk. Both adapters read the
 * same imagePaths object, which is how a tapped grid index maps to the same file in the pager.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Fragment that owns the card folder listing. It opens a LoginDataBaseAdapter when its view is
 * created and closes it when the view is destroyed.
 */
public class Old_W extends Fragment {

    /**
     * Used after a delete to store the value 2 under the key "MYCARD".
     */
    SharedPreference sp;
    LoginDataBaseAdapter dbadapter;
    SQLiteDatabase db;
    LoginDataBaseAdapter loginDataBaseAdapter;
    ArrayList<Sub_Items> list = new ArrayList<Sub_Items>();
    RecyclerView img_list;
    MyWeddingAdapter cadapter;
    /**
     * Holds the most recent folder listing. get_view() reuses it when the folder is missing, so it
     * must already have been set by an earlier call.
     */
    File[] listFile;
    ViewImagepagerAdapter adapter;
    ArrayList<String> imagePaths = new ArrayList<String>();
    String root;
    ExtendedViewPager pager;
    Button share, delete, edit;
    Bitmap myBitmap;
    int position;
    RelativeLayout nomsg;
    String name;
    String imgname;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.vertical_cards, container, false);

        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // Keeps the adapter returned by open(). onDestroyView() closes this instance.
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        sp = new SharedPreference();
        LinearLayout ads_vr = (LinearLayout) rootView.findViewById(R.id.ads_vr);
        MainActivity.adds(getActivity(), ads_vr);

        // Placeholder layout shown instead of the grid when no card paths are found.
        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);

        img_list = (RecyclerView) rootView.findViewById(R.id.vr_list);

        // Fills imagePaths and the grid before the touch listener is attached, so the first tap
        // already has paths to show.
        get_files();

        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // A new fullscreen dialog is built on each tap, with fresh share and delete
                // bindings for that dialog.
                final Dialog myview = new Dialog(Old_W.this.getActivity(),
                        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                myview.setContentView(R.layout.mycard_view);

                pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);

                // The pager adapter holds the same list object imagePaths, so later reloads of it
                // change what the pager shows.
                adapter = new ViewImagepagerAdapter(Old_W.this.getActivity(), imagePaths);
                pager.setAdapter(adapter);

                share = (Button) myview.findViewById(R.id.my_share);
                delete = (Button) myview.findViewById(R.id.my_del);
                edit = (Button) myview.findViewById(R.id.my_edit);
                // The edit button is hidden, so the viewer offers only share and delete.
                edit.setVisibility(View.GONE);

                // Jumps to the tapped card. Grid index 4 opens pager page 4, because both lists
                // are the same imagePaths.
                pager.setCurrentItem(position);

                // The buttons are rebound on every scroll callback. Their tags then carry the path
                // at the callback's position index, and the click handlers read the path back from
                // the tag.
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        if (imagePaths.size() != 0) {

                            share.setTag(imagePaths.get(position));
                            share.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Stored in the field name, the same field the delete handler
                                    // also writes and reads.
                                    name = v.getTag().toString();
                                    File f = new File(name);
                                    if (f.exists()) {
                                        Uri uri = Uri.fromFile(f);
                                        Intent n = new Intent();
                                        n.setAction(Intent.ACTION_SEND);
                                        n.setType("image/*");
                                        n.putExtra(Intent.EXTRA_STREAM, uri);
                                        startActivity(Intent.createChooser(n, "Share Card Using"));
                                    }

                                }
                            });

                            delete.setTag(imagePaths.get(position));
                            delete.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The Yes handler below reads this field later, when the user
                                    // confirms. So it deletes the path from the most recent delete
                                    // tap.
                                    name = v.getTag().toString();
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Old_W.this.getActivity());
                                    alert.setMessage("Are you sure want to delete this card?");
                                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            File f = new File(name);
                                            if (f.exists()) {
                                                f.delete();
                                            }
                                            // Rebuilds imagePaths from disk and resets the pager, so
                                            // the deleted card disappears without closing the dialog.
                                            get_view();
                                            // Records the value 2 under "MYCARD" after each
                                            // confirmed delete, even when the file was already
                                            // gone.
                                            sp.putInt(Old_W.this.getActivity(), "MYCARD", 2);

                                        }
                                    });
                                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog dia = alert.create();
                                    dia.show();
                                }
                            });

                        } else {
                            // With no paths left, the dialog closes itself. Its dismiss listener
                            // then reloads the grid.
                            myview.dismiss();
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                myview.show();

                // Runs on every dismissal, whether from the back key or the empty-list case, so
                // deleted cards drop out of the grid.
                myview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        get_files();
                    }
                });
            }
        }));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open() in onCreateView().
        loginDataBaseAdapter.close();
    }

    public void get_files() {

        final File dir = new File(Environment.getExternalStorageDirectory(), "//NBusinessCard/WeddingCard/");
        if (dir.isDirectory()) {
            // Every entry in the folder is listed, not only images. The order is whatever
            // listFiles returns, with no sorting.
            listFile = dir.listFiles();
            // imagePaths is cleared only when the folder exists. Otherwise it keeps its earlier
            // entries and the "no" view is shown; an empty folder shows it too.
            imagePaths.clear();
            for (int i = 0; i < listFile.length; i++) {
                imagePaths.add(listFile[i].getAbsolutePath());
            }
            nomsg.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            nomsg.setVisibility(View.VISIBLE);
        }

        // A new adapter and a two-column grid layout are set on every call, so each reload starts
        // from the current contents of imagePaths.
        cadapter = new MyWeddingAdapter(Old_W.this.getActivity(), imagePaths);
        // Two columns: eight cards fill four rows.
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);
        cadapter.notifyDataSetChanged();

    }

    /**
     * Refreshes the open viewer after a delete. If the folder exists, it takes a fresh listing;
     * otherwise it keeps the previous listFile. With three cards and one deleted, imagePaths
     * becomes two entries and a new pager adapter is set on it.
     */
    public void get_view() {

        File dir = new File(Environment.getExternalStorageDirectory(), "//NBusinessCard/WeddingCard/");
        if (dir.isDirectory()) {
            listFile = dir.listFiles();
        }
        if (listFile.length != 0) {
            imagePaths.clear();
            for (int i = 0; i < listFile.length; i++) {
                imagePaths.add(listFile[i].getAbsolutePath());
            }
            adapter = new ViewImagepagerAdapter(Old_W.this.getActivity(), imagePaths);
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            // When the listing is empty, the host activity is finished rather than only the dialog
            // being dismissed.
            Old_W.this.getActivity().finish();
        }
    }

    /**
     * Grid adapter for the card thumbnails. Its item count comes from imgList, which get_files()
     * sets to the same list as imagePaths.
     */
    public class MyWeddingAdapter extends RecyclerView.Adapter<MyWeddingAdapter.MyViewHolder> {


        private LayoutInflater inflater;
        Context context;
        ArrayList<String> imgList;
        /**
         * Keeps only the holder created most recently.
         */
        MyViewHolder holder;
        SharedPreference sp;

        public MyWeddingAdapter(Context context,
                                 ArrayList<String> imgList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = imgList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = inflater.inflate(R.layout.imglist, parent, false);
            holder = new MyViewHolder(v);
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds the sample size down to a power of two. A 1200x1800 card is
            // therefore decoded at 600x900, which keeps grid memory small.
            options.inSampleSize = 3;
            // Decodes from the outer list imagePaths. This matches imgList only because get_files()
            // passes imagePaths in as that list.
            Bitmap bm = BitmapFactory.decodeFile(imagePaths.get(position), options);
            holder.imgs.setImageBitmap(bm);


        }

        @Override
        public int getItemCount() {
            // Item count comes from imgList, while binding reads imagePaths, so both must be the
            // same list.
            return imgList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Thumbnail target filled in onBindViewHolder.
             */
            ImageView imgs;
            Button del, share;

            @SuppressWarnings("deprecation")
            public MyViewHolder(View convertView) {
                super(convertView);

                imgs = (ImageView) convertView.findViewById(R.id.item_imgs);

                del = (Button) convertView.findViewById(R.id.my_del);
                share = (Button) convertView.findViewById(R.id.my_share);
            }
        }
    }

    /**
     * Pager adapter for the fullscreen viewer. It keeps the list it is given, so its page count
     * follows changes to imagePaths once notifyDataSetChanged is called.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {

        Context context;
        ArrayList<String> list;
        LayoutInflater inflater;
        TouchImageView images;
        LoginDataBaseAdapter dbadapter;


        public ViewImagepagerAdapter(Context context, ArrayList<String> listData) {
            this.context = context;
            this.list = listData;
        }

        @Override
        public int getCount() {
            // Zero pages when the folder listing is empty. In that case the scroll listener or
            // get_view() closes the viewer.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its root view, which is what instantiateItem returns.
            return (view == object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.my_imglist, container, false);
            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            // decodeFile returns null for a file it cannot decode, and the page then shows no
            // image.
            Bitmap bm = BitmapFactory.decodeFile(list.get(position), options);
            imgs.setImageBitmap(bm);


            // The page must be added to the container here, because destroyItem removes the same
            // view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Simple title holder, the element type of the list field.
     */
    public class Sub_Items {
        public String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
