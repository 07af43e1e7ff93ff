/*
 * Shows the saved wedding cards in a two-column grid by reading image names from rows of the IMAGE
 * table with CARDTYPE 'W' and loading each JPEG from a fixed folder on external storage. Tapping a
 * grid cell opens a fullscreen dialog with a swipeable pager over the same list. That dialog's
 * share and delete buttons act on the card named by the page being scrolled. get_names rebuilds
 * the list and grid on create, on resume and when the dialog closes; both adapters delete the
 * database row of any card whose image file is missing.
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

import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * State is shared across callbacks: list is the one ArrayList handed to both adapters, and db and
 * dbadapter are replaced by each get_names call and then used by the adapters and the delete
 * handler.
 */
public class wedding_cards extends Fragment {
    RecyclerView img_list;
    String root;
    MyVerticalAdapter cadapter;
    Bitmap myBitmap;
    SharedPreference sp;
    LoginDataBaseAdapter dbadapter;
    LoginDataBaseAdapter loginDataBaseAdapter;
    /**
     * Cleared and refilled in place by get_names, so any adapter holding this reference sees the
     * new contents.
     */
    ArrayList<Sub_Items> list = new ArrayList<>();
    RelativeLayout nomsg;
    Button share, delete, edit;
    TextView text;
    ExtendedViewPager pager;
    ViewImagepagerAdapter adapter;
    SQLiteDatabase db;
    String imgname;
    int position;
    /**
     * Holds the name taken from the last clicked button's tag, because the delete confirmation
     * handler runs later and reads it from here.
     */
    String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.vertical_cards, container, false);
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // This opened helper stays open until onDestroyView closes it.
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        sp = new SharedPreference();

        LinearLayout ads_vr = (LinearLayout) rootView.findViewById(R.id.ads_vr);
        MainActivity.adds(getActivity(), ads_vr);

        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);
        // Card files are resolved as root + "//NBusinessCard/NewWeddingCard/Image-<name>.jpg"
        // throughout this class.
        root = Environment.getExternalStorageDirectory().toString();
        img_list = (RecyclerView) rootView.findViewById(R.id.vr_list);

        // Must run after nomsg and img_list are found, since get_names sets the visibility of one
        // and the adapter of the other.
        get_names();

        img_list.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Each tap builds a new dialog and pager adapter over the current list,
                        // overwriting the pager, button and text fields from any earlier tap.
                        final Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                        myview.setContentView(R.layout.mycard_view);
                        final LinearLayout ad = (LinearLayout) myview.findViewById(R.id.add_lay);
                        MainActivity.adds(getActivity(),ad);
                        pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);
                        adapter = new ViewImagepagerAdapter(getActivity(),list);
                        pager.setAdapter(adapter);
                        share = (Button) myview.findViewById(R.id.my_share);
                        delete = (Button) myview.findViewById(R.id.my_del);
                        edit = (Button) myview.findViewById(R.id.my_edit);
                        text = (TextView) myview.findViewById(R.id.names);

                        ImageView back = (ImageView) myview.findViewById(R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myview.dismiss();
                            }
                        });
                        // Sections "two" and "four" of the shared mycard_view layout are hidden in
                        // this screen.
                        LinearLayout ed = (LinearLayout)myview.findViewById(R.id.two);
                        ed.setVisibility(View.GONE);
                        LinearLayout lin = (LinearLayout)myview.findViewById(R.id.four);
                        lin.setVisibility(View.GONE);
                        text.setText("Wedding Cards");
                        // Grid and pager share the same list order, so tapping the third cell
                        // (position 2) opens the pager on page 2, the same card.
                        pager.setCurrentItem(position);
                        // Button handlers are bound in onPageScrolled, not onPageSelected, so
                        // until a scroll callback arrives the share and delete buttons have no
                        // handler from this code.
                        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                               // The position passed during a scroll is the page at the left edge,
                               // so the tag names the card on that page. The click handlers read
                               // the name from the tag rather than from a captured position.
                               share.setTag(list.get(position).title);
                                share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        name = v.getTag().toString();
                                        // Sharing happens only when the file exists; otherwise the
                                        // click does nothing.
                                        File file1 = new File(root + "//NBusinessCard/NewWeddingCard/Image-" + name + ".jpg");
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
                                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                        alert.setMessage("Are you sure want to delete this card?");
                                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                                // The file is removed first and then its row, so
                                                // that the get_names triggered by the dismiss below
                                                // rebuilds the grid without this card.
                                                File file2 = new File(root + "//NBusinessCard/NewWeddingCard/Image-" + name + ".jpg");
                                                if (file2.exists()) {
                                                    file2.delete();
                                                }
                                                // rawQuery only runs its statement when the cursor
                                                // is first accessed, so the moveToFirst call is what
                                                // makes the DELETE take effect.
                                                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{name});
                                                cv2.moveToFirst();
                                                cv2.close();
                                                // Stores the value 2 under the shared preference key
                                                // "GEN" after each confirmed deletion.
                                                sp.putInt(getActivity(), "GEN",2);
                                                myview.dismiss();

                                            }
                                        });
                                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        AlertDialog dia = alert.create();
                                        dia.show();
                                    }
                                });

                                // Re-registered on every scroll callback. Closing by back, by
                                // delete or otherwise then refreshes the grid, but only once this
                                // has been set.
                                myview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        get_names();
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
            })
        );
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginDataBaseAdapter.close();
        // dbadapter is the helper last created by get_names; since onCreateView always calls
        // get_names, it is non-null here.
        dbadapter.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the table so cards saved while this fragment was paused appear. The first
        // display therefore queries twice, once here and once in onCreateView.
        get_names();
    }
    //get all saved wedding card names
    public void get_names() {
        // The previous helper is closed before a new one is made, so at most one helper from
        // get_names is open at a time.
        if (dbadapter != null) dbadapter.close();
        dbadapter = new LoginDataBaseAdapter(getActivity());
        db = dbadapter.getReadableDatabase();
        // The newest cards come first because rows are sorted by ID descending.
        Cursor cv1 = db.rawQuery("SELECT * FROM IMAGE WHERE CARDTYPE='W' ORDER BY ID DESC", null);
        cv1.moveToFirst();
        list.clear();
        int count = cv1.getCount();
        // With no rows the empty message is shown and the list stays cleared. Otherwise the
        // do-while relies on moveToFirst having placed the cursor on the first row, so three rows
        // give three items.
        if (count == 0) {
            nomsg.setVisibility(View.VISIBLE);
        } else {
            nomsg.setVisibility(View.GONE);
            do {
                wedding_cards.Sub_Items itm = new wedding_cards.Sub_Items();
                imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));
                itm.setTitle(imgname);
                list.add(itm);
            } while (cv1.moveToNext());

        }
        cv1.close();
        // Each refresh creates a new adapter and layout manager instead of notifying the existing
        // adapter.
        cadapter = new MyVerticalAdapter(getActivity(), list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);
    }

    //sub categories class
    public class Sub_Items {
        /**
         * The IMGNAME value, used both to build the image file path and as the key for deleting
         * the row.
         */
        public String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    //Grid adapter
    public class MyVerticalAdapter extends RecyclerView.Adapter<MyVerticalAdapter.MyViewHolder> {
        ArrayList<Sub_Items> imgList;
        Context context;
        private LayoutInflater inflater;
        MyViewHolder holder;
        SharedPreference sp;

        public MyVerticalAdapter(Context context, ArrayList<Sub_Items> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.imglist, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            sp = new SharedPreference();
            // imgList is the fragment's list, so bound positions match the pager's pages.
            final wedding_cards.Sub_Items item = imgList.get(position);
            File file = new File(root + "//NBusinessCard/NewWeddingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                // Overwritten on every bind, so the grid's tag ends up holding the title of
                // whichever item was bound last.
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // BitmapFactory rounds a sample size down to a power of two, so 3 acts as 2. A
                // 1200x1600 image decodes to 600x800, which keeps grid thumbnails small in memory.
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewWeddingCard/Image-" + item.getTitle() + ".jpg", options);
                holder.imgs.setImageBitmap(bm);
            }
            else {
                // A listed card with no file on disk loses its row here but stays in list until
                // the next get_names call.
                db = dbadapter.getWritableDatabase();
                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }

        }




        @Override
        public int getItemCount() {
            return imgList.size();
        }

        /**
         * Caches the cell's views; binding sets only the image.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;
            Button del,share;



            public MyViewHolder(View convertView) {
                super(convertView);
                imgs = (ImageView) convertView.findViewById(R.id.item_imgs);
                del = (Button)convertView.findViewById(R.id.my_del);
                share = (Button)convertView.findViewById(R.id.my_share);

            }
        }
    }
    //Image SlidePagerAdapter
    public class ViewImagepagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<Sub_Items> list;
        TouchImageView images;
        LoginDataBaseAdapter dbadapter;


        // Constructor
        public ViewImagepagerAdapter(Context context,ArrayList<Sub_Items> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.my_imglist, container, false);
            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);
            final wedding_cards.Sub_Items item = list.get(position);
            File file = new File(root + "//NBusinessCard/NewWeddingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Same sampling as the grid, so a page shows the card at half its stored width and
                // height.
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewWeddingCard/Image-" + item.getTitle() + ".jpg", options);
                imgs.setImageBitmap(bm);
            }
            else {
                // Qualified with wedding_cards.this so the fragment's helper set by get_names is
                // used, not this adapter's own field of the same name.
                db = wedding_cards.this.dbadapter.getWritableDatabase();
                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }
            // The page must be added to the container before it is returned; destroyItem removes
            // the same view when the pager discards it.
            container.addView(itemView);
            return itemView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
