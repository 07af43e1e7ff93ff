/*
 * Keeps the card maker's local SQLite file. It defines twelve tables for personal and wedding
 * details, card images, notifications and saved designs, and offers one insert or update method
 * per kind of row. The helper base class calls onCreate on a fresh install, or onUpgrade when the
 * version number rises. onUpgrade adds the styling and blob columns to older tables, then reruns
 * the IF NOT EXISTS statements to create any table still missing. Callers must call open() first,
 * because every write goes through the shared db field it fills. Most updates find rows by a
 * project, profile or image name, often together with the row's old text; notifications are found
 * by row id.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDataBaseAdapter extends SQLiteOpenHelper {
    /**
     * Null until open() runs, and every insert and update method writes through it. Calling one of
     * them earlier throws a NullPointerException; in the methods wrapped in try/catch, that
     * exception is caught and the write is skipped without notice.
     */
    public SQLiteDatabase db;
    /**
     * This must match the table name in CREATE_NOTIFY, since the notify methods use it in place
     * of a literal.
     */
    String notifyTable = "notify";
    /**
     * MOBILENUM is text, so a number such as 0987 keeps its leading zero.
     */
    static final String CREATE_PERSONAL = "CREATE TABLE IF NOT EXISTS PERSONAL(ID integer primary key autoincrement,NAME  text,DESIGNATION varchar,PLANT varchar,WEB varchar,MOBILENUM varchar,EMAILID varchar,ADDRESS varchar,PROFILENAME varchar);";
    static final String CREATE_IMAGE = "CREATE TABLE IF NOT EXISTS IMAGE(ID integer primary key autoincrement,IMGNAME varchar,CARDTYPE text);";
    /**
     * isshow takes its default of 0 because insert_notify never sets it; isclose is set by
     * insert_notify and changed by update_notify.
     */
    static final String CREATE_NOTIFY = "CREATE TABLE IF NOT EXISTS notify (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR);";
    static final String CREATE_WEDDING = "CREATE TABLE IF NOT EXISTS WEDDING(ID integer primary key autoincrement,GNAME varchar,BNAME varchar,DATE varchar,BRIEF varchar,TIME varchar,LOCATION varchar,PROFILE varchar)";
    /**
     * The BOLD, ITALIC and UNDERLINE columns here, in TEMP and in WEDDING_PRO, and IMAGES in
     * BACKGROUND_TEMPS, must match the ALTER statements in onUpgrade, so a fresh install and an
     * upgraded file end with the same columns. Positions, sizes and rotations are stored as text,
     * so callers parse them back.
     */
    static final String CREATE_DRAFTS = "CREATE TABLE IF NOT EXISTS DRAFTS(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,VLS varchar,TYPEFACE varchar,COLOR varchar,POSX varchar,POSY varchar,TXT_SIZ varchar,ROTATION varchar,IMAGES varchar,IMG_X varchar,IMG_Y varchar,MODE varchar,BOLD varchar,ITALIC varchar,UNDERLINE varchar);";
    static final String CREATE_TEMP = "CREATE TABLE IF NOT EXISTS TEMP(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,VALS varchar,TYPE varchar,COLOR varchar,POSX varchar,POSY varchar,TXT_SIZ varchar,ROTATION varchar,BOLD varchar,ITALIC varchar,UNDERLINE varchar);";
    static final String CREATE_BACKGROUND = "CREATE TABLE IF NOT EXISTS BACKGROUND(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,BTYPE varchar,BVAL varchar);";
    static final String CREATE_DRAFT_IMAGES = "CREATE TABLE IF NOT EXISTS DRAFT_IMAGES(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,IMG varchar,UID varchar,POSX varchar,POSY varchar,SCALE varchar,ROTATION varchar);";
    static final String CREATE_TEMP_THUMB = "CREATE TABLE IF NOT EXISTS TEMP_THUMB(ID integer primary key autoincrement,IMGNAME varchar,CARDTYPE text);";
    static final String CREATE_BACKGROUND_TEMPS = "CREATE TABLE IF NOT EXISTS BACKGROUND_TEMPS(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,BTYPE varchar,BVAL varchar,IMAGES blob);";
    static final String CREATE_WEDDING_PRO = "CREATE TABLE IF NOT EXISTS WEDDING_PRO(ID integer primary key autoincrement,PROJ varchar,VAL varchar,COLOR varchar,FONT varchar,BOLD varchar,ITALIC varchar,UNDERLINE varchar);";
    static final String CREATE_ICONS = "CREATE TABLE IF NOT EXISTS ICONS(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,PROJNAME varchar,IMG varchar,UID varchar,POSX varchar,POSY varchar,SCALE varchar,ROTATION varchar);";

    static final String DATABASE_NAME = "vcard.db";
    /**
     * Raising this number makes the helper call onUpgrade on devices whose file has a lower
     * version. Lowering it runs the base class's default downgrade handling instead, which throws.
     */
    private static final int DATABASE_VERSION = 60;

    Context context;

    public LoginDataBaseAdapter(Context context) {
        // The null cursor factory selects the default cursors. The file is not opened here, only
        // on the first getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public LoginDataBaseAdapter open() throws SQLException {
        // On the first call on a device this creates or upgrades the file through onCreate or
        // onUpgrade before returning. Returning this lets callers write new
        // LoginDataBaseAdapter(ctx).open().
        db = getWritableDatabase();
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so onUpgrade can rerun this whole method without
        // touching tables or rows that already exist.
        db.execSQL(CREATE_PERSONAL);
        db.execSQL(CREATE_IMAGE);
        db.execSQL(CREATE_NOTIFY);
        db.execSQL(CREATE_WEDDING);
        db.execSQL(CREATE_DRAFTS);
        db.execSQL(CREATE_TEMP);
        db.execSQL(CREATE_BACKGROUND);
        db.execSQL(CREATE_DRAFT_IMAGES);
        db.execSQL(CREATE_TEMP_THUMB);
        db.execSQL(CREATE_BACKGROUND_TEMPS);
        db.execSQL(CREATE_WEDDING_PRO);
        db.execSQL(CREATE_ICONS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper only calls onUpgrade when the stored version is lower than DATABASE_VERSION,
        // so this test passes on each call. The ALTERs run whatever older version the file had,
        // and addColumn absorbs the ones already applied.
        if (newVersion > oldVersion) {

            // On a file from before the styling columns existed, this adds BOLD to DRAFTS. On a
            // file that already went through this step, SQLite reports a duplicate column and
            // addColumn ignores it.
            addColumn(db, "ALTER TABLE DRAFTS ADD COLUMN BOLD varchar");
            addColumn(db, "ALTER TABLE DRAFTS ADD COLUMN ITALIC varchar");
            addColumn(db, "ALTER TABLE DRAFTS ADD COLUMN UNDERLINE varchar");

            addColumn(db, "ALTER TABLE TEMP ADD COLUMN BOLD varchar");
            addColumn(db, "ALTER TABLE TEMP ADD COLUMN ITALIC varchar");
            addColumn(db, "ALTER TABLE TEMP ADD COLUMN UNDERLINE varchar");

            addColumn(db, "ALTER TABLE WEDDING_PRO ADD COLUMN BOLD varchar");
            addColumn(db, "ALTER TABLE WEDDING_PRO ADD COLUMN ITALIC varchar");
            addColumn(db, "ALTER TABLE WEDDING_PRO ADD COLUMN UNDERLINE varchar");

            // Rows already in the table get NULL in the new IMAGES column.
            addColumn(db, "ALTER TABLE BACKGROUND_TEMPS ADD COLUMN IMAGES blob");
        }
        // Runs after the ALTERs to create any table the old file lacks, with its full current
        // column list. The tables altered above already exist, so their CREATE statements do
        // nothing here.
        onCreate(db);

    }

    /** Runs an ALTER TABLE ... ADD COLUMN; a table that was created with the column keeps it. */
    private static void addColumn(SQLiteDatabase db, String alter) {
        try {
            db.execSQL(alter);
        } catch (SQLiteException e) {
            // String.valueOf turns a null message into the text "null", so this check cannot
            // throw. Any other error, such as a syntax error, is rethrown and propagates out of
            // onUpgrade.
            if (!String.valueOf(e.getMessage()).contains("duplicate column")) throw e;
        }
    }

    /**
     * Adds one styled text item of a project. Its VAL text later serves, with PROJ, as the key for
     * update_wd, so two items with the same text in one project are both changed by one update.
     */
    public void insert_wd(String projname, String val, String clr, String font, String bold, String italic, String underline) {
        ContentValues value = new ContentValues();
        value.put("PROJ", projname);
        value.put("VAL", val);
        value.put("COLOR", clr);
        value.put("FONT", font);
        value.put("BOLD", bold);
        value.put("ITALIC", italic);
        value.put("UNDERLINE", underline);
        this.db.insert("WEDDING_PRO", null, value);
    }

    /**
     * Finds rows by project and the item's previous text upd, then writes val over it; editing
     * "John" to "Johnny" passes upd="John" and val="Johnny". String.valueOf on a null key yields
     * the text "null", which matches only rows holding that string and never SQL NULL. With no
     * match nothing changes and no error is raised.
     */
    public void update_wd(String projname, String upd, String val, String clr, String font, String bold, String italic, String underline) {
        ContentValues value = new ContentValues();
        value.put("PROJ", projname);
        value.put("VAL", val);
        value.put("COLOR", clr);
        value.put("FONT", font);
        value.put("BOLD", bold);
        value.put("ITALIC", italic);
        value.put("UNDERLINE", underline);
        this.db.update("WEDDING_PRO", value, "PROJ=? AND VAL=?", new String[]{String.valueOf(projname), String.valueOf(upd)});
    }

    /**
     * Stores a placed icon keyed by project and UID; position, scale and rotation are kept as
     * text.
     */
    public void insert_icon(String projname, String img, String uid, String x, String y, String scale, String rot) {
        ContentValues value = new ContentValues();
        value.put("PROJNAME", projname);
        value.put("IMG", img);
        value.put("UID", uid);
        value.put("POSX", x);
        value.put("POSY", y);
        value.put("SCALE", scale);
        value.put("ROTATION", rot);
        this.db.insert("ICONS", null, value);
    }

    /**
     * IMG is not put into the values, so it stays as stored; every ICONS row of the project with
     * this UID gets the new placement.
     */
    public void update_icons(String projname, String uid, String x, String y, String scale, String rot) {
        ContentValues value = new ContentValues();
        value.put("PROJNAME", projname);
        value.put("UID", uid);
        value.put("POSX", x);
        value.put("POSY", y);
        value.put("SCALE", scale);
        value.put("ROTATION", rot);
        this.db.update("ICONS", value, "PROJNAME=? AND UID=?", new String[]{String.valueOf(projname), String.valueOf(uid)});
    }


    /**
     * Shorter overload: BOLD, ITALIC and UNDERLINE are not put, so the new row holds NULL in them.
     */
    public void insert_wd(String projname, String val, String clr, String font) {
        ContentValues value = new ContentValues();
        value.put("PROJ", projname);
        value.put("VAL", val);
        value.put("COLOR", clr);
        value.put("FONT", font);
        this.db.insert("WEDDING_PRO", null, value);
    }

    /**
     * Unlike the longer overload, this keeps the stored BOLD, ITALIC and UNDERLINE values, because
     * only the columns put into ContentValues are written.
     */
    public void update_wd(String projname, String upd, String val, String clr, String font) {
        ContentValues value = new ContentValues();
        value.put("PROJ", projname);
        value.put("VAL", val);
        value.put("COLOR", clr);
        value.put("FONT", font);
        this.db.update("WEDDING_PRO", value, "PROJ=? AND VAL=?", new String[]{String.valueOf(projname), String.valueOf(upd)});
    }

    /**
     * Same shape as insert_icon but writes to DRAFT_IMAGES, so the two tables hold separate image
     * lists.
     */
    public void insert_draftimg(String projname, String img, String uid, String x, String y, String scale, String rot) {
        ContentValues value = new ContentValues();
        value.put("PROJNAME", projname);
        value.put("IMG", img);
        value.put("UID", uid);
        value.put("POSX", x);
        value.put("POSY", y);
        value.put("SCALE", scale);
        value.put("ROTATION", rot);
        this.db.insert("DRAFT_IMAGES", null, value);
    }

    /**
     * Matches by project and UID like update_icons; IMG stays as stored.
     */
    public void update_draftimg(String projname, String uid, String x, String y, String scale, String rot) {
        ContentValues value = new ContentValues();
        value.put("PROJNAME", projname);
        value.put("UID", uid);
        value.put("POSX", x);
        value.put("POSY", y);
        value.put("SCALE", scale);
        value.put("ROTATION", rot);
        this.db.update("DRAFT_IMAGES", value, "PROJNAME=? AND UID=?", new String[]{String.valueOf(projname), String.valueOf(uid)});
    }

    /**
     * Any exception inside is caught and dropped, so the caller gets no sign of a failed write.
     * The row id that insert returns, -1 on failure, is discarded too.
     */
    public void insert_bg(String projname, String btype, String bval, byte[] blb) {
        try {
            ContentValues value = new ContentValues();
            value.put("PROJNAME", projname);
            value.put("BTYPE", btype);
            value.put("BVAL", bval);
            value.put("IMAGES", blb);
            this.db.insert("BACKGROUND_TEMPS", null, value);
        } catch (Exception e) {

        }
    }

    /**
     * Matches on PROJNAME alone, so every BACKGROUND_TEMPS row of the project receives the same
     * type, value and image bytes. A project with no row gets nothing here, so insert_bg must come
     * first.
     */
    public void update_bg(String projname, String btype, String bval, byte[] blb) {
        try {
            ContentValues value = new ContentValues();
            value.put("BTYPE", btype);
            value.put("BVAL", bval);
            value.put("IMAGES", blb);
            value.put("PROJNAME", projname);
            this.db.update("BACKGROUND_TEMPS", value, "PROJNAME=?", new String[]{String.valueOf(projname)});
        } catch (Exception e) {

        }
    }

    /**
     * Writes one text layer of a draft into DRAFTS. The text goes to VLS, which update_draft and
     * update_draft_tch later use with the project name to find this row; errors are dropped as in
     * insert_bg.
     */
    public void insert_draft(String projname, String values, String type, String color, String x, String y, String size, String rot, String bold, String italic, String underline) {
        try {
            ContentValues value = new ContentValues();
            value.put("PROJNAME", projname);
            value.put("VLS", values);
            value.put("TYPEFACE", type);
            value.put("COLOR", color);
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            value.put("BOLD", bold);
            value.put("ITALIC", italic);
            value.put("UNDERLINE", underline);
            this.db.insert("DRAFTS", null, value);
        } catch (Exception e) {

        }

    }

    /**
     * u_name is the layer's current VLS text and values is its replacement. After a text change,
     * the next update must pass the new text as u_name, or no row matches.
     */
    public void update_draft(String projname, String u_name, String values, String type, String color, String x, String y, String size, String rot, String bold, String italic, String underline) {
        try {
            ContentValues value = new ContentValues();
            value.put("PROJNAME", projname);
            value.put("VLS", values);
            value.put("TYPEFACE", type);
            value.put("COLOR", color);
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            value.put("BOLD", bold);
            value.put("ITALIC", italic);
            value.put("UNDERLINE", underline);
            this.db.update("DRAFTS", value, "PROJNAME=? AND VLS=?", new String[]{String.valueOf(projname), String.valueOf(u_name)});
        } catch (Exception e) {

        }
    }

    /**
     * Writes only position, size and rotation, leaving text, typeface, color and styling as
     * stored; rows are found as in update_draft.
     */
    public void update_draft_tch(String projname, String u_name, String x, String y, String size, String rot) {
        try {
            ContentValues value = new ContentValues();
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            this.db.update("DRAFTS", value, "PROJNAME=? AND VLS=?", new String[]{String.valueOf(projname), String.valueOf(u_name)});
        } catch (Exception e) {

        }
    }

    /**
     * Mirrors insert_draft for TEMP, whose text column is VALS and typeface column is TYPE instead
     * of VLS and TYPEFACE.
     */
    public void insert_temp(String name, String val, String type, String color, String x, String y, String size, String rot, String bold, String italic, String underline) {
        try {
            ContentValues value = new ContentValues();
            value.put("PROJNAME", name);
            value.put("VALS", val);
            value.put("TYPE", type);
            value.put("COLOR", color);
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            value.put("BOLD", bold);
            value.put("ITALIC", italic);
            value.put("UNDERLINE", underline);
            this.db.insert("TEMP", null, value);
        } catch (Exception e) {

        }
    }

    /**
     * Same matching rule as update_draft but on VALS: the old text u_name finds the row and values
     * replaces it.
     */
    public void update_temp(String projname, String u_name, String values, String type, String color, String x, String y, String size, String rot, String bold, String italic, String underline) {
        try {
            ContentValues value = new ContentValues();
            value.put("PROJNAME", projname);
            value.put("VALS", values);
            value.put("TYPE", type);
            value.put("COLOR", color);
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            value.put("BOLD", bold);
            value.put("ITALIC", italic);
            value.put("UNDERLINE", underline);
            this.db.update("TEMP", value, "PROJNAME=? AND VALS=?", new String[]{String.valueOf(projname), String.valueOf(u_name)});
        } catch (Exception e) {

        }
    }

    /**
     * Position-only counterpart of update_temp, matching rows the same way.
     */
    public void update_temp_tch(String projname, String u_name, String x, String y, String size, String rot) {
        try {
            ContentValues value = new ContentValues();
            value.put("POSX", x);
            value.put("POSY", y);
            value.put("TXT_SIZ", size);
            value.put("ROTATION", rot);
            this.db.update("TEMP", value, "PROJNAME=? AND VALS=?", new String[]{String.valueOf(projname), String.valueOf(u_name)});
        } catch (Exception e) {

        }
    }

    /**
     * The id comes from AUTOINCREMENT and isshow from its default; close is stored in isclose.
     */
    public void insert_notify(String title, String message, String date, String time, int close, String type) {
        ContentValues value = new ContentValues();
        value.put("title", title);
        value.put("message", message);
        value.put("date", date);
        value.put("time", time);
        value.put("isclose", close);
        value.put("type", type);
        this.db.insert(notifyTable, null, value);
    }

    public void update_notify(int close, int id) {
        ContentValues value = new ContentValues();
        value.put("isclose", close);
        // The int id is placed in the where clause as a quoted literal, so id 5 gives id='5'.
        // SQLite converts that text to an integer when comparing it with the integer id column, so
        // it matches row 5.
        this.db.update(notifyTable, value, "id='" + id + "'", null);
    }


    /**
     * brief_date is stored in BRIEF; PROFILE is the key updateWedding later uses to find the row.
     */
    public void insertWedding(String gname, String bname, String date, String brief_date, String time, String loc, String profilename) {
        ContentValues newValues = new ContentValues();
        newValues.put("GNAME", gname);
        newValues.put("BNAME", bname);
        newValues.put("DATE", date);
        newValues.put("TIME", time);
        newValues.put("BRIEF", brief_date);
        newValues.put("LOCATION", loc);
        newValues.put("PROFILE", profilename);
        this.db.insert("WEDDING", null, newValues);
    }


    //To update the wedding data in wedding table

    public void updateWedding(String item, String gname, String bname, String date, String brief, String time, String loc, String profilename) {
        // item is the current PROFILE value and profilename is the one written, so a profile can
        // be renamed. Every row with that profile is overwritten.
        ContentValues newValues = new ContentValues();
        newValues.put("GNAME", gname);
        newValues.put("BNAME", bname);
        newValues.put("DATE", date);
        newValues.put("BRIEF", brief);
        newValues.put("TIME", time);
        newValues.put("LOCATION", loc);
        newValues.put("PROFILE", profilename);
        this.db.update("WEDDING", newValues, "PROFILE=?", new String[]{String.valueOf(item)});
    }

    // To insert data value to personal table
    public void insertEntry(String name, String desg, String plant, String web, String mobile, String emailid, String addr, String profilename) {
        // PROFILENAME is the value updateEntry later matches on.
        ContentValues newValues = new ContentValues();
        newValues.put("NAME", name);
        newValues.put("DESIGNATION", desg);
        newValues.put("PLANT", plant);
        newValues.put("WEB", web);
        newValues.put("MOBILENUM", mobile);
        newValues.put("EMAILID", emailid);
        newValues.put("ADDRESS", addr);
        newValues.put("PROFILENAME", profilename);

        this.db.insert("PERSONAL", null, newValues);
    }

    // To update the values in personal table
    public void updateEntry(String item, String name, String desg, String plant, String web, String mobile, String emailid, String addr, String profile) {
        // Matches PROFILENAME against item and may replace it with profile, so a rename passes the
        // old name as item. A null item becomes the text "null" and matches no row stored as SQL
        // NULL.
        ContentValues updatevalues = new ContentValues();
        updatevalues.put("NAME", name);
        updatevalues.put("DESIGNATION", desg);
        updatevalues.put("PLANT", plant);
        updatevalues.put("WEB", web);
        updatevalues.put("MOBILENUM", mobile);
        updatevalues.put("EMAILID", emailid);
        updatevalues.put("ADDRESS", addr);
        updatevalues.put("PROFILENAME", profile);
        this.db.update("PERSONAL", updatevalues, "PROFILENAME=?", new String[]{String.valueOf(item)});
    }

    /**
     * TEMP_THUMB has the same columns as IMAGE but is a separate table, so these rows never appear
     * in IMAGE.
     */
    public void insert_temp_thumb(String imgname, String type) {
        ContentValues value = new ContentValues();
        value.put("IMGNAME", imgname);
        value.put("CARDTYPE", type);
        this.db.insert("TEMP_THUMB", null, value);
    }


    // To insert image name and card type of each card
    public void insertname(String imgname, String type) {
        // IMGNAME has no uniqueness rule, so inserting the same name twice makes two rows, which
        // updatename then changes together.
        ContentValues value = new ContentValues();
        value.put("IMGNAME", imgname);
        value.put("CARDTYPE", type);
        this.db.insert("IMAGE", null, value);
    }

    // To update the card type of the image with the given name
    public void updatename(String imgname, String type) {
        // IMGNAME is written back with its own value, so only CARDTYPE actually changes. Every row
        // with that name is updated, and no row is created if the name is absent.
        ContentValues value = new ContentValues();
        value.put("IMGNAME", imgname);
        value.put("CARDTYPE", type);
        this.db.update("IMAGE", value, "IMGNAME=?", new String[]{String.valueOf(imgname)});
    }
}
