/*
 * Shows the card images saved as files under NBusinessCard/VisitingCard in external storage as a
 * two-column grid, and opens a tapped image in a full-screen dialog with a swipeable pager and
 * share and delete buttons. The grid adapter and the pager read the same imagePaths list, which
 * get_files and get_view clear and refill from a directory scan. Deleting a file from the dialog
 * rescans through get_view, which rebinds the pager or finishes the activity once nothing is left.
 * Closing the dialog rescans through get_files to refresh the grid, and the two database adapters
 * opened in onCreateView are closed in onDestroyView.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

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

public class Old_H extends Fragment {

    String imgname;
    SQLiteDatabase db;
    LoginDataBaseAdapter dbadapter;
    LoginDataBaseAdapter loginDataBaseAdapter;
    RelativeLayout nomsg;
    MyHorizontalAdapter cadapter;
    Button share, delete, edit;
    String root, name;
    RecyclerView img_list;
    ImageView mview;
    Bitmap myBitmap;
    ExtendedViewPager pager;
    /**
     * Single list instance shared by the grid adapter and every pager adapter; it is cleared and
     * refilled in place and never replaced, so adapters built earlier still see the new contents.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ViewImagepagerAdapter adapter;
    int position;
    /**
     * Result of the latest directory scan; get_view falls back to this array when the directory is
     * not there.
     */
    File[] listFile;
    SharedPreference sp;
    LinearLayout linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.horizontal_cards, container, false);
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        sp = new SharedPreference();

        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);

        LinearLayout ads_hr = (LinearLayout)rootView.findViewById(R.id.ads_hr);

        MainActivity.adds(getActivity(), ads_hr);

        root = Environment.getExternalStorageDirectory().toString();

        dbadapter = new LoginDataBaseAdapter(getActivity());
        db = dbadapter.getReadableDatabase();

        img_list = (RecyclerView) rootView.findViewById(R.id.hr_list);

        // get_files touches nomsg and img_list, so it can only run after both lookups above.
        get_files();

        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Each tap builds a new dialog and pager adapter and overwrites the pager,
                // adapter, share and delete fields, so get_view and the listeners below act on the
                // most recent dialog.
                Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                myview.setContentView(R.layout.mycard_view);
                pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);

                adapter = new ViewImagepagerAdapter(getActivity(), imagePaths);
                pager.setAdapter(adapter);

                share = (Button) myview.findViewById(R.id.my_share);
                delete = (Button) myview.findViewById(R.id.my_del);
                edit = (Button) myview.findViewById(R.id.my_edit);
                edit.setVisibility(View.GONE);

                // Grid position and pager index line up because both adapters read imagePaths in
                // the same order.
                pager.setCurrentItem(position);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The buttons get their path tag and handlers only inside this scroll
                        // callback, so they act on the page that last reported a scroll; position
                        // is the page index the callback passes in. If imagePaths has emptied, the
                        // dialog is dismissed instead, which runs the rescan in the dismiss
                        // handler.
                        if(imagePaths.size()!=0) {
                            share.setTag(imagePaths.get(position));
                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    name = v.getTag().toString();

                                    File file1 = new File(name);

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

                            delete.setTag(imagePaths.get(position));
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // name is a fragment field, so the Yes handler below reads
                                    // whichever path the latest delete click stored.
                                    name = v.getTag().toString();

                                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                                    alert.setMessage("Are you sure want to delete this card?");
                                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            // A path whose file is already gone skips the deletion
                                            // but still rescans and resets MYCARD.
                                            File file2 = new File(name);
                                            if (file2.exists()) {
                                                file2.delete();
                                            }

                                            // get_view rebuilds the pager without the removed
                                            // page, or finishes the activity when the folder is
                                            // now empty.
                                            get_view();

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
                        }else {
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

                // Reload the grid once the full-screen viewer closes
                myview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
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
        // Both adapters opened in onCreateView are closed here, once per created view.
        loginDataBaseAdapter.close();
        dbadapter.close();
    }

    /**
     * Rescans the card directory into imagePaths and rebinds the grid. A missing directory shows
     * the empty message and keeps the old list. An existing but empty directory empties the list
     * and shows the message. File order is whatever listFiles returns, which is not guaranteed to
     * be sorted.
     */
    public void get_files() {
        // File collapses the doubled and trailing slashes, so this names the
        // NBusinessCard/VisitingCard folder under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "//NBusinessCard/VisitingCard/");
        if (file.isDirectory()) {
            listFile = file.listFiles();
            imagePaths.clear();
            for (int i = 0; i < listFile.length; i++) {
                imagePaths.add(listFile[i].getAbsolutePath());
            }
            nomsg.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            nomsg.setVisibility(View.VISIBLE);
        }
        // A fresh adapter and two-column layout manager are bound on every call, both over the
        // same imagePaths instance.
        cadapter = new MyHorizontalAdapter(getActivity(), imagePaths);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);
        cadapter.notifyDataSetChanged();
    }


    /**
     * Grid adapter that decodes each path in imgList into a my_imglist cell; the fragment always
     * passes imagePaths as imgList.
     */
    public class MyHorizontalAdapter extends RecyclerView.Adapter<MyHorizontalAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        Context context;
        MyViewHolder holder;
        ArrayList<String> imgList;
        SharedPreference sp;

        public MyHorizontalAdapter(Context context, ArrayList<String> imgList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = imgList;
        }

        @Override
        public MyHorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.my_imglist, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2: a 1200x800
            // card decodes as 600x400, a quarter of the pixels. Every bind decodes the file again,
            // and a file that cannot be decoded gives null, which clears the cell.
            options.inSampleSize = 3;

            Bitmap bm = BitmapFactory.decodeFile(imgList.get(position), options);
            holder.imgs.setImageBitmap(bm);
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
     * Rescans the folder for the open dialog after a delete. If the folder is missing, listFile
     * keeps the previous scan's array. A non-empty scan refills imagePaths and binds a new pager
     * adapter; an empty scan finishes the hosting activity and leaves the grid untouched.
     */
    public void get_view() {


        File file = new File(Environment.getExternalStorageDirectory(), "//NBusinessCard/VisitingCard/");
        if(file.isDirectory()){
            listFile = file.listFiles();
        }

        if (listFile.length != 0) {
            imagePaths.clear();

            for (int i = 0; i < listFile.length; i++) {
                imagePaths.add(listFile[i].getAbsolutePath());
            }

            adapter = new ViewImagepagerAdapter(getActivity(), imagePaths);
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            getActivity().finish();
        }
    }

    /**
     * Pager adapter for the full-screen dialog. getCount reads the list it was given, while
     * instantiateItem reads the fragment's imagePaths; the two agree because the fragment passes
     * imagePaths each time it builds one.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {
        TouchImageView images;
        LayoutInflater inflater;
        Context context;
        ArrayList<String> list;
        LoginDataBaseAdapter dbadapter;

        public ViewImagepagerAdapter(Context context, ArrayList<String> list) {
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
            View itemView = inflater.inflate(R.layout.imglist, container, false);

            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            // Same sampling as the grid, so a 1200x800 file becomes 600x400 here too.
            Bitmap bm = BitmapFactory.decodeFile(imagePaths.get(position), options);
            imgs.setImageBitmap(bm);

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
