/*
 * Lists saved horizontal draft cards in a two-column grid and opens a full-screen, swipeable
 * viewer for edit, share and delete. get_values reads the image names from TEMP_THUMB rows with
 * CARDTYPE 'H', newest id first, into the shared list. The grid adapter and the pager adapter both
 * read that same list. Each name maps to a JPEG at NBusinessCard/DraftCards/Image-<name>.jpg on
 * external storage. Deleting a card removes its file and its IMAGE and TEMP_THUMB rows; closing
 * the viewer then reloads the list. On the first run, a backup database file is copied over
 * vcard.db before anything is read.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Temp_Drafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.TouchImageView;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class Horizontal_Drafts extends Fragment {
/**
 * loginDataBaseAdapter stays open for the fragment's view lifetime. dbadapter is recreated on
 * every get_values call and supplies the db field.
 */
LoginDataBaseAdapter loginDataBaseAdapter;
/**
 * One list instance is shared by both adapters. get_values clears it and refills it in place, so
 * both adapters see the change.
 */
ArrayList<Sub_Items> list = new ArrayList<Sub_Items>();
LoginDataBaseAdapter dbadapter;
MyHorizontalAdapter cadapter;
RecyclerView img_list;
Sub_Items itm;
LinearLayout linear;
String imgname;
Button print;
String name;
String root;
Bitmap myBitmap;
Button delete;
Button edit;
Button share;
SQLiteDatabase db;
RelativeLayout nomsg;
ImageView mview;
LinearLayout shr;
LinearLayout prt;
SharedPreference sp;
ExtendedViewPager pager;
int position;
// Adapter object
ViewImagepagerAdapter adapter;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
Bundle savedInstanceState)
{
	
	
// Inflate the layout for this fragment
View rootView = inflater.inflate(R.layout.horizontal_cards, container, false);
loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
loginDataBaseAdapter = loginDataBaseAdapter.open();

sp = new SharedPreference();

// The RESTORE flag starts at 0, so the backup copy happens once. The flag is set to 1 even if the
// copy found no backup.
if(sp.getInt(getActivity(), "RESTORE") == 0)
{
restore_db1();
   sp.putInt(getActivity(), "RESTORE", 1);	
}

nomsg = (RelativeLayout)rootView.findViewById(R.id.no);

LinearLayout ads_hr = (LinearLayout) rootView.findViewById(R.id.ads_hr);
MainActivity.adds(getActivity(), ads_hr);

// Base path for every draft image lookup. The adapters read this field as well.
root = Environment.getExternalStorageDirectory().toString();

img_list = (RecyclerView) rootView.findViewById(R.id.hr_list);

// A tap on a grid cell opens the viewer at that cell's position. Grid and pager share the list, so
// the index selects the same card.
img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
            {
            @Override public void onItemClick(View view, final int position)
{

//Show dialog
final Dialog myview = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
myview.setContentView(R.layout.mycard_view);
LinearLayout ad=(LinearLayout) myview.findViewById(R.id.add_lay);
MainActivity.adds(getActivity(), ad);
//set the viewpager
// Initiate viewpager
pager = (ExtendedViewPager) myview.findViewById(R.id.image_pager);
adapter = new ViewImagepagerAdapter(getActivity(), list);
// Set adapter to viewpager
pager.setAdapter(adapter);
share = (Button) myview.findViewById(R.id.my_share);
delete = (Button) myview.findViewById(R.id.my_del);
edit = (Button) myview.findViewById(R.id.my_edit);
print = (Button) myview.findViewById(R.id.my_print);
TextView names = (TextView) myview.findViewById(R.id.names);
ImageView back = (ImageView) myview.findViewById(R.id.back);
shr=(LinearLayout) myview.findViewById(R.id.one);
prt=(LinearLayout) myview.findViewById(R.id.four);
// The containers with ids one and four are hidden in this viewer.
shr.setVisibility(View.GONE);
prt.setVisibility(View.GONE);

names.setText("Horizontal Draft Cards");

back.setOnClickListener(new OnClickListener()
    {

@Override
public void onClick(View view)
    {
myview.dismiss();
    }
    });

// Moves the pager to the tapped card before the page listener is attached.
pager.setCurrentItem(position);

// The edit, share and delete tags and listeners are reassigned on every onPageScrolled call. Each
// button therefore acts on the card at the position the pager last reported.
pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
{
@Override
public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
edit.setTag(list.get(position).title);
edit.setOnClickListener(new OnClickListener()
    {
@Override
public void onClick(View view)
    {

// The editor finds the draft through the DRAFT preference. TEMP_VAL is reset to 0, and the host
// activity is finished before the editor starts.
sp.putString(getActivity(), "DRAFT", view.getTag().toString());
sp.putInt(getActivity(), "TEMP_VAL", 0);
Intent in = new Intent(getActivity(), Temp_Drafts_Editor.class);
getActivity().finish();
    startActivity(in);
     myview.dismiss();
    }
    });

share.setTag(list.get(position).title);
share.setOnClickListener(new OnClickListener()
    {
@Override
public void onClick(View v)
    {
name = v.getTag().toString();
              File file1 = new File(root+"//NBusinessCard/DraftCards/Image-"+ name +".jpg");

// Sharing does nothing when the draft's image file is missing.
if (file1.exists())
{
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
delete.setOnClickListener(new OnClickListener()
    {
public void onClick(View v)
    {

// The name is kept in a field because the confirmation callback runs later and reads it from
// there.
name = v.getTag().toString();
AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
alert.setMessage("Are you sure want to delete this card?");
alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialogInterface, int i)
        {
dialogInterface.dismiss();

File file2 = new File(root+"//NBusinessCard/DraftCards/Image-"+ name +".jpg");

if (file2.exists())
    {
    file2.delete();
    }
// rawQuery compiles the DELETE but runs it only when the cursor is stepped, so moveToFirst is what
// performs the deletion.
Cursor cv2 = db.rawQuery("DELETE FROM IMAGE WHERE IMGNAME=?", new String[]{name});
cv2.moveToFirst();
cv2.close();
Cursor cv3 = db.rawQuery("DELETE FROM TEMP_THUMB WHERE IMGNAME=?", new String[]{name});
cv3.moveToFirst();
cv3.close();
// Resets the DViewPos preference to 0, then closes the viewer. The dismiss listener then reloads
// the list.
sp.putInt(getActivity(), "DViewPos", 0);
myview.dismiss();

    }
    });

alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialogInterface, int i)
    {
dialogInterface.dismiss();
    }
    });
AlertDialog dia = alert.create();
dia.show();
    }
    });
// Reloading on dismiss drops deleted cards from the grid. It also rebuilds the grid adapter after
// any change made in the viewer.
myview.setOnDismissListener(new DialogInterface.OnDismissListener()
{
@Override
public void onDismiss(DialogInterface dialogInterface)
{
get_values();
    }
    });
    }

@Override
public void onPageSelected(int position)
    {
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
dbadapter.close();
}



public void onResume()
{
super.onResume();
// Refreshes the grid on every resume, including the first one, because onCreateView does not load
// the list itself.
get_values();
}


/**
 * Replaces dbadapter with a fresh one and keeps its readable database in db. db is the handle the
 * delete and bind paths later use.
 */
public void get_values()
{
if (dbadapter != null) dbadapter.close();
dbadapter = new LoginDataBaseAdapter(getActivity());
db = dbadapter.getReadableDatabase();
Cursor cv1 = db.rawQuery("SELECT * FROM TEMP_THUMB WHERE CARDTYPE='H' ORDER BY ID DESC", null);
cv1.moveToFirst();
list.clear();
int count =cv1.getCount();

// With no rows, the list stays empty and the "no cards" view shows. Otherwise the cursor already
// sits on the first row, so the do-while reads every row exactly once.
if(count == 0)
{
nomsg.setVisibility(View.VISIBLE);
}
else
{
nomsg.setVisibility(View.GONE);
do {
itm = new Sub_Items();
imgname = cv1.getString(cv1.getColumnIndex("IMGNAME"));
itm.setTitle(imgname);

list.add(itm);

}while (cv1.moveToNext());
}
cv1.close();

// A new adapter and a two-column GridLayoutManager are installed on every reload, instead of
// updating the existing adapter.
cadapter = new MyHorizontalAdapter(getActivity(), list);
img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
cadapter.notifyDataSetChanged();

img_list.setAdapter(cadapter);

}

/**
 * Returns true only when an active network exists and reports itself connected. A null active
 * network gives false.
 */
public boolean isNetworkAvailable() {
ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
{
return true;
}
else
{
return false;
}
}

/**
 * Copies Brinoria/backup1.db from external storage over the app's vcard.db, byte for byte, in
 * 1024-byte chunks. If the backup file does not exist, opening it throws before the output file is
 * opened, and the catch leaves the current database unchanged.
 */
public void restore_db1()
{


        int length;
        try {

            String root = Environment.getExternalStorageDirectory().toString();
            File dbFile = new File(root+ "/Brinoria/backup1.db");
            FileInputStream fis = new FileInputStream(dbFile);
            String outFileName = getActivity().getDatabasePath("vcard.db").getPath();

            OutputStream output = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];

            // read returns -1 at end of file, which ends the loop. Each pass writes only the bytes
            // just read.
            while ((length = fis.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }

            output.flush();

            output.close();
            fis.close();



        } catch (IOException e) {

        }





}



/**
 * Binds each draft name to a grid cell by decoding the draft's JPEG into the cell's image.
 */
public class MyHorizontalAdapter extends RecyclerView.Adapter<MyHorizontalAdapter.MyViewHolder>
{
Context context;
private LayoutInflater inflater;
ArrayList<Sub_Items> imgList;
SharedPreference sp;
MyViewHolder holder;

public  MyHorizontalAdapter (Context context, ArrayList<Sub_Items> imgList)
{
this.context = context;
inflater =   LayoutInflater.from(context);
this.imgList = imgList;

}

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
{

View view = inflater.inflate(R.layout.my_imglist, parent, false);
holder = new MyViewHolder(view);

return holder;
}

public void onBindViewHolder(MyHorizontalAdapter.MyViewHolder holder,
final int position)
{
sp = new SharedPreference();
final Sub_Items item = imgList.get(position);


// When the image file exists, it is decoded with inSampleSize 3 to reduce memory use.
File file = new File(root+"//NBusinessCard/DraftCards/Image-"+ item.getTitle() +".jpg");
if (file.exists())
{
img_list.setTag(item.getTitle());
BitmapFactory.Options options = new BitmapFactory.Options();
options.inSampleSize = 3;

Bitmap   bm = BitmapFactory.decodeFile(root+"//NBusinessCard/DraftCards/Image-"+ item.getTitle() +".jpg",options);
holder.imgs.setImageBitmap(bm);
}
else
{
// A row whose image file is missing is deleted from TEMP_THUMB through the db handle. The
// in-memory list still holds it until the next get_values.
db = dbadapter.getWritableDatabase();
Cursor cv2 = db.rawQuery("DELETE FROM TEMP_THUMB WHERE IMGNAME=?", new String[]{item.getTitle()});
cv2.moveToFirst();
cv2.close();
}

}

/*********** Create ViewHolder class to cache the views inside a list item  **********/

class MyViewHolder extends RecyclerView.ViewHolder
{
ImageView imgs;
Button share;
Button del;

public MyViewHolder(View convertView)
{
super(convertView);

imgs = (ImageView) convertView.findViewById(R.id.item_imgs);
del = (Button) convertView.findViewById(R.id.my_del);
share = (Button) convertView.findViewById(R.id.my_share);
}
}

@Override
public int getItemCount()
{
//returns the number of elements the adapter will display
return imgList.size();
}
}
/**
 * Holds one draft's IMGNAME. The title is the key for both the file path and the database rows.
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


// View Image Page Adapter
public class ViewImagepagerAdapter extends PagerAdapter
{
Context context;
ArrayList<Sub_Items> list;
LayoutInflater inflater;
LoginDataBaseAdapter dbadapter;
TouchImageView images;

/**
 * Feeds the full-screen viewer from the same shared list, one page per draft.
 */
public ViewImagepagerAdapter(Context context, ArrayList<Horizontal_Drafts.Sub_Items> list) {
    this.context = context;
    this.list = list;
}

@Override
public int getCount() {
    return list.size();
}

@Override
public boolean isViewFromObject(View view, Object object) {
        return (view == object);
}

/**
 * Inflates a page for the given position. The page's image is set only when the draft file exists,
 * so a missing file leaves the page without an image.
 */
@Override
public Object instantiateItem(ViewGroup container, int position) {
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View itemView = inflater.inflate(R.layout.imglist, container, false);
    ImageView imgs = (ImageView) itemView.findViewById(R.id.item_imgs);
    final Sub_Items item = list.get(position);
    File file = new File(root+"//NBusinessCard/DraftCards/Image-"+ item.getTitle() +".jpg");
    if (file.exists())
    {
        img_list.setTag(item.getTitle());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;

        Bitmap   bm = BitmapFactory.decodeFile(root+"//NBusinessCard/DraftCards/Image-"+ item.getTitle() +".jpg",options);
        imgs.setImageBitmap(bm);
    }
    // The page view itself is returned as the key object, which is why isViewFromObject compares
    // the two directly.
    container.addView(itemView);

    return itemView;
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view added in instantiateItem once the pager discards that position.
        container.removeView((View)object);

}
}

}
