/*
 * Shows the saved horizontal card images as a two-column grid and opens a tapped card in a
 * full-screen pager with edit, share, delete and print actions. Each card is a row in the IMAGE
 * table plus a JPEG under external storage. get_names fills the shared list from the database on
 * create, on resume and when the dialog closes, and both adapters build file paths from each title
 * in that list. Printing goes through start, which builds a PDF with nine copies of the chosen
 * image on a worker thread and then sends the file at DEST to Android's print framework. On first
 * launch the database file is first overwritten from a backup copy.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Drafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class Horizontal_cards extends Fragment {

    /**
     * Grid adapter, rebuilt on every get_names call.
     */
    MyHorizontalAdapter cadapter;
    /**
     * Shared by the grid adapter and the pager adapter; get_names clears and refills this same
     * instance, so both adapters always see the current rows.
     */
    ArrayList<Horizontal_cards.Sub_Items> list = new ArrayList<Horizontal_cards.Sub_Items>();
    /**
     * Helper used through getReadableDatabase and getWritableDatabase for all queries here; closed
     * in onDestroyView.
     */
    LoginDataBaseAdapter dbadapter;
    RelativeLayout nomsg;
    /**
     * Last handle taken from dbadapter; the dialog's delete uses it, so get_names must have run
     * before a card can be deleted.
     */
    SQLiteDatabase db;
    Horizontal_cards.Sub_Items itm;
    String imgname;
    /**
     * External storage root set in onCreateView; every image path is this plus
     * "//NBusinessCard/NewVisitingCard/Image-" + title + ".jpg".
     */
    String root;
    RecyclerView img_list;
    ExtendedViewPager pager;
    ViewImagepagerAdapter adapter;
    ImageView mview;
    /**
     * Buttons of the currently open card dialog, reassigned each time a card is tapped.
     */
    Button share, delete, edit;
    /**
     * img_name is the title createPdf prints; name is the title the share and delete handlers act
     * on.
     */
    String img_name, name;
    Button print;
    int position;

    SharedPreference sp;
    /**
     * Opened in onCreateView and closed in onDestroyView.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;

    /**
     * Restores the database once, picks a PDF name, resolves storage paths, loads the grid and
     * installs the tap handler, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.horizontal_cards, container, false);

        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // open returns the adapter, so the field is reassigned with the opened instance.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        sp = new SharedPreference();

        // RESTORE is 0 until the restore has run once. It runs before get_names so the grid reads
        // restored rows. The flag is set to 1 even when restore_db1 fails, because that method
        // swallows its IOException.
        if (sp.getInt(getActivity(), "RESTORE") == 0) {
            restore_db1();
            sp.putInt(getActivity(), "RESTORE", 1);
        }

        nomsg = (RelativeLayout) rootView.findViewById(R.id.no);

        // A random 0–999 suffix gives a new PDF name each time the view is created. For example,
        // 42 gives "/Images/multiple_images42.pdf" under external storage. DEST must be set before
        // start can run.
        int value = new Random().nextInt(1000);
        String num = String.valueOf(value);
        DEST = "/Images/multiple_images" + num + ".pdf";

        LinearLayout ads_hr = (LinearLayout) rootView.findViewById(R.id.ads_hr);

        MainActivity.adds(getActivity(), ads_hr);

        // root must be set before get_names, because binding grid items builds file paths from it.
        root = Environment.getExternalStorageDirectory().toString();
        dbadapter = new LoginDataBaseAdapter(getActivity());
        img_list = (RecyclerView) rootView.findViewById(R.id.hr_list);

        // Needs nomsg and img_list, which are assigned above.
        get_names();

        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // The full-screen dialog is built fresh on every tap, with its own pager over the
                // same list.
                final Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                myview.setContentView(R.layout.mycard_view);
                LinearLayout ad = (LinearLayout) myview.findViewById(R.id.add_lay);

                MainActivity.adds(getActivity(), ad);

                pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);
                adapter = new ViewImagepagerAdapter(getActivity(), list);
                pager.setAdapter(adapter);

                share = (Button) myview.findViewById(R.id.my_share);
                delete = (Button) myview.findViewById(R.id.my_del);
                edit = (Button) myview.findViewById(R.id.my_edit);
                print = (Button) myview.findViewById(R.id.my_print);

                TextView names = (TextView) myview.findViewById(R.id.names);
                ImageView back = (ImageView) myview.findViewById(R.id.back);
                names.setText("Business Card-Horizontal");

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myview.dismiss();
                    }
                });

                // The grid and the pager use the same list order, so the tapped index opens the
                // same card.
                pager.setCurrentItem(position);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        edit.setTag(list.get(position).getTitle());
                        edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The title is stored under DRAFT and TEMP_VAL is set to 0 for
                                // Drafts_Editor to pick up.
                                sp.putString(getActivity(), "DRAFT", v.getTag().toString());
                                sp.putInt(getActivity(), "TEMP_VAL", 0);

                                Intent in = new Intent(getActivity(), Drafts_Editor.class);
                                // The host activity is finished before the editor starts, so going
                                // back does not return to this list.
                                getActivity().finish();
                                startActivity(in);
                                myview.dismiss();
                            }
                        });


                        share.setTag(list.get(position).getTitle());
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                name = v.getTag().toString();

                                // Shares only if the JPEG exists; otherwise the tap does nothing.
                                File file1 = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + name + ".jpg");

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

                        delete.setTag(list.get(position).getTitle());
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Kept in a field because the confirmation dialog's listener reads
                                // it later.
                                name = v.getTag().toString();

                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        getActivity());

                                alert.setMessage("Are you sure want to delete this card?");

                                alert.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                dialog.dismiss();

                                                // The JPEG is removed first and then the row. The
                                                // exists check keeps an already-missing file from
                                                // stopping the row removal.
                                                File file2 = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + name + ".jpg");
                                                if (file2.exists()) {
                                                    file2.delete();
                                                }

                                                // The name is bound as a parameter. moveToFirst
                                                // makes the cursor run the statement, and closing it
                                                // releases the cursor.
                                                Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{name});
                                                cv2.moveToFirst();
                                                cv2.close();

                                                // GEN is stored as 0 after a delete.
                                                sp.putInt(getActivity(), "GEN", 0);

                                                // Dismissing triggers the dismiss listener, which
                                                // reloads the grid so the deleted card disappears.
                                                myview.dismiss();

                                            }
                                        });

                                alert.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                final AlertDialog dia = alert.create();
                                dia.show();

                            }
                        });

                        print.setTag(list.get(position).getTitle());
                        print.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // createPdf reads this field on the worker thread started by
                                // start.
                                img_name = v.getTag().toString();

                                start();
                            }

                        });

                        // Reloads the grid whenever the dialog closes, whether by back, delete or
                        // edit.
                        myview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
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

    /**
     * Closes both database helpers along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginDataBaseAdapter.close();
        dbadapter.close();
    }

    /**
     * Returns true only when there is an active network that reports connected; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reloads so that cards saved or deleted elsewhere show up when the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        get_names();

    }

    /**
     * Selects rows with CARDTYPE 'H' whose IMGNAME contains "Proj", newest ID first. It refills
     * the shared list, toggles the empty-state view and installs a fresh adapter and two-column
     * layout.
     */
    public void get_names() {

        db = dbadapter.getReadableDatabase();
        Cursor cv1 = db.rawQuery("SELECT * FROM IMAGE WHERE CARDTYPE='H' AND IMGNAME LIKE '%Proj%' ORDER BY ID DESC", null);
        cv1.moveToFirst();
        list.clear();

        int count = cv1.getCount();
        // The do-while reads a row before it tests moveToNext. The count check keeps getString
        // from running on an empty cursor, where it would throw.
        if (count == 0) {

            nomsg.setVisibility(View.VISIBLE);
        } else {
            nomsg.setVisibility(View.GONE);

            do {
                itm = new Horizontal_cards.Sub_Items();
                // Only IMGNAME is kept; it is both the file-name part and the delete key.
                imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));

                itm.setTitle(imgname);
                list.add(itm);


            } while (cv1.moveToNext());

        }
        cv1.close();

        // A new adapter and layout manager are set on each reload, so the grid always reflects the
        // refilled list.
        cadapter = new MyHorizontalAdapter(getActivity(), list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        img_list.setAdapter(cadapter);
        cadapter.notifyDataSetChanged();
    }

    /**
     * Binds the shared list to grid thumbnails and keeps a reference to the list, not a copy.
     */
    public class MyHorizontalAdapter extends RecyclerView.Adapter<MyHorizontalAdapter.MyViewHolder> {
        ArrayList<Horizontal_cards.Sub_Items> imgList;
        Context context;
        private LayoutInflater inflater;
        Horizontal_cards.MyHorizontalAdapter.MyViewHolder holder;
        SharedPreference sp;


        public MyHorizontalAdapter(Context ctx,
                                   ArrayList<Horizontal_cards.Sub_Items> imgList) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            this.imgList = imgList;

        }

        @Override
        public Horizontal_cards.MyHorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                    int viewType) {
            View view = inflater.inflate(R.layout.my_imglist, parent, false);
            holder = new Horizontal_cards.MyHorizontalAdapter.MyViewHolder(view);
            return holder;
        }

        /**
         * Loads the JPEG for the title, or deletes the database row if the file is missing.
         */
        @Override
        public void onBindViewHolder(final Horizontal_cards.MyHorizontalAdapter.MyViewHolder holder,
                                     final int position) {
            sp = new SharedPreference();

            Horizontal_cards.Sub_Items item = imgList.get(position);

            File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {

                // The grid's tag ends up holding the title of the most recently bound item.
                img_list.setTag(item.getTitle());


                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size above 1 makes the decoder produce a smaller bitmap, which keeps
                // thumbnail memory down.
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg", options);

                holder.imgs.setImageBitmap(bm);

            } else {

                // The image file is gone, so drop its record
                db = dbadapter.getWritableDatabase();
                // The item stays in the list for this pass and drops out at the next get_names.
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
         * Looks up the image and two buttons in the my_imglist item layout.
         */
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
     * Pages through the same list in the card dialog, inflating my_imglist for each page.
     */
    public class ViewImagepagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<Horizontal_cards.Sub_Items> list;
        LayoutInflater inflater;
        TouchImageView images;
        LoginDataBaseAdapter dbadapter;

        public ViewImagepagerAdapter(Context context,
                                     ArrayList<Horizontal_cards.Sub_Items> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Each page's key object is the inflated view itself, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A missing file leaves the page blank. Unlike the grid, this adapter removes no database
         * row.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.my_imglist, container,
                    false);


            ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);

            Horizontal_cards.Sub_Items item = list.get(position);

            File file = new File(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg");
            if (file.exists()) {

                img_list.setTag(item.getTitle());


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeFile(root + "//NBusinessCard/NewVisitingCard/Image-" + item.getTitle() + ".jpg", options);

                imgs.setImageBitmap(bm);

            }


            // The view must be added to the container and returned; destroyItem removes that same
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
     * Holds only the image title, which serves as both the file-name part and the database key.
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
     * Non-cancelable progress dialog shown while the PDF is written.
     */
    public ProgressDialog loadingdialog;
    LinearLayout linear;

    /**
     * Shows progress, writes the PDF off the UI thread, and then dismisses the dialog and prints
     * via the handler.
     */
    public void start() {

        loadingdialog = new ProgressDialog(getActivity());
        loadingdialog.setMessage("Creating...");
        loadingdialog.setCancelable(false);
        loadingdialog.show();

        // The Handler is created on the calling thread's looper, which is the UI thread when
        // started from the print button, so handleMessage runs there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable updateUI = new Runnable() {
                    @Override
                    public void run() {
                        loadingdialog.dismiss();
                        print();
                    }
                };
                getActivity().runOnUiThread(updateUI);
            }
        };
        Thread pdfThread = new Thread() {
            @Override
            public void run() {
                try {

                    // Creates the Images folder before createPdf opens its output stream.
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
                // Sent whether or not the PDF was written, so the progress dialog is always
                // dismissed.
                handler.sendEmptyMessage(0);


            }
        };
        pdfThread.start();

    }

    /**
     * Path relative to external storage, set in onCreateView. createPdf writes to it and onWrite
     * reads from it.
     */
    String DEST;
    Bitmap myBitmap;

    /**
     * Writes a one-page PDF holding a three-by-three table of the same card image.
     */
    public void createPdf(String dest) throws IOException, DocumentException {

        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStorageDirectory().toString() + dest));
        document.open();
        document.setMargins(0, 0, 0, 0);
        Image image = Image.getInstance(Environment.getExternalStorageDirectory().toString() + "//NBusinessCard/NewVisitingCard/" + "Image-" + img_name + ".jpg");
        // The image is scaled to fit 252 by 162 points, which at 72 points per inch is 3.5 by 2.25
        // inches. It is then turned 90 degrees.
        image.scaleToFit(252, 162);
        image.setRotationDegrees(90);

        // Three columns across the full width; the nine cells below fill exactly three rows.
        PdfPTable table = new PdfPTable(3); // 3 columns.
        table.setWidthPercentage(100);

        PdfPCell[] cell = new PdfPCell[10];

        // Indices 1 to 9 are filled, giving nine borderless cells that all share the same Image
        // object.
        for (int i = 1; i <= 9; i++) {
            cell[i] = new PdfPCell();
            cell[i].addElement(image);
            cell[i].setBorder(Rectangle.NO_BORDER);
            table.addCell(cell[i]);
        }

        document.add(table);
        document.close();
        Toast.makeText(getActivity(), "Stored in Internal Memory/Images", Toast.LENGTH_SHORT).show();
        print();
    }

    /**
     * Sends the PDF at DEST to the system print service as one job named after the app.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)

    public void print() {


        //Get the PrintManager
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

        //Set job name, which will be displayed in the print queue
        String jobName = getString(R.string.app_name) + " Document";

        //Create a PrintAttributes object
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        // A4 matches the default page size of an iText Document.
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

        //Adapter that streams the generated PDF to the print service
        PrintDocumentAdapter pda = new PrintDocumentAdapter() {

            // Copies the whole PDF byte for byte, whatever pages are requested, and reports
            // ALL_PAGES.
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, final WriteResultCallback callback) {

                InputStream input = null;
                OutputStream output = null;

                try {
                    File file = new File(Environment.getExternalStorageDirectory().toString() + DEST);
                    input = new FileInputStream(file);

                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // read returns -1 at end of file, so the loop stops once nothing more is read.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    //Print the entire document.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException ee) {
                    // A missing PDF file is reported to the print framework as a failed write.
                    callback.onWriteFailed(ee.getMessage());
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

            // Finishes layout unless the job is cancelled. Passing true says the content changed,
            // so the framework asks for a new write.
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // No page count is given, so the print framework works it out from the PDF.
                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(
                        PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();

                callback.onLayoutFinished(pdi, true);
            }
        };

        printManager.print(jobName, pda, builder.build());

    }


    // Copies the backup database from external storage over the app's database
    public void restore_db1() {
        // Replaces vcard.db byte for byte with the backup file. If the backup is missing,
        // FileNotFoundException lands in the empty catch and the database is left as it was.
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File dbFile = new File(root + "/CardStudio/backup1.db");

            FileInputStream fis = new FileInputStream(dbFile);

            // getDatabasePath gives the file's location in the app's private databases folder.
            String outFileName = getActivity().getDatabasePath("vcard.db").getPath();

            OutputStream output = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            fis.close();
        } catch (IOException e) {
        }
    }
}
