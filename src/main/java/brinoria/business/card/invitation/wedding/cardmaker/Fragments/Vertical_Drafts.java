/*
 * Shows the vertical draft cards stored as JPEG files in a two-column grid and opens a full-screen
 * pager for viewing, editing, sharing and deleting one draft. get_values reads TEMP_THUMB rows
 * with CARDTYPE 'V' into the shared list, by descending ID. Both the grid adapter and the pager
 * adapter hold that same list by reference, and get_values builds a new grid adapter each time. It
 * runs when the view is created, on every resume, and when the viewer dialog is dismissed. Each
 * draft's image path is the external storage root plus "//NBusinessCard/DraftCards/Image-" plus
 * its title plus ".jpg".
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Temp_VDrafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class Vertical_Drafts extends Fragment {

    RecyclerView img_list;
    /**
     * External storage root path, set in onCreateView and joined with each draft title to find its
     * image file.
     */
    String root;
    String imgname, name;
    /**
     * Database handle used by get_values and by the delete action; onBindViewHolder replaces it
     * with a writable handle when it meets a missing file.
     */
    SQLiteDatabase db;
    MyHorizontalAdapter cadapter;
    Sub_Items itm;
    LoginDataBaseAdapter dbadapter;
    ImageView mview;
    Bitmap myBitmap;
    /**
     * Shared draft list whose order drives both the grid and the pager, so a grid position is also
     * a pager page index; get_values clears and refills it in place.
     */
    ArrayList<Sub_Items> list = new ArrayList<>();
    RelativeLayout nomsg;
    int position;
    SharedPreference sp;
    ViewImagepagerAdapter adapter;
    ExtendedViewPager pager;
    /**
     * Opened in onCreateView and closed in onDestroyView, separately from dbadapter.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;
    Button edit, share, delete, print;
    LinearLayout shr, prt, linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.horizontal_cards, container, false);

        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // open() returns the adapter to use, so the result is stored back into the field.
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        sp = new SharedPreference();
        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);

        LinearLayout ads_hr = (LinearLayout) rootView.findViewById(R.id.ads_hr);
        MainActivity.adds(getActivity(), ads_hr);

        root = Environment.getExternalStorageDirectory().toString();

        dbadapter = new LoginDataBaseAdapter(getActivity());
        // The handle comes from a second adapter instance, dbadapter, which onDestroyView also
        // closes.
        db = dbadapter.getReadableDatabase();
        img_list = (RecyclerView) rootView.findViewById(R.id.hr_list);

        // Filling the list before the click listener is attached means a tapped position always
        // indexes rows already loaded.
        get_values();
        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        // Builds a new full-screen dialog on every tap, so each viewer gets its
                        // own pager, buttons and listeners.
                        final Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

                        myview.setContentView(R.layout.mycard_view);

                        LinearLayout ad = (LinearLayout) myview.findViewById(R.id.add_lay);
                        MainActivity.adds(getActivity(), ad);

                        pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);

                        // The pager adapter gets the fragment's list object itself, not a copy, so
                        // its pages match the grid's order.
                        adapter = new ViewImagepagerAdapter(getActivity(), list);
                        pager.setAdapter(adapter);

                        share = (Button) myview.findViewById(R.id.my_share);
                        delete = (Button) myview.findViewById(R.id.my_del);
                        edit = (Button) myview.findViewById(R.id.my_edit);
                        print = (Button) myview.findViewById(R.id.my_print);
                        TextView names = (TextView) myview.findViewById(R.id.names);
                        ImageView back = (ImageView) myview.findViewById(R.id.back);
                        shr = (LinearLayout) myview.findViewById(R.id.one);
                        prt = (LinearLayout) myview.findViewById(R.id.four);

                        // Hides the containers shr and prt in this viewer.
                        shr.setVisibility(View.GONE);
                        prt.setVisibility(View.GONE);
                        names.setText("Vertical Draft Cards");

                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myview.dismiss();
                            }
                        });

                        // Opens the pager on the page matching the tapped grid cell; for example,
                        // tapping the third cell shows page index 2.
                        pager.setCurrentItem(position);

                        // The button listeners and the dismiss listener are all set inside
                        // onPageScrolled, so each call rebinds them to the draft at the position
                        // it reports.
                        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                // Each button carries the current draft title as its tag, and its
                                // click handler reads the title back from the clicked view rather
                                // than from the list.
                                edit.setTag(list.get(position).title);
                                edit.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {

                                        // The editor gets the draft title under the "DRAFT" key
                                        // and 0 under "TEMP_VAL" through SharedPreference. The
                                        // host activity is finished before the editor starts.
                                        sp.putString(getActivity(),"DRAFT",view.getTag().toString());
                                        sp.putInt(getActivity(),"TEMP_VAL",0);
                                        Intent in = new Intent(getActivity(), Temp_VDrafts_Editor.class);
                                        getActivity().finish();
                                        startActivity(in);
                                    }
                                });

                                share.setTag(list.get(position).title);
                                share.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Stored in the field name so the confirm dialog's Yes
                                        // handler can reach it later.
                                        name = v.getTag().toString();
                                        // For a draft titled "abc" this resolves to root +
                                        // "//NBusinessCard/DraftCards/Image-abc.jpg"; if no such
                                        // file exists, the tap does nothing.
                                        File file1 = new File(root + "//NBusinessCard/DraftCards/Image-" + name + ".jpg");
                                        if (file1.exists()) {

                                            // The image is shared as a file Uri through the system
                                            // chooser with an image MIME type.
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

                                        // The title is saved to the field before the dialog opens,
                                        // because the Yes handler runs later and reads name, not
                                        // the tag.
                                        name = v.getTag().toString();

                                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                        alert.setMessage("Are you sure want to delete this card?");
                                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Deletes the draft in three steps: the JPEG file if
                                                // present, then its IMAGE rows, then its TEMP_THUMB
                                                // rows, all matched on the same IMGNAME.
                                                File file2 = new File(root + "//NBusinessCard/DraftCards/Image-" + name + ".jpg");
                                                if (file2.exists()) {
                                                    file2.delete();
                                                }
                                                // moveToFirst() makes the DELETE statement run
                                                String qq = "DELETE FROM IMAGE WHERE IMGNAME=?";
                                                Cursor cv2 = db.rawQuery(qq, new String[]{name});
                                                cv2.moveToFirst();
                                                cv2.close();

                                                String qqq = "DELETE FROM TEMP_THUMB WHERE IMGNAME=?";
                                                // Removing the TEMP_THUMB row takes the draft out of
                                                // the grid, since get_values builds the list from
                                                // that table.
                                                Cursor cv3 = db.rawQuery(qqq, new String[]{name});
                                                cv3.moveToFirst();
                                                cv3.close();
                                                sp.putInt(getActivity(), "DViewPos", 1);
                                                // Dismissing the dialog fires the dismiss listener,
                                                // whose get_values call reloads the grid without the
                                                // deleted draft.
                                                myview.dismiss();
                                            }
                                        });
                                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        AlertDialog dia = alert.create();
                                        dia.show();

                                    }
                                });
                                // Reloading the list whenever the viewer closes makes deletions
                                // show up in the grid at once.
                                myview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        get_values();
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
        // Both adapters are closed here; loginDataBaseAdapter was opened and dbadapter supplied
        // the db handle.
        loginDataBaseAdapter.close();
        dbadapter.close();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connec = (ConnectivityManager) getActivity()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up drafts added or changed while another activity was
        // in front.
        get_values();
    }

    public void get_values() {

        // Only vertical drafts (CARDTYPE 'V') are read, highest ID first, and only their IMGNAME
        // column is used.
        String query1 = "SELECT * FROM TEMP_THUMB WHERE CARDTYPE='V' ORDER BY ID DESC";
        Cursor cv1 = db.rawQuery(query1, null);
        cv1.moveToFirst();

        list.clear();
        int count = cv1.getCount();

        // The do/while reads a row before testing moveToNext, so it needs at least one row. The
        // count check stops getString from running on an empty cursor. The no-drafts message is
        // shown or hidden here.
        if (count == 0) {
            nomsg.setVisibility(View.VISIBLE);
        } else {
            nomsg.setVisibility(View.GONE);
            do {
                itm = new Sub_Items();
                imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));
                itm.setTitle(imgname);
                list.add(itm);
            } while (cv1.moveToNext());
        }
        cv1.close();

        // A new adapter and a two-column GridLayoutManager are set on every reload instead of
        // updating the old adapter.
        cadapter = new MyHorizontalAdapter(getActivity(), list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));

        img_list.setAdapter(cadapter);
        cadapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter that shows each draft's image from its file and deletes the TEMP_THUMB row of
     * any draft whose file is gone.
     */
    public class MyHorizontalAdapter extends RecyclerView.Adapter<MyHorizontalAdapter.MyViewHolder> {
        /**
         * Holds the most recently created holder; onBindViewHolder uses its own holder parameter,
         * not this field.
         */
        MyViewHolder holder;
        SharedPreference sp;
        private LayoutInflater inflater;
        ArrayList<Sub_Items> imgList;
        Context context;

        public MyHorizontalAdapter(Context ctx, ArrayList<Sub_Items> imgList) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            this.imgList = imgList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.my_imglist, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // A new SharedPreference is created on each bind.
            sp = new SharedPreference();
            Sub_Items item = imgList.get(position);
            // Checks for the image file first, so a title with no file on disk is never decoded.
            File file = new File(root + "//NBusinessCard/DraftCards/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                img_list.setTag(item.getTitle());
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 3 asks the decoder for a subsampled bitmap, using less memory
                // than the full-size image for grid cells.
                options.inSampleSize = 3;

                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/DraftCards/Image-" + item.getTitle() + ".jpg", options);
                holder.imgs.setImageBitmap(bm);
            } else {
                String qq = "DELETE FROM TEMP_THUMB WHERE IMGNAME=?";
                // Deleting needs a writable handle, and assigning it to the shared field means
                // later queries in this fragment also use it. The draft stays in the list until
                // the next get_values call drops it.
                db = dbadapter.getWritableDatabase();
                Cursor cv2 = db.rawQuery(qq, new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list on each call, so it reflects the list's current
            // contents.
            return imgList.size();
        }

        /**
         * Caches the views of one grid cell; the image view is the only one given content in this
         * adapter.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imgs;
            Button del, share;

            public MyViewHolder(final View convertView) {
                super(convertView);
                imgs = (ImageView) convertView.findViewById(R.id.item_imgs);
                del = (Button) convertView.findViewById(R.id.my_del);
                share = (Button) convertView.findViewById(R.id.my_share);

            }
        }
    }

    /**
     * Pager adapter that builds one zoomable page per draft from the shared list and loads its
     * image from the same file path as the grid.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {

        TouchImageView images;
        LoginDataBaseAdapter dbadapter;
        Context context;
        LayoutInflater inflater;
        ArrayList<Sub_Items> list;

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
            // instantiateItem returns the page view itself, so checking identity is enough to
            // match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.imglist, container, false);

            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

            Sub_Items item = list.get(position);
            File file = new File(root + "//NBusinessCard/DraftCards/Image-" + item.getTitle() + ".jpg");
            // A page whose file is missing is still added, just without a bitmap, so the page
            // count always equals the list size.
            if (file.exists()) {
                img_list.setTag(item.getTitle());
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;

                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/DraftCards/Image-" + item.getTitle() + ".jpg", options);
                imgs.setImageBitmap(bm);
            }

            // The view has to be added to the container before it is returned, because destroyItem
            // removes that same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds one draft's IMGNAME, which serves as its title, the key for both database deletes, and
     * part of its image file name.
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
