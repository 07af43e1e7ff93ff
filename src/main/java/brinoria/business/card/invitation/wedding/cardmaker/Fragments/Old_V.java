/*
 * Lists vertical cards recorded in the IMAGE table (CARDTYPE 'V', names without 'Proj') as a
 * two-column grid whose cells load Image-<IMGNAME>.jpg from NBusinessCard/VisitingCard in external
 * storage. The fragment's list of Sub_Items is built once in onCreateView and is read by both the
 * grid adapter and the full-screen pager. Both adapters delete the table row of any entry whose
 * image file is missing when they try to show it. Deleting from the pager removes the file and the
 * row, then restarts the Old_Cards activity so the list is built again. onDestroyView closes the
 * two database adapters.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Old_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class Old_V extends Fragment {

    String imgname;
    SQLiteDatabase db;
    LoginDataBaseAdapter dbadapter;
    LoginDataBaseAdapter loginDataBaseAdapter;
    RelativeLayout nomsg;
    MyVerticalAdapter cadapter;
    Button share, delete;
    /**
     * root is the external storage path; every card path is root +
     * "//NBusinessCard/VisitingCard/Image-" + title + ".jpg", so title 42 maps to Image-42.jpg in
     * that folder.
     */
    String root, name;
    RecyclerView img_list;
    /**
     * Holds one entry per old card's IMAGE row. The grid adapter and the pager adapter both hold this same
     * instance.
     */
    ArrayList<Sub_Items> list = new ArrayList<>();
    SharedPreference sp;
    ExtendedViewPager pager;
    ViewImagepagerAdapter adapter;
    /**
     * Shadowed by the position parameter of onPageScrolled, which is what the pager listener uses.
     */
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.vertical_cards, container, false);
        sp = new SharedPreference();
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        LinearLayout ads_vr = (LinearLayout) rootView.findViewById(R.id.ads_vr);

        MainActivity.adds(getActivity(), ads_vr);

        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);

        root = Environment.getExternalStorageDirectory().toString();

        dbadapter = new LoginDataBaseAdapter(getActivity());
        // db starts as the readable database, but both adapters swap it for the writable one
        // before deleting stale rows.
        db = dbadapter.getReadableDatabase();

        // The '%Proj%' pattern drops any name containing Proj anywhere, and SQLite's LIKE ignores
        // ASCII case, so 'proj' is dropped as well.
        Cursor cv1 = db.rawQuery("SELECT * FROM IMAGE WHERE CARDTYPE='V' AND IMGNAME NOT LIKE '%Proj%'", null);
        cv1.moveToFirst();

        list.clear();

        int count = cv1.getCount();

        // The count check guards the do-while: on an empty cursor moveToFirst fails and reading a
        // column would throw. nomsg is only ever made visible here, since the list is built once
        // per view.
        if (count == 0) {
            nomsg.setVisibility(View.VISIBLE);
        } else {
            do {

                Sub_Items itm = new Sub_Items();

                imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));

                itm.setTitle(imgname);
                list.add(itm);

            }
            while (cv1.moveToNext());
        }
        cv1.close();

        cadapter = new MyVerticalAdapter(getActivity(), list);

        img_list = (RecyclerView) rootView.findViewById(R.id.vr_list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);

        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // name is set from the tapped row, but the share and delete handlers overwrite it
                // from their button tags before using it.
                name = list.get(pos).title;

                Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                myview.setContentView(R.layout.mycard_view);
                pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);

                // The pager gets the same list as the grid, so pager index pos is the tapped card.
                adapter = new ViewImagepagerAdapter(getActivity(), list);
                pager.setAdapter(adapter);

                share = (Button) myview.findViewById(R.id.my_share);
                delete = (Button) myview.findViewById(R.id.my_del);

                pager.setCurrentItem(pos);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        // Tags and handlers are rebound on every scroll callback, so share and
                        // delete target the title of the page that last reported a scroll.
                        share.setTag(list.get(position).title);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                name = v.getTag().toString();

                                // The file path is rebuilt from the title; the card is shared only
                                // if that file still exists.
                                File file1 = new File(root + "//NBusinessCard/VisitingCard/Image-" + name + ".jpg");

                                if (file1.exists()) {
                                    Uri uri = Uri.fromFile(file1);
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.setType("image/*");
                                    share.putExtra(Intent.EXTRA_STREAM, uri);
                                    startActivity(Intent.createChooser(share, "Share Card Using"));
                                }

                            }
                        });

                        delete.setTag(list.get(position).title);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                name = v.getTag().toString();

                                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                                alert.setMessage("Are you sure want to delete this card?");
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();

                                        File file2 = new File(root + "//NBusinessCard/VisitingCard/Image-" + name + ".jpg");
                                        if (file2.exists()) {
                                            file2.delete();
                                        }

                                        // rawQuery runs the DELETE only when the cursor is
                                        // stepped, which moveToFirst does; the name is bound
                                        // through the placeholder instead of being pasted into the
                                        // SQL.
                                        Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{name});
                                        cv2.moveToFirst();
                                        cv2.close();

                                        // Restart the old cards screen so the list reloads
                                        Intent in1 = new Intent(getActivity(), Old_Cards.class);
                                        // The intent is built before finish; finish only schedules
                                        // teardown, so startActivity and the preference write
                                        // below still go through the attached activity.
                                        getActivity().finish();
                                        startActivity(in1);
                                        sp.putInt(getActivity(), "MYCARD", 0);
                                    }
                                });
                                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();

                                    }
                                });
                                android.app.AlertDialog dia = alert.create();
                                dia.show();
                            }
                        });
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                myview.show();
            }
        }));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both adapters opened in onCreateView are closed here.
        loginDataBaseAdapter.close();
        dbadapter.close();
    }


    /**
     * Grid adapter over the fragment's list. A cell shows the card's file; when the file is
     * missing, the row is removed from IMAGE while the entry stays in the list until the screen is
     * built again.
     */
    public class MyVerticalAdapter extends RecyclerView.Adapter<MyVerticalAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        Context context;
        MyViewHolder holder;
        ArrayList<Sub_Items> imgList;
        SharedPreference sp;

        public MyVerticalAdapter(Context context, ArrayList<Sub_Items> imgList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = imgList;
        }

        @Override
        public MyVerticalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.imglist, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();
            Sub_Items item = imgList.get(position);

            File file = new File(root + "//NBusinessCard/VisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                // The tag goes on the RecyclerView itself, not the cell, so it holds the title of
                // whichever cell was bound most recently.
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds 3 down to 2, so a 1200x800 card decodes as 600x400.
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/VisitingCard/Image-" + item.getTitle() + ".jpg", options);
                holder.imgs.setImageBitmap(bm);
            } else {
                // Image file is gone: drop its stale record
                db = dbadapter.getWritableDatabase();
                // Removal happens while binding, so scrolling a missing card into view is enough
                // to delete its record; the cell's image view is not updated in this branch.
                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }
        }

        @Override
        public int getItemCount() {
            return imgList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;
            Button share, del;

            public MyViewHolder(View convertView) {
                super(convertView);
                imgs = (ImageView) convertView.findViewById(R.id.item_imgs);
                del = (Button) convertView.findViewById(R.id.my_del);
                share = (Button) convertView.findViewById(R.id.my_share);
            }
        }
    }

    /**
     * One card entry; title holds the IMGNAME value and is the only key used to find both the
     * image file and the table row.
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

    /**
     * Pager adapter for the full-screen dialog over the same list as the grid; it applies the
     * grid's missing-file cleanup when a page is built.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {
        TouchImageView images;
        LayoutInflater inflater;
        Context context;
        ArrayList<Sub_Items> list;
        /**
         * Shares its name with the fragment's field, which is why the cleanup below qualifies
         * Old_V.this.dbadapter to reach the adapter opened in onCreateView.
         */
        LoginDataBaseAdapter dbadapter;

        public ViewImagepagerAdapter(Context context, ArrayList<Sub_Items> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view as its key, so a page matches only its own
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.my_imglist, container, false);

            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

            Sub_Items item = list.get(position);

            File file = new File(root + "//NBusinessCard/VisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                // Same RecyclerView-wide tag as the grid, now set to the title of the page being
                // built.
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/VisitingCard/Image-" + item.getTitle() + ".jpg", options);
                imgs.setImageBitmap(bm);
            } else {
                // Image file is gone: drop its stale record
                db = Old_V.this.dbadapter.getWritableDatabase();
                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so the container holds only the
            // pages the pager keeps.
            container.removeView((View) object);
        }
    }


}
