/*
 * Lets the user edit the text of a BubbleTextView together with its font, colour and bold, italic
 * and underline flags, and shows the result live in a preview rendered from an HTML string. The
 * constructors build and wire every view through initView. setBubbleTextView then loads the
 * current values, and the done button checks the length before done() closes the dialog and passes
 * the text, font name, colour string and three flags to the registered CompleteCallBack. Fonts and
 * colours can be chosen two ways. The inline grids apply at once to the editor and prev_txt, while
 * the picker dialogs restyle the separate preview TextView and write choices to SharedPreference1
 * under keys ending in Editor.str. All listeners and inner adapters share the dialog's fields, so
 * the callback receives whatever the last handler to run left in fontt, c and the flags.
 */
package brinoria.business.card.invitation.wedding.cardmaker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference1;
import brinoria.business.card.invitation.wedding.cardmaker.materialcolorpicker.ColorPicker;

public class BubbleInputDialog extends Dialog {
    private static final int MAX_COUNT = 33;
    private final String defaultStr;
    private TextView tv_action_done;
    private EditText et_bubble_input;
    private CompleteCallBack mCompleteCallBack;
    private Context mContext;
    private BubbleTextView bubbleTextView;
    private Button font,color;
    /**
     * preview is a separate TextView from prev_txt: the picker dialogs behind the font and colour
     * buttons restyle preview, while the inline grids, the toggles and the text watcher update
     * prev_txt.
     */
    private TextView preview;
    private TextView tv_show_count;
    GridView cgrid,fgrid;
    ImageButton bld,it,ul;
    TextView prev_txt;
    /**
     * In the code shown sp is only read, for the checked row in the font list; sp1 is read and
     * written under keys ending in Editor.str, namely "colors", "face" and "pos".
     */
    SharedPreference sp;
    SharedPreference1 sp1;
    CheckedTextView textView;
    /**
     * colors is the int form of the last colour chosen by any swatch, picker or grid cell, and
     * done() overwrites it with the editor's current text colour; cl receives a copy of colors
     * whenever the swatch dialog closes.
     */
    int colors=Color.BLACK,clrv=Color.BLACK,cl=Color.BLACK;
    /**
     * fontt and c are the values that reach the callback: fontt is a font_style name without the
     * ".ttf" suffix and c a colour string, defaulting to the first font and "#000000".
     */
    String fontt="Aaargh",c="#000000";
    /**
     * Each name is the base of an asset file loaded as name + ".ttf", so every entry must exist in
     * assets or Typeface.createFromAsset throws. The same index is used by the font grid, the list
     * dialog and the stored "pos" value, so reordering the array changes what a stored position
     * means.
     */
    String[] font_style = new String[] { "Aaargh", "Ariali", "Calligraffiti", "Capsuula", "CaviarDreams","Chantelli","Font4","Font5","Lucida","Monotype","ProFontWindows","Timesi","Typography","my_epic","my_heart","thin_king","touch","tt_bricks" };
    /**
     * The array holds 85 entries, but ColorAdapter draws a swatch only for indices 0 to 83; the
     * cell at index 84 becomes the button that opens ColorPicker, so that last hex value is never
     * shown as a swatch.
     */
    String[] colors_value = new String[] { "#ef9a9a", "#e57373", "#ef5350", "#f44336", "#e53935","#f48fb1", "#f06292", "#ec407a", "#e91e63", "#d81b60","#ce93d8","#ba68c8", "#ab47bc", "#9c27b0", "#8e24aa","#9575cd", "#7e57c2", "#673ab7", "#5e35b1", "#512da8","#7986cb","#5c6bc0" ,"#3f51b5", "#3949ab", "#303f9f","#64b5f6","#42a5f5",  "#2196f3",   "#1e88e5", "#1976d2",
            "#81d4fa", "#4fc3f7", "#29b6f6", "#03a9f4",  "#039be5", "#80cbc4", "#4db6ac", "#26a69a", "#009688", "#00897b","#a5d6a7", "#81c784", "#66bb6a", "#4caf50", "#43a047", "#c5e1a5",  "#aed581", "#9ccc65", "#8bc34a", "#7cb342","#e6ee9c", "#dce775", "#d4e157", "#cddc39", "#c0ca33","#ffd54f", "#ffca28", "#ffc107",  "#ffb300", "#ffa000",  "#ffb74d", "#ffa726", "#ff9800", "#fb8c00", "#f57c00", "#ff8a65", "#ff7043", "#ff5722",    "#f4511e", "#e64a19",
            "#a1887f", "#8d6e63", "#795548",  "#6d4c41", "#5d4037","#bdbdbd", "#9e9e9e", "#757575",  "#616161", "#424242",
            "#455a64", "#37474f", "#263238", "#000000","#ffffff"};
    MArrayAdapter fntadapter;
    FontsAdapter fontsadapter;
    ColorAdapter coloradapter;
    /**
     * Written by ColorAdapter.getView on every call, so it only ever holds the most recently built
     * colour cell.
     */
    View rowView;
    /**
     * Each flag has two values, the single letter when on and "n" plus the letter when off. The
     * handlers compare these exact strings and pass them unchanged to the callback;
     * setBubbleTextView and the text watcher treat any value other than the letter as off.
     */
    String bold="nb",italic="ni",underline="nu";
    /**
     * While this is true, onTextChanged returns without rebuilding html; it is set only around the
     * preview update inside the watcher.
     */
    boolean ignoreChange=false;
    /**
     * html holds the markup last rendered into prev_txt. An empty string means it has not been
     * built yet, which the bold, italic and underline handlers check before seeding it from the
     * editor text. text keeps the editor text as loaded by setBubbleTextView.
     */
    String html="",clrs,text="";
    /**
     * Uses a translucent, title-less theme and calls initView at once, so every view and listener
     * exists before setBubbleTextView is called; bubbleTextView stays null until then, and done()
     * passes it to the callback as it is.
     */
    public BubbleInputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        initView();
    }

    /**
     * Same as the other constructor but stores the target view first; setBubbleTextView still has
     * to run to load its text, font, colour and flags.
     */
    public BubbleInputDialog(Context context, BubbleTextView bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        this.bubbleTextView = bubbleTextView;
        initView();
    }

   /**
    * tf holds the typeface last picked in the font grid or the font list dialog, and the list
    * dialog applies it to preview when it closes; tf1 is the typeface loaded from
    * setBubbleTextView's font name.
    */
   Typeface tf,tf1,tfm,tfa,tfe,tfc,tfw,tfd,tfn;

    /**
     * Loads a target view and its current settings into the dialog: s is the raw text, f a
     * font_style name or empty, cl a colour string or empty, and b, i and u the flag strings. It
     * needs initView to have run, since it recolours the three toggle buttons and fills the editor
     * and prev_txt.
     */
    public void setBubbleTextView(BubbleTextView clipView,String s,String f,String cl,String b,String i,String u) {
        bubbleTextView = clipView;
        fontt=f;
        c=cl;
        bold=b;
        italic=i;
        underline=u;
        // Newlines are swapped for "<br />" because Html.fromHtml treats a bare newline as
        // whitespace. For example, "Hi\nAll" becomes "Hi<br />All" and renders on two lines.
        String str = System.getProperty("line.separator");
        html = s.replaceAll(str, "<br />");
        // The toggle buttons' GradientDrawable backgrounds show state: "#ffeb3b" marks a flag as
        // on, and each button has its own off colour, the same one its click handler restores. The
        // cast requires each button's background to be a GradientDrawable.
        if (bold.equals("b")) {
            // Wrapping runs bold, then italic, then underline, so "Hi" with all three becomes
            // "<u><i><b>Hi</b></i></u>".
            html = "<b>" + html + "</b>";
            GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#f50057"));
        }
        if (italic.equals("i")) {
            html = "<i>" + html + "</i>";
            GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#3f51b5"));
        }
        if (underline.equals("u")) {
            html = "<u>" + html + "</u>";
            GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#2196f3"));
        }
        // The flags are assigned before this call because setText fires the text watcher, which
        // rebuilds html from the editor text and the flags; with the flags already set, that
        // rebuild yields the same markup as the one built above.
        et_bubble_input.setText(s);
        Spanned sp = Html.fromHtml(html);
        prev_txt.setText(sp);
        text=et_bubble_input.getText().toString();
        // An empty font name falls back to the first entry, "Aaargh"; any other value must match
        // an asset name exactly.
        if (f.equals(""))
            tf1 = Typeface.createFromAsset(getContext().getAssets(), "Aaargh" + ".ttf");
        else
            tf1 = Typeface.createFromAsset(getContext().getAssets(), f + ".ttf");
        // An empty colour string means black; any other value goes to Color.parseColor, which
        // throws IllegalArgumentException unless it is a "#rrggbb"-style string or a colour name
        // it knows.
        if (cl.equals("")) {
            et_bubble_input.setTextColor(Color.BLACK);
            prev_txt.setTextColor(Color.BLACK);
        }else {
            et_bubble_input.setTextColor(Color.parseColor(cl));
            prev_txt.setTextColor(Color.parseColor(cl));
        }
        et_bubble_input.setTypeface(tf1);
        prev_txt.setTypeface(tf1);
        // The cursor goes to the length of the view's current string, so getmStr() must not be
        // longer than s or setSelection throws IndexOutOfBoundsException; when s is that same
        // string the cursor lands after the last character.
        et_bubble_input.setSelection(bubbleTextView.getmStr().length());

    }

    /**
     * Inflates the layout, looks up every view and attaches all listeners. The lookups only work
     * after setContentView, and the adapters and grids created here are the ones the handlers
     * below rely on.
     */
    private void initView() {
        setContentView(R.layout.view_input_dialog);
        tv_action_done = (TextView) findViewById(R.id.tv_action_done);
        et_bubble_input = (EditText) findViewById(R.id.et_bubble_input);
        prev_txt = (TextView) findViewById(R.id.prev_txt);
        fgrid = (GridView) findViewById(R.id.font_grid);
        cgrid = (GridView) findViewById(R.id.color_grid);
        ImageButton font_btn = (ImageButton) findViewById(R.id.font);
        ImageButton color_btn = (ImageButton) findViewById(R.id.color);
        preview = (TextView) findViewById(R.id.prevs);
        font = (Button) findViewById(R.id.fnt);
        color = (Button) findViewById(R.id.clr);
        bld = (ImageButton) findViewById(R.id.bold);
        it = (ImageButton) findViewById(R.id.italic);
        ul = (ImageButton) findViewById(R.id.underline);
        sp=new SharedPreference();
        sp1 = new SharedPreference1();
        // Keeps the soft keyboard hidden when the dialog's window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every edit the whole markup is rebuilt from the editor text rather than
                // patched, wrapping in the fixed order bold, italic, underline; for "Hey" with
                // bold and underline on it becomes "<u><b>Hey</b></u>".
                if(!ignoreChange) {
                    html = et_bubble_input.getText().toString();
                    String str = System.getProperty("line.separator");
                    html = html.replaceAll(str, "<br />");
                    if (bold.equals("b"))
                        html = "<b>" + html + "</b>";
                    if (italic.equals("i"))
                        html = "<i>" + html + "</i>";
                    if (underline.equals("u"))
                        html = "<u>" + html + "</u>";
                    ignoreChange = true;
                    prev_txt.setText(Html.fromHtml(html));
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both grids get adapters over the class's own arrays, so the position in each grid click
        // handler is also an index into font_style or colors_value.
        fontsadapter = new FontsAdapter(mContext, font_style);
        fgrid.setAdapter(fontsadapter);
        coloradapter = new ColorAdapter(mContext,colors_value);
        cgrid.setAdapter(coloradapter);
        // A font picked from the grid is applied to the editor and prev_txt at once and stored
        // only in fontt; unlike the list dialog behind the font button, it writes nothing to
        // SharedPreference1.
        fgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontt = font_style[position];
                tf = Typeface.createFromAsset(mContext.getAssets(),fontt +".ttf");
                et_bubble_input.setTypeface(tf);
                prev_txt.setTypeface(tf);
            }
        });
        // Shows the font grid and hides the colour grid, and the colour button does the reverse,
        // so after either button has been pressed only one of the two grids is visible.
        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus() returns null when no view has focus, and the resulting
                // exception is swallowed here, so the grid still switches even when the keyboard
                // cannot be hidden.
                try {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                catch (Exception e) {
                }
                if (cgrid.getVisibility() == View.VISIBLE)
                    cgrid.setVisibility(View.GONE);
                fgrid.setVisibility(View.VISIBLE);
            }
        });
        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                catch (Exception e) {
                }
                if (fgrid.getVisibility() == View.VISIBLE)
                    fgrid.setVisibility(View.GONE);
                cgrid.setVisibility(View.VISIBLE);
            }
        });
        // Toggles bold and updates prev_txt right away. If html is still empty it is first seeded
        // from the plain editor text, so a toggle before any typing still has text to wrap.
        // Turning the flag on wraps the whole current markup; turning it off strips every bold
        // tag.
        bld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (html.length()==0) {
                    html = et_bubble_input.getText().toString();
                    if (bold.equals("nb")) {
                        bold="b";
                        html = "<b>" + html + "</b>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        bold="nb";
                        // The pattern matches only "<b>" and "</b>", because the letter must be
                        // followed directly by ">", so "<br />" line breaks survive; for example,
                        // "<b><i>Hi</i></b>" becomes "<i>Hi</i>".
                        html = html.replaceAll("<\\/?[b]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#f50057"));
                    }
            }else {
                    if (bold.equals("nb")) {
                        bold="b";
                        // The new tag goes outermost, so turning bold on with italic already on
                        // gives "<b><i>Hi</i></b>"; the next keystroke rebuilds it in the
                        // watcher's fixed order, which renders the same.
                        html = "<b>" + html + "</b>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        bold="nb";
                        html = html.replaceAll("<\\/?[b]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#f50057"));
                    }
                }
            }
        });
        // Same toggle as bold, for the italic flag and the i tag, with its own off colour for the
        // button.
        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (html.length()==0) {
                    html = et_bubble_input.getText().toString();
                    if (italic.equals("ni")) {
                        italic="i";
                        html = "<i>" + html + "</i>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        italic="ni";
                        // Removes only "<i>" and "</i>", keeping nested bold or underline tags, so
                        // "<u><i>Hi</i></u>" becomes "<u>Hi</u>".
                        html = html.replaceAll("<\\/?[i]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#3f51b5"));
                    }
                }else {
                    if (italic.equals("ni")) {
                        italic="i";
                        html = "<i>" + html + "</i>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        italic="ni";
                        html = html.replaceAll("<\\/?[i]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#3f51b5"));
                    }
                }
            }
        });
        // Same toggle again, for the underline flag and the u tag.
        ul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (html.length()==0) {
                    html = et_bubble_input.getText().toString();
                    if (underline.equals("nu")) {
                        underline="u";
                        html = "<u>" + html + "</u>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        underline="nu";
                        html = html.replaceAll("<\\/?[u]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#2196f3"));
                    }
                }else {
                    if (underline.equals("nu")) {
                        underline="u";
                        html = "<u>" + html + "</u>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    }else{
                        underline="nu";
                        html = html.replaceAll("<\\/?[u]>","");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable)ul.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#2196f3"));
                    }
                }
            }
        });
        // Opens a separate dialog of 15 fixed swatches and a "more" button. Choices here recolour
        // only the preview field, not the editor or prev_txt; they reach the callback through c,
        // which the dismiss listener below sets from clrs.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new picker dialog with new listeners is built on every click, so nothing from
                // an earlier opening carries over except the clrs and colors fields.
                final Dialog cpd =new Dialog(getContext ());
                cpd.setContentView(R.layout.clr_picker_dialog);
                cpd.setTitle("Pick a color");
                Button c1 = (Button) cpd.findViewById(R.id.c1);
                Button c2 = (Button) cpd.findViewById(R.id.c2);
                Button c3 = (Button) cpd.findViewById(R.id.c3);
                Button c4 = (Button) cpd.findViewById(R.id.c4);
                Button c5 = (Button) cpd.findViewById(R.id.c5);
                Button c6 = (Button) cpd.findViewById(R.id.c6);
                Button c7 = (Button) cpd.findViewById(R.id.c7);
                Button c8 = (Button) cpd.findViewById(R.id.c8);
                Button c9 = (Button) cpd.findViewById(R.id.c9);
                Button c10 = (Button) cpd.findViewById(R.id.c10);
                Button c11 = (Button) cpd.findViewById(R.id.c11);
                Button c12 = (Button) cpd.findViewById(R.id.c12);
                Button c13 = (Button) cpd.findViewById(R.id.c13);
                Button c14 = (Button) cpd.findViewById(R.id.c14);
                Button c15 = (Button) cpd.findViewById(R.id.c15);
                Button more = (Button) cpd.findViewById(R.id.more);
                // Each swatch keeps its hex string as its tag, and its handler reads the tag back
                // both as the int for the preview and as the string stored in clrs, so changing a
                // swatch's colour needs only its tag.
                c1.setTag("#f44336");
                c2.setTag("#e91e63");
                c3.setTag("#9c27b0");
                c4.setTag("#673ab7");
                c5.setTag("#3f51b5");
                c6.setTag("#2196f3");
                c7.setTag("#4caf50");
                c8.setTag("#ffeb3b");
                c9.setTag("#ff5722");
                c10.setTag("#ff7182");
                c11.setTag("#6200e9");
                c12.setTag("#009688");
                c13.setTag("#795548");
                c14.setTag("#ffffff");
                c15.setTag("#000000");
                // Every swatch handler sets colors and clrs and then closes the dialog; the
                // dismiss listener then copies them into cl, c and the stored "colors" value.
                c1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c1.getTag().toString());
                        clrs=c1.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c2.getTag().toString());
                        clrs=c2.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c3.getTag().toString());
                        clrs=c3.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c4.getTag().toString());
                        clrs=c4.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c5.getTag().toString());
                        clrs=c5.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c6.getTag().toString());
                        clrs=c6.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c7.getTag().toString());
                        clrs=c7.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c8.getTag().toString());
                        clrs=c8.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c9.getTag().toString());
                        clrs=c9.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c10.getTag().toString());
                        clrs=c10.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c11.getTag().toString());
                        clrs=c11.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c12.getTag().toString());
                        clrs=c12.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c13.getTag().toString());
                        clrs=c13.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c14.getTag().toString());
                        clrs=c14.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c15.getTag().toString());
                        clrs=c15.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                // Opens the full ColorPicker on top of the swatch dialog; confirming in it closes
                // both dialogs, and closing the swatch dialog runs the same dismiss listener as a
                // swatch click.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button)cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                // Like the swatch branches above, clrs holds a #hex string.
                                clrs= "#"+cp.codHex.getText().toString();
                                preview.setTextColor(cp.getColor());
                                cp.dismiss();
                                cpd.dismiss();
                            }
                        });


                    }
                });
                // This runs on every dismissal, including back or an outside tap. It stores
                // whatever colors holds at that moment under a key ending in Editor.str; c keeps
                // its colour until a colour has been picked.
                cpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cl=colors;
                        if (clrs != null)
                            c=clrs;
                        sp1.putInt(getContext(),"colors"+Editor.str,colors);
                    }
                });
                cpd.show();
            }
        });
        // Opens a single-choice list of font names in a new dialog. A click stores the name in
        // fontt, writes the name and position to SharedPreference1 and builds tf; the editor and
        // prev_txt keep their typeface, and only the preview field changes when the list closes.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    final Dialog font_picker =new Dialog(getContext(), R.style.DialogStyle);
                    font_picker.setContentView(R.layout.font_picker);
                    font_picker.setTitle("Pick your font");
                    ListView fnt = (ListView) font_picker.findViewById(R.id.fnt_list);
                    // The adapter is recreated on each opening, so its checked row reflects the
                    // "pos" value stored at that moment.
                    fnt.setAdapter(fntadapter = new MArrayAdapter(getContext(), font_style));
                    // The row to check comes from the stored "RB" value.
                    fnt.setItemChecked(sp.getInt(getContext(), "RB"), true);
                    fnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog is dismissed before tf is built, yet the dismiss listener
                            // still sees the new tf, because Dialog delivers onDismiss through a
                            // posted message that runs after this handler returns.
                            font_picker.dismiss();
                            // The clicked font and its position are stored under keys ending in
                            // Editor.str.
                            fontt = font_style[position];
                            sp1.putString(getContext(),"face"+Editor.str,fontt);
                            sp1.putInt(getContext(),"pos"+Editor.str,position);
                            tf = Typeface.createFromAsset(getContext().getAssets(), fontt +".ttf");
                        }
                    });
                    font_picker.show();
                // The listener is attached after show(), which works because it is only needed
                // when the list closes; closing with back keeps the previous tf, which is still
                // null if no font has been picked yet.
                font_picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        preview.setTypeface(tf);
                    }
                });
            }
        });

        et_bubble_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard Done action goes through the done button's length checks.
                    tv_action_done.performClick();
                    return true;
                }
                return false;
            }
        });
        // The text must be at least three characters long. An empty field shows "Type your text",
        // one or two characters show "More than 2 characters", and only from three characters on
        // does done() run; "Hi" is rejected and "Hey" goes through.
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_bubble_input.getText().length()==0)
                    Toast.makeText(getContext(),"Type your text",Toast.LENGTH_SHORT).show();
                else if (et_bubble_input.getText().length()<=2)
                    Toast.makeText(getContext(),"More than 2 characters",Toast.LENGTH_SHORT).show();
                else
                    done();
            }
        });
    }

    /**
     * The keyboard is hidden before the dialog closes, while the editor still has its window token,
     * so it does not stay on screen over the caller.
     */
    @Override
    public void dismiss() {
        InputMethodManager m = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * The callback is optional; without one, done() only closes the dialog and the edit goes
     * nowhere.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;
    }

    /**
     * Reads back the editor's typeface and text colour, closes the dialog and, if a callback is
     * set, sends the text together with fontt, c and the three flags. The editor text is read
     * after dismiss, which works because dismissing does not clear the views.
     */
    private void done() {
        // tf and colors are overwritten from the editor here, so a font or colour chosen only
        // through the picker dialogs, which change the preview field, is not in them; the callback
        // relies on fontt and c instead.
        tf = et_bubble_input.getTypeface();
        colors = et_bubble_input.getCurrentTextColor();
        dismiss();
        if (mCompleteCallBack != null) {
            String str = TextUtils.isEmpty(et_bubble_input.getText()) ? "" : et_bubble_input.getText().toString();
            // done() is only called from the done button after its length checks, so str always
            // has three or more characters here and the callback branch is the one taken.
            if(str.length()<3)
                Toast.makeText(mContext,"Value should be atleast 3 characters",Toast.LENGTH_SHORT).show();
            else
                mCompleteCallBack.onComplete(bubbleTextView, str,fontt,c,bold,italic,underline);
        }
    }

    /**
     * Receives the edited view, the text, the font name and colour string held in fontt and c (as
     * given to setBubbleTextView, possibly empty, unless a choice has changed them since) and the
     * three flags in their "b"/"nb", "i"/"ni", "u"/"nu" form.
     */
    public interface CompleteCallBack {
        void onComplete(View clipView, String str,String fontt,String c,String bold,String italic,String underline);
    }

    /**
     * Backs the colour grid; each item is just its position, and each cell carries its own click
     * handler rather than relying on a grid item listener.
     */
    public class ColorAdapter extends BaseAdapter {
        Context context;
        String[] color;
        ColorAdapter(Context context, String[] color) {
            this.context = context;
            this.color = color;
        }
        @Override
        public int getCount() {
            return color.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With 85 colours, positions 0 to 83 take this branch and become swatches, while
            // position 84 takes the else branch and becomes the picker cell.
            if (i<84) {
                rowView = inflater.inflate(R.layout.color_style, null, true);
                final CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c1);
                int cl = Color.parseColor(color[i]);
                clr_btn.setColor(cl);
                clr_btn.setTag(color[i]);
                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A swatch click applies the colour to the editor and prev_txt at once and
                        // sets both c and colors, unlike the swatch dialog, which goes through
                        // clrs and its dismiss listener.
                        c=view.getTag().toString();
                        colors= Color.parseColor(view.getTag().toString());
                        et_bubble_input.setTextColor(colors);
                        prev_txt.setTextColor(colors);
                    }
                });
            }else{
                rowView = inflater.inflate(R.layout.color_style1, null, true);
                CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c2);
                // The last cell opens the full ColorPicker; confirming applies its colour to the
                // editor and prev_txt and sets c from the picker's hex text.
                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button)cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                et_bubble_input.setTextColor(colors);
                                prev_txt.setTextColor(colors);
                                c= "#"+cp.codHex.getText().toString();
                                cp.dismiss();
                            }
                        });
                    }
                });
            }
            return rowView;
        }
    }
    /**
     * Backs the font grid, each cell showing a font's name drawn in that font.
     */
    public class FontsAdapter extends BaseAdapter {
        Context context;
        String[] fonts;

        FontsAdapter(Context context, String[] fonts) {
            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public int getCount() {
            return fonts.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.fonts_text, null, true);
            TextView txts = (TextView) rowView.findViewById(R.id.font_text);
                // A Typeface is created from assets on every call, one per cell built.
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fonts[i] + ".ttf");
                // The label comes from the outer font_style while the typeface comes from fonts;
                // they match because initView builds this adapter from font_style.
                txts.setText(font_style[i]);
                txts.setTextColor(Color.BLACK);
                txts.setTextSize(18);
                txts.setTypeface(tf);
            return rowView;
        }
    }
    /**
     * Backs the list in the font dialog, using the platform single-choice row layout, whose root
     * is a CheckedTextView, which is why getView can cast the row.
     */
    private class MArrayAdapter extends ArrayAdapter<String> {
        SharedPreference sp = new SharedPreference();

        public MArrayAdapter(Context context, String[] resource) {
            super(context, android.R.layout.simple_list_item_single_choice,
                    resource);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) super
                    .getView(position, convertView, parent);
            Typeface face;
            // Only positions 0 to 12 have a case, so the rows for the last five names in
            // font_style, from "my_epic" on, keep whatever typeface the row view already has.
            switch (position) {
                case 0:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "Aaargh"+".ttf");
                    view.setTypeface(face);
                    break;
                case 1:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "Ariali"+".ttf");
                    view.setTypeface(face);
                    break;
                case 2:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "Calligraffiti"+".ttf");
                    view.setTypeface(face);
                    break;
                case 3:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "Capsuula"+".ttf");
                    view.setTypeface(face);
                    break;
                case 4:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "CaviarDreams"+".ttf");
                    view.setTypeface(face);
                    break;
                case 5:
                    face = Typeface.createFromAsset(getContext().getAssets(),
                            "Chantelli"+".ttf");
                    view.setTypeface(face);
                    break;
                    case 6:
                        face = Typeface.createFromAsset(getContext().getAssets(),
                                "Font4"+".ttf");
                        view.setTypeface(face);
                        break;
                        case 7:
                            face = Typeface.createFromAsset(getContext().getAssets(),
                                    "Font5"+".ttf");
                            view.setTypeface(face);
                            break;
                            case 8:
                                face = Typeface.createFromAsset(getContext().getAssets(),
                                        "Lucida"+".ttf");
                                view.setTypeface(face);
                                break;
                                case 9:
                                    face = Typeface.createFromAsset(getContext().getAssets(),
                                            "Monotype"+".ttf");
                                    view.setTypeface(face);
                                    break;
                                    case 10:
                                        face = Typeface.createFromAsset(getContext().getAssets(),
                                                "ProFontWindows"+".ttf");
                                        view.setTypeface(face);
                                        break;
                                        case 11:
                                            face = Typeface.createFromAsset(getContext().getAssets(),
                                                    "Timesi"+".ttf");
                                            view.setTypeface(face);
                                            break;
                                            case 12:
                                                face = Typeface.createFromAsset(getContext().getAssets(),
                                                        "Typography"+".ttf");
                                                view.setTypeface(face);
                                                break;
            }
            // Every row shows the same sample text, so the typeface is the only thing that tells
            // the rows apart.
            String props = "Card Maker";
            view.setText(props);
            // The row whose position equals the stored "pos" value is checked; when the stored
            // value is 0, both branches check row 0, so the result is the same either way.
            if (sp1.getInt(getContext(),"pos"+Editor.str)==0)
                view.setChecked(position == 0);
            else
                view.setChecked(position == sp1.getInt(getContext(),"pos"+Editor.str));
            return view;
        }
    }
}
