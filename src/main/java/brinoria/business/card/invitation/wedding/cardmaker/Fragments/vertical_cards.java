/*
 * Lists saved vertical business-card projects from the IMAGE table and shows each card's JPEG from
 * external storage in a two-column grid. Tapping a card opens a full-screen swipeable viewer whose
 * buttons edit, share, delete or print the card on screen. get_names rebuilds the shared list that
 * the grid and pager adapters both read, so their indexes line up. Printing goes through start,
 * which writes a nine-up PDF to DEST on a worker thread and then hands that file to the Android
 * print framework via print. Rows whose image file is missing are deleted while they are being
 * bound.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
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
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.VDrafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Fragment state is shared across callbacks: list, name, img_name and db are written by one
 * listener and read later by another.
 */
public class vertical_cards extends Fragment {
    RecyclerView img_list;
    /**
     * DEST is a path relative to the external storage root, fixed once per view creation and read
     * by both createPdf and print's onWrite.
     */
    String imgname, DEST;
    /**
     * Single backing list for both adapters; get_names clears and refills it in place.
     */
    ArrayList<Sub_Items> list = new ArrayList<>();
    MyVerticalAdapter cadapter;
    SharedPreference sp;
    String name;
    /**
     * Used for every query; its database handle is cached in db.
     */
    LoginDataBaseAdapter dbadapter;
    SQLiteDatabase db;
    int position;
    String root;
    RelativeLayout nomsg;
    Button share, edit, delete, print;
    ViewImagepagerAdapter adapter;
    ExtendedViewPager pager;
    String img_name;
    public ProgressDialog loadingdialog;
    /**
     * Opened here and closed in onDestroyView alongside dbadapter.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.vertical_cards, container,
                false);
        sp = new SharedPreference();
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        // A value of 427, for example, gives "/Images/multiple_images427.pdf", so every print from
        // this view reuses and overwrites one file.
        Random rand = new Random();
        int value = rand.nextInt(1000);
        String num = String.valueOf(value);
        DEST = "/Images/multiple_images" + num + ".pdf";
        LinearLayout ads_vr=(LinearLayout)rootView.findViewById(R.id.ads_vr);
        MainActivity.adds(getActivity(),ads_vr);

        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);
        // Base for every card image path, built as root + "//NBusinessCard/NewVisitingCard/Image-"
        // + title + ".jpg".
        root = Environment.getExternalStorageDirectory().toString();
        dbadapter = new LoginDataBaseAdapter(getActivity());
        img_list = (RecyclerView) rootView.findViewById(R.id.vr_list);

        // Must come after nomsg and img_list are looked up, because get_names touches both.
        get_names();

        // A tap on a grid cell opens a full-screen dialog positioned on the same index in the
        // pager.
        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                name = list.get(position).title;
                final Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

                myview.setContentView(R.layout.mycard_view);

                LinearLayout ad = (LinearLayout) myview.findViewById(R.id.add_lay);
                MainActivity.adds(getActivity(), ad);

                pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);
                // Built over the same list object, so pager position n is grid position n.
                adapter = new ViewImagepagerAdapter(getActivity(), list);
                pager.setAdapter(adapter);

                share = (Button) myview.findViewById(R.id.my_share);
                delete = (Button) myview.findViewById(R.id.my_del);
                edit = (Button) myview.findViewById(R.id.my_edit);

                print = (Button) myview.findViewById(R.id.my_print);
                TextView names = (TextView) myview.findViewById(R.id.names);
                ImageView back = (ImageView) myview.findViewById(R.id.back);
                names.setText("Business Card-Vertical");
                back.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myview.dismiss();
                    }
                });
                // Opens the viewer on the tapped card rather than the first one.
                pager.setCurrentItem(position);

                // All button listeners are bound inside onPageScrolled, so the buttons act only
                // after a scroll callback has fired. Each callback re-tags them with the title at
                // the reported position, which is the leftmost visible page.
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override

                    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                        // The title travels in the view tag so the click handler reads the page it
                        // was bound for, not a shared field.
                        edit.setTag(list.get(position).title);
                        edit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The editor gets the draft name through SharedPreference under
                                // "DRAFT", with "TEMP_VAL" set to 0. The host activity is finished
                                // before the editor starts.
                                sp.putString(getActivity(), "DRAFT", v.getTag().toString());
                                sp.putInt(getActivity(), "TEMP_VAL", 0);
                                Intent in = new Intent(getActivity(), VDrafts_Editor.class);
                                getActivity().finish();
                                startActivity(in);
                                myview.dismiss();
                            }
                        });
                        share.setTag(list.get(position).title);
                        share.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                name = v.getTag().toString();
                                // For a title "Proj5" this resolves to root +
                                // "//NBusinessCard/NewVisitingCard/Image-Proj5.jpg"; if the file
                                // is absent the tap does nothing.
                                File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + name + ".jpg");
                                if (file.exists()) {


                                    Uri uri = Uri.fromFile(file);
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
                                // Stored in the field because the Yes handler below reads name
                                // when it runs, not when the dialog is built.
                                name = v.getTag().toString();
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setMessage("Are you sure want to delete this card?");
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    @Override

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The image file is removed first, then its database row.
                                        File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + name + ".jpg");
                                        if (file.exists()) {
                                            file.delete();
                                        }

                                        // rawQuery only compiles the statement. Stepping the
                                        // cursor with moveToFirst is what actually runs the
                                        // DELETE.
                                        Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?",
                                                new String[]{name});
                                        cv2.moveToFirst();
                                        cv2.close();


                                        sp.putInt(getActivity(), "GEN", 0);
                                        // Dismissing fires the dismiss listener, which calls
                                        // get_names so the deleted card drops out of the grid.
                                        myview.dismiss();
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
                        print.setTag(list.get(position).title);
                        print.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // img_name is the input createPdf reads on the worker thread.
                                img_name = v.getTag().toString();
                                start();
                            }
                        });
                        // Re-registered on every scroll. The dialog keeps only the latest
                        // listener, which refreshes the grid whenever the viewer closes.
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
        }));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both adapters were opened or used during this view's life and are released with it.
        loginDataBaseAdapter.close();
        dbadapter.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on return, for example after the editor activity or a delete, so the grid
        // reflects the table.
        get_names();
    }

    /**
     * Reads newest-first (ID DESC) vertical-card rows whose IMGNAME contains "Proj", then refills
     * list and attaches a fresh adapter.
     */
    public void get_names() {
        db = dbadapter.getReadableDatabase();
        Cursor cv1 = db.rawQuery("SELECT * FROM IMAGE WHERE CARDTYPE='V' AND IMGNAME LIKE '%Proj%' ORDER BY ID DESC", null);
        cv1.moveToFirst();
        list.clear();
        int count = cv1.getCount();
        // The count check guards the do-while. On an empty result moveToFirst fails and getString
        // would have no row to read.
        if (count == 0) {
            nomsg.setVisibility(View.VISIBLE);
        } else {
            nomsg.setVisibility(View.GONE);
            do {
                Sub_Items itm = new Sub_Items();
                imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));
                itm.setTitle(imgname);
                list.add(itm);
            } while (cv1.moveToNext());
        }
        cv1.close();
        // A new adapter and layout manager are installed on every call, so the grid is rebuilt
        // rather than diffed.
        cadapter = new MyVerticalAdapter(getActivity(), list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);

        cadapter.notifyDataSetChanged();

    }

    /**
     * Grid adapter that binds each title to its card JPEG. It works on the fragment's list, root
     * and dbadapter.
     */
    public class MyVerticalAdapter extends RecyclerView.Adapter<MyVerticalAdapter.MyViewHolder> {
        Context context;
        private LayoutInflater inflater;
        ArrayList<Sub_Items> imgList;
        MyViewHolder holder;
        SharedPreference sp;

        public MyVerticalAdapter(Context context, ArrayList<Sub_Items> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View myview = inflater.inflate(R.layout.imglist, parent, false);
            holder = new MyViewHolder(myview);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();
            Sub_Items item = imgList.get(position);
            // The title doubles as the file-name key, so the list entry and the file are tied by
            // name alone.
            File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Subsampling loads a reduced bitmap for the thumbnail instead of the full-size
                // card.
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg", options);
                holder.imgs.setImageBitmap(bm);
            } else {
                // The card image is gone, so its record is dropped too
                db = dbadapter.getWritableDatabase();
                // As with the viewer's delete, moveToFirst executes the statement. The list entry
                // stays in memory, so the cell stays blank until the next get_names.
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
         * Holds the thumbnail plus del and share buttons; this adapter attaches no listeners to
         * them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;
            Button del, share;

            public MyViewHolder(View myview) {
                super(myview);
                imgs = (ImageView) myview.findViewById(R.id.item_imgs);
                del = (Button) myview.findViewById(R.id.my_del);
                share = (Button) myview.findViewById(R.id.my_share);

            }
        }
    }

    /**
     * Pager adapter for the full-screen viewer. Pages are inflated on demand and follow the same
     * file-or-delete rule as the grid.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {
        Context context;
        TouchImageView images;
        ArrayList<Sub_Items> list;
        LoginDataBaseAdapter dbadapter;
        LayoutInflater inflater;

        public ViewImagepagerAdapter(Context context, ArrayList<Sub_Items> list) {
            this.context = context;
            this.list = list;
            // Reuses the fragment's adapter, so db here is the fragment field and is shared.
            this.dbadapter = vertical_cards.this.dbadapter;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.my_imglist, container,
                    false);
            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);
            Sub_Items item = list.get(position);
            File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {
                img_list.setTag(item.getTitle());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg", options);
                imgs.setImageBitmap(bm);
            } else {
                db = dbadapter.getWritableDatabase();
                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{item.getTitle()});
                cv2.moveToFirst();
                cv2.close();
            }
            // The page must be added to the container before returning it; destroyItem removes the
            // same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }

    /**
     * Carries only the IMGNAME value, which is also the key for the image path.
     */
    public class Sub_Items {
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String title;
    }

    /**
     * Shows a non-cancellable progress dialog, builds the PDF on a worker thread, then prints on
     * the UI thread once the worker signals.
     */
    public void start() {
        loadingdialog = new ProgressDialog(getActivity());
        loadingdialog.setMessage("Creating...");
        loadingdialog.setCancelable(false);
        loadingdialog.show();

        // Created from a click handler on the UI thread, so this Handler is bound to the main
        // looper.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                Runnable runnable = new Runnable() {


                    @Override
                    public void run() {
                        loadingdialog.dismiss();
                        print();
                    }
                };
                getActivity().runOnUiThread(runnable);
            }
        };


        Thread pdfThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Ensures the "/Images" directory under external storage exists before iText
                    // opens the output stream.
                    File file = new File(Environment.getExternalStorageDirectory().toString() + DEST);
                    file.getParentFile().mkdirs();

                    try {
                        createPdf(DEST);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    System.out.println(e.getStackTrace());
                }
                // Sent whether or not the PDF was written, so the dialog always closes and print
                // is always attempted.
                handler.sendEmptyMessage(0);
            }
        };
        pdfThread.start();

    }

    /**
     * Writes a single page with nine copies of the img_name card to external storage + dest. The
     * no-argument iText Document defaults to A4.
     */
    public void createPdf(String dest) throws IOException, DocumentException {

        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStorageDirectory().toString() + dest));
        document.open();
        document.setMargins(0, 0, 0, 0);
        Image image = Image.getInstance(Environment.getExternalStorageDirectory().toString() + "//NBusinessCard/NewVisitingCard/Image-" + img_name + ".jpg");
        // At 72 points per inch, 144 x 270 points is 2 x 3.75 inches per copy.
        image.scaleAbsolute(144, 270);

        // Nine copies of the card laid out in a 3-column grid
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        // The loop fills indices 1 through 9, giving nine cells that make three full rows of the
        // three-column table.
        PdfPCell[] cell = new PdfPCell[10];

        for (int i = 1; i <= 9; i++) {
            cell[i] = new PdfPCell();
            cell[i].addElement(image);
            cell[i].setBorder(Rectangle.NO_BORDER);
            cell[i].setPaddingTop(10);
            table.addCell(cell[i]);
        }

        document.add(table);
        document.close();

        Toast.makeText(getActivity(), "Stored in Internal Memory/Images", Toast.LENGTH_SHORT).show();
        // Printing happens from here and again from the handler in start, once the worker thread
        // finishes.
        print();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void print() {
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

        // Hands the generated PDF file over to the print framework as is
        PrintDocumentAdapter pda = new PrintDocumentAdapter() {

            // Ignores the requested page ranges, copies the whole PDF into the print framework's
            // descriptor, and reports ALL_PAGES.
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;

                try {
                    File file = new File(Environment.getExternalStorageDirectory().toString() + DEST);
                    input = new FileInputStream(file);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // read returns -1 at end of file, which ends the loop; a 0 return would also
                    // stop it.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException e) {
                    callback.onWriteFailed(e.getMessage());
                } catch (Exception e) {
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Any cancellation is reported before layout work starts. Otherwise the document is
            // described without a page count.
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback,
                                 Bundle extras) {

                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                // Passing true marks the layout as changed, so the framework follows up with
                // onWrite.
                callback.onLayoutFinished(pdi, true);
            }
        };

        // The job is requested on ISO A4 media, the same page size the PDF was built with.
        printManager.print(jobName, pda, builder.build());

    }
}
