/*
 * Provides a full-window dialog where the user types text for a bubble text view, picks a font and
 * colour, and toggles bold, italic and underline while a second text view previews the result
 * rendered from HTML. The constructors call initView, which binds the views and wires every
 * listener. setBubbleTextView can then load a saved state into those views, and
 * setCompleteCallBack registers who receives the result. Most state lives in shared fields: html
 * is the preview markup, bold/italic/underline hold string flags, and fontt and c hold the font
 * name and colour string. On Done those fields are handed to the callback, and some picker choices
 * are also saved to preferences under keys suffixed with Editor.str.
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

/**
 * Uses the translucent no-title theme, so the dialog's own layout fills the window.
 */
public class Draft_BubbleInputDialog extends Dialog {

    /**
     * Receives the bubble view given to the dialog, the entered text, the font name without
     * ".ttf", the colour string held in c, and the flags "b"/"nb", "i"/"ni" and "u"/"nu".
     */
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str, String TextFont, String TextColor,String b,String i,String u);
    }

    /**
     * tf holds the latest typeface from either font picker or from done(). tf1 holds the one
     * loaded by setBubbleTextView.
     */
    Typeface tfa, tfw, tfe, tfc, tfn, tfm, tfd, tf, tf1;

    private BubbleTextView bubbleTextView;

    private static final int MAX_COUNT = 33;

    @SuppressWarnings("all")
    private TextView tv_show_count, tv_action_done, preview;
    @SuppressWarnings("all")
    ImageButton bld, it, ul;
    /**
     * These two buttons open separate picker dialogs, apart from the grids that the image buttons
     * show.
     */
    private Button font, color;
    private EditText et_bubble_input;
    /**
     * Stays null until setCompleteCallBack is called. done() then only closes the dialog.
     */
    private CompleteCallBack mCompleteCallBack;
    private final String defaultStr;
    ColorAdapter coloradapter;
    FontsAdapter fontsadapter;
    /**
     * colors is the last picked colour as an int. cl copies it when the swatch dialog closes.
     */
    int colors = Color.BLACK, clrv = Color.BLACK, cl = Color.BLACK;
    /**
     * fontt is loaded from assets as fontt + ".ttf", so it must match an asset file name. c is the
     * colour string reported to the callback.
     */
    String fontt = "Aaargh", c = "#000000";
    /**
     * Shared by ColorAdapter.getView, which reassigns it on every call.
     */
    View rowView;
    String clrs;
    int clr;
    /**
     * sp is read only for the "RB" key. sp1 stores the per-card keys "colors", "face" and "pos".
     */
    SharedPreference sp;
    SharedPreference1 sp1;

    /**
     * Recreated each time the font list dialog opens.
     */
    MArrayAdapter fntadapter;

    CheckedTextView textView;

    /**
     * The preview markup: the text with line separators turned into "<br />", wrapped in one tag
     * per active style.
     */
    String html = "";

    /**
     * Set true while prev_txt is being updated, so any text-change event fired meanwhile skips the
     * rebuild.
     */
    boolean ignoreChange = false;


    /**
     * Each name doubles as an asset file name (name + ".ttf"). A list position saved as "pos"
     * indexes this array.
     */
    String[] font_style = {"Aaargh", "Ariali", "Calligraffiti", "Capsuula",
            "CaviarDreams", "Chantelli", "Font4", "Font5", "Lucida", "Monotype",
            "ProFontWindows", "Timesi", "Typography", "my_epic", "my_heart",
            "thin_king", "touch", "tt_bricks"};

    /**
     * Holds 85 strings. ColorAdapter draws indexes 0 to 83 as swatches and gives position 84, the
     * last, the custom-colour button.
     */
    String[] colors_value = {"#ef9a9a", "#e57373", "#ef5350", "#f44336",
        "#e53935",
        "#f48fb1", "#f06292", "#ec407a", "#e91e63", "#d81b60",
        "#ce93d8", "#ba68c8", "#ab47bc", "#9c27b0", "#8e24aa",
        "#9575cd", "#7e57c2", "#673ab7", "#5e35b1", "#512da8",
        "#7986cb", "#5c6bc0", "#3f51b5", "#3949ab", "#303f9f",
        "#64b5f6", "#42a5f5", "#2196f3", "#1e88e5", "#1976d2",
        "#81d4fa", "#4fc3f7", "#29b6f6", "#03a9f4", "#039be5",
        "#80cbc4", "#4db6ac", "#26a69a", "#009688", "#00897b",
        "#a5d6a7", "#81c784", "#66bb6a", "#4caf50", "#43a047",
        "#c5e1a5", "#aed581", "#9ccc65", "#8bc34a", "#7cb342",
        "#e6ee9c", "#dce775", "#d4e157", "#cddc39", "#c0ca33",
        "#ffd54f", "#ffca28", "#ffc107", "#ffb300", "#ffa000",
        "#ffb74d", "#ffa726", "#ff9800", "#fb8c00", "#f57c00",
        "#ff8a65", "#ff7043", "#ff5722", "#f4511e", "#e64a19",
        "#a1887f", "#8d6e63", "#795548", "#6d4c41", "#5d4037",
        "#bdbdbd", "#9e9e9e", "#757575", "#616161", "#424242",
        "#455a64", "#37474f", "#263238", "#000000", "#ffffff"};

    /**
     * The font_btn and color_btn handlers show at most one of these grids at a time.
     */
    GridView fgrid, cgrid;

    /**
     * The flags are strings, not booleans. Styling applies only on exactly "b", "i" or "u", while
     * each toggle switches on only from exactly "nb", "ni" or "nu". Any other value therefore
     * reads as off but toggles to the "off" string.
     */
    String bold = "nb";
    String italic = "ni";
    String underline = "nu";
    /**
     * Renders html through Html.fromHtml, so the styles show while the EditText keeps plain text.
     */
    TextView prev_txt;

    String text = "";

    /**
     * Leaves bubbleTextView null until setBubbleTextView is called. initView must run here,
     * because every other method uses the views it binds.
     */
    public Draft_BubbleInputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        initView();
    }

    /**
     * Same as the other constructor, but stores the target view at once.
     */
    public Draft_BubbleInputDialog(Context context, BubbleTextView bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        this.bubbleTextView = bubbleTextView;
        initView();
    }

    /**
     * Needs initView to have run, since it repaints bld, it and ul and fills the two text views.
     * The flags must be non-null because .equals is called on them. f and cl must not be null
     * either.
     */
    public void setBubbleTextView(BubbleTextView bubbleTextView,String t,String f,String cl,String b,String i,String u) {
        this.bubbleTextView = bubbleTextView;

        this.fontt = f;
        this.c = cl;
        this.bold = b;
        this.italic = i;
        this.underline = u;

        this.text = t;

        // The separator is used as a regex in replaceAll. On Android it is "\n", so "a\nb" becomes
        // "a<br />b" and the preview keeps the line break.
        String lineSep = System.getProperty("line.separator");
        html = t.replaceAll(lineSep,"<br />");

        if (bold.equals("b")){
            // This wraps the whole string once. For example, "Hi"
            // becomes "<b>Hi</b>". Bold goes on first, then italic, then underline, so all three
            // give "<u><i><b>Hi</b></i></u>".
            html = "<b>"+html+"</b>";
            // The cast requires each style button's background to be a GradientDrawable. #ffeb3b
            // marks a style as on, and each button has its own off colour.
            GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#f50057"));
        }

        if (italic.equals("i")){
            html = "<i>"+html+"</i>";
            GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#3f51b5"));
        }
        if (underline.equals("u")){
            html = "<u>"+html+"</u>";
            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#2196f3"));
        }

        // setText fires the TextWatcher, which rebuilds html from the same flags, so html ends up
        // matching what was built above.
        et_bubble_input.setText(t);

        prev_txt.setText(Html.fromHtml(html));

        text = et_bubble_input.getText().toString();

        // An empty font name loads the default face, but fontt keeps the empty value, and that is
        // what the callback later receives.
        if (f.equals("")){
            tf1 = Typeface.createFromAsset(getContext().getAssets(),"Aaargh.ttf");
        }else {
            tf1 = Typeface.createFromAsset(getContext().getAssets(), f + ".ttf");
        }

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // other text, so c must be empty or in that form.
        if (c.equals("")){
            et_bubble_input.setTextColor(Color.BLACK);
            prev_txt.setTextColor(Color.BLACK);
        }else {
            et_bubble_input.setTextColor(Color.parseColor(cl));
            prev_txt.setTextColor(Color.parseColor(cl));

        }


        et_bubble_input.setTypeface(tf1);
        prev_txt.setTypeface(tf1);

        // setSelection throws if the index exceeds the text length, so the bubble's getmStr() must
        // not be longer than t.
        et_bubble_input.setSelection(bubbleTextView.getmStr().length());

    }

    /**
     * Used to load font assets in the grid adapters and to show the toast in done().
     */
    private Context mContext;

    /**
     * Binds every view from view_input_dialog and installs all listeners. It is called once per
     * construction and must run before any other method.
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

        sp = new SharedPreference();
        sp1 = new SharedPreference1();
        // Keeps the soft keyboard closed when the dialog window first gains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        et_bubble_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds html from the whole field on every change, so the active styles persist
                // while typing. For example, "Hi" with bold and underline on becomes
                // "<u><b>Hi</b></u>".
                if(!ignoreChange) {

                    html = et_bubble_input.getText().toString();

                    String lineSep = System.getProperty("line.separator");
                    html = html.replaceAll(lineSep, "<br />");

                    if (bold.equals("b")) {
                        html = "<b>" + html + "</b>";
                    }

                    if (italic.equals("i")) {
                        html = "<i>" + html + "</i>";
                    }

                    if (underline.equals("u")) {
                        html = "<u>" + html + "</u>";
                    }
                    ignoreChange = true;
                    prev_txt.setText(Html.fromHtml(html));
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each grid cell draws its font name in that font.
        fontsadapter = new FontsAdapter(mContext, font_style);
        fgrid.setAdapter(fontsadapter);

        coloradapter = new ColorAdapter(mContext, colors_value);
        cgrid.setAdapter(coloradapter);

        // A tap sets fontt and applies the face to both the input and prev_txt at once. This path
        // saves no preference.
        fgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontt = font_style[i];
                tf =Typeface.createFromAsset(mContext.getAssets(), fontt + ".ttf");
                et_bubble_input.setTypeface(tf);
                prev_txt.setTypeface(tf);
            }
        });



        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getCurrentFocus() can return null. The resulting exception is swallowed, so the
                // grid is still shown.
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }


                // Hides the colour grid first, so only the font grid is visible.
                if (cgrid.getVisibility() == View.VISIBLE){
                    cgrid.setVisibility(View.GONE);
                }

                fgrid.setVisibility(View.VISIBLE);

            }
        });

        // Mirror of the font button: it hides the keyboard and the font grid, then shows the
        // colour grid.
        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }


                if (fgrid.getVisibility() == View.VISIBLE){
                    fgrid.setVisibility(View.GONE);
                }

                cgrid.setVisibility(View.VISIBLE);
            }
        });

        // Toggles bold on the current markup instead of rebuilding it. Turning bold on wraps the
        // outermost layer, so "<i>Hi</i>" becomes "<b><i>Hi</i></b>". Turning it off strips every
        // "<b>" and "</b>". The next keystroke rebuilds html in the TextWatcher's fixed order.
        bld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When html is empty, it is seeded from the raw field text, which gets no "<br />"
                // conversion on this path.
                if (html.length() == 0){
                    html = et_bubble_input.getText().toString();
                    if (bold.equals("nb")) {
                        bold = "b";
                        html = "<b>" + html + "</b>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        bold = "nb";
                        // The pattern matches only "<b>" and "</b>", since ">" must follow the b
                        // directly. "<br />" line breaks therefore survive, and "<b><i>Hi</i></b>"
                        // becomes "<i>Hi</i>".
                        html = html.replaceAll("<\\/?[b]>", "");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#f50057"));
                    }
                }else {

                    if (bold.equals("nb")) {
                        bold = "b";
                        html = "<b>" + html + "</b>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        bold = "nb";
                        html = html.replaceAll("<\\/?[b]>", "");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#f50057"));
                    }

                }
            }
        });



        // Same toggle logic as bold, for "<i>" tags, with #3f51b5 as its off colour.
        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (html.length() == 0){
                    html = et_bubble_input.getText().toString();
                    if (italic.equals("ni")) {
                        italic = "i";
                        html = "<i>" + html + "</i>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        italic = "ni";
                        // Matches only "<i>" and "</i>", leaving "<br />" and other tags in place.
                        html = html.replaceAll("<\\/?[i]>", "");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#3f51b5"));
                    }

                }else {
                    if (italic.equals("ni")) {
                        italic = "i";
                        html = "<i>" + html + "</i>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        italic = "ni";
                        html = html.replaceAll("<\\/?[i]>", "");
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#3f51b5"));
                    }
                }



            }
        });


        // Same toggle logic again for "<u>" tags, with #2196f3 as its off colour.
        ul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (html.length() == 0){
                    html = et_bubble_input.getText().toString();
                        if (underline.equals("nu")) {
                            underline = "u";
                            html = "<u>" + html + "</u>";
                            prev_txt.setText(Html.fromHtml(html));
                            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
                            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                        } else {
                            underline = "nu";
                            // Matches only "<u>" and "</u>".
                            html = html.replaceAll("<\\/?[u]>", "");
                            prev_txt.setText(Html.fromHtml(html));
                            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
                            backgroundGradient.setColor(Color.parseColor("#2196f3"));

                        }
                }else {
                        if (underline.equals("nu")) {
                            underline = "u";
                            html = "<u>" + html + "</u>";
                            prev_txt.setText(Html.fromHtml(html));
                            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
                            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                        } else {
                            underline = "nu";
                            html = html.replaceAll("<\\/?[u]>", "");
                            prev_txt.setText(Html.fromHtml(html));
                            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
                            backgroundGradient.setColor(Color.parseColor("#2196f3"));

                        }
                    }


            }
        });


        // Opens a small dialog of 15 fixed swatches plus a "more" button. A pick recolours only
        // preview and sets colors and clrs. These reach c and preferences only in the dismiss
        // listener.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog cpd = new Dialog(getContext());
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

                // The hex strings travel as view tags. Each handler reads its tag back, so the
                // stored clrs string is the same text that was parsed into colors.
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

                // The 15 swatch handlers are identical apart from the button. Each one's dismiss
                // call triggers the commit in the dismiss listener.
                c1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c1.getTag().toString());
                        clrs = c1.getTag().toString();
                        preview.setTextColor(colors);

                        cpd.dismiss();
                    }
                });


                c2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c2.getTag().toString());
                        clrs = c2.getTag().toString();
                        preview.setTextColor(colors);

                        cpd.dismiss();
                    }
                });


                c3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c3.getTag().toString());
                        clrs = c3.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c4.getTag().toString());
                        clrs = c4.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c5.getTag().toString());
                        clrs = c5.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c6.getTag().toString());
                        clrs = c6.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c7.getTag().toString());
                        clrs = c7.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c8.getTag().toString());
                        clrs = c8.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c9.getTag().toString());
                        clrs = c9.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c10.getTag().toString());
                        clrs = c10.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c11.getTag().toString());
                        clrs = c11.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c12.getTag().toString());
                        clrs = c12.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c13.getTag().toString());
                        clrs = c13.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c14.getTag().toString());
                        clrs = c14.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });


                c15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c15.getTag().toString());
                        clrs = c15.getTag().toString();
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });

                // Opens ColorPicker over the swatch dialog. Its OK button closes both dialogs, so
                // the dismiss listener commits the custom colour too.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button) cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                // Like the swatches, this stores the colour as "#RRGGBB".
                                clrs = "#" + cp.codHex.getText().toString();
                                preview.setTextColor(cp.getColor());
                                cp.dismiss();
                                cpd.dismiss();
                            }
                        });
                    }
                });

                // This runs however the dialog closes, including back or an outside tap. Closing
                // without a pick re-commits the previous colors and clrs values; c keeps its
                // colour while nothing was ever picked. The colour is saved under a key suffixed
                // with Editor.str, so each card keeps its own value.
                cpd.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cl = colors;
                        if (clrs != null)
                            c = clrs;
                        sp1.putInt(getContext(), "colors"+ Editor.str, colors);
                    }
                });


                cpd.show();


            }


        });

        // Opens a list dialog of the fonts, each row drawn by MArrayAdapter. A pick saves the font
        // per card and loads tf, and tf is applied to preview when the list closes.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Dialog font_picker = new Dialog(getContext(), R.style.DialogStyle);
                font_picker.setContentView(R.layout.font_picker);
                font_picker.setTitle("Pick your font");

                final ListView fnt = (ListView) font_picker.findViewById(R.id.fnt_list);
                fnt.setAdapter(fntadapter = new MArrayAdapter(getContext(), font_style));

                // Pre-checks the row at the int stored under "RB" in SharedPreference.
                // MArrayAdapter's rows take their checked state from SharedPreference1's "pos"
                // key.
                fnt.setItemChecked(sp.getInt(getContext(), "RB"), true);

                fnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dialog dismiss listeners are delivered by message after this handler
                        // returns, so the dismiss listener sees the tf assigned below.
                        font_picker.dismiss();
                        // The chosen font name and list position are saved under keys suffixed
                        // with Editor.str, so each card keeps its own choice. MArrayAdapter reads
                        // the same "pos" key to decide which row is checked.
                        fontt = font_style[position];
                        sp1.putString(getContext(), "face"+ Editor.str, fontt);
                        sp1.putInt(getContext(), "pos"+ Editor.str, position);
                        tf = Typeface.createFromAsset(getContext().getAssets(), fontt + ".ttf");
                    }
                });

                font_picker.show();
                // Runs on every close, including one without a pick. It then reapplies the
                // previous tf, and a null tf gives the default face.
                font_picker.setOnDismissListener(new OnDismissListener() {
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

                // The keyboard Done action goes through the done button's length toasts below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    tv_action_done.performClick();
                    return true;
                }
                return false;
            }
        });

        // Rejects empty input and input of 1 or 2 characters with separate toasts, so done() runs
        // only for 3 or more characters. Spaces and line breaks count as characters.
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_bubble_input.getText().length() == 0) {
                    Toast.makeText(getContext(), "Type your text", Toast.LENGTH_SHORT).show();
                } else if (et_bubble_input.getText().length() <= 2) {
                    Toast.makeText(getContext(), "More than 2 characters", Toast.LENGTH_SHORT).show();
                } else {
                    done();
                }
            }
        });

    }

    /**
     * Every close path, done() included, hides the soft keyboard using the input field's window
     * token before the dialog goes away.
     */
    @Override
    public void dismiss() {
        InputMethodManager m = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Must be set before Done is pressed, or done() only closes the dialog.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;

    }

    /**
     * Captures the field's current typeface and text colour into tf and colors, closes the dialog,
     * then reports the text. The callback gets the fontt and c strings, not tf or colors.
     */
    private void done() {
        tf = et_bubble_input.getTypeface();
        colors = et_bubble_input.getCurrentTextColor();
        dismiss();
        if (mCompleteCallBack != null) {


            // TextUtils.isEmpty also treats a null Editable as empty, giving "".
            String str = TextUtils.isEmpty(et_bubble_input.getText()) ? "" : et_bubble_input.getText().toString();
            if (str.length() < 3) {
                Toast.makeText(mContext, "Value should be atleast 3 characters", Toast.LENGTH_SHORT).show();
            } else {
                mCompleteCallBack.onComplete(bubbleTextView, str,fontt,c,bold,italic,underline);
            }
        }
    }

    /**
     * One cell per font name, showing the name in its own face. Each call inflates a new row and
     * loads the typeface from assets again.
     */
    public class FontsAdapter extends BaseAdapter {
        Context context;
        String fonts[];

        FontsAdapter(Context context, String[] fonts) {

            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public int getCount() {
            return fonts.length;
        }

        /**
         * Returns the position, not the name. The grid's click listener indexes font_style
         * directly.
         */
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
            View rowView;

            rowView = inflater.inflate(R.layout.fonts_text, null, true);


            TextView txts = (TextView) rowView.findViewById(R.id.font_text);
            // The label reads the outer font_style, which is the same array this adapter was built
            // with, so the label and the face match.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fonts[i] + ".ttf");
            txts.setText(font_style[i]);
            txts.setTextColor(Color.BLACK);
            txts.setTextSize(18);
            txts.setTypeface(tf);
            return rowView;
        }
    }

    /**
     * Supplies the colour grid: swatch cells that recolour the text at once, plus one
     * custom-colour cell.
     */
    public class ColorAdapter extends BaseAdapter {

        Context context;
        String color[];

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
            // Positions below 84 get a swatch coloured from their entry. Position 84 gets the
            // custom-colour cell instead.
            if (i < 84) {
                rowView = inflater.inflate(R.layout.color_style, null, true);
                CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c1);
                // This local cl shadows the field of the same name, so the field stays untouched
                // here.
                int cl = Color.parseColor(color[i]);
                clr_btn.setColor(cl);
                clr_btn.setTag(color[i]);

                // Unlike the colour dialog, a grid swatch applies at once to the input and
                // prev_txt and sets c, the string the callback receives.
                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        c = view.getTag().toString();
                        colors = Color.parseColor(view.getTag().toString());
                        et_bubble_input.setTextColor(colors);
                        prev_txt.setTextColor(colors);
                    }
                });

            } else {
                rowView = inflater.inflate(R.layout.color_style1, null, true);
                CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c2);

                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The custom cell opens ColorPicker. Its OK button applies the colour to
                        // both text views, sets c with a "#" prefix, and shows that string in a
                        // toast.
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button) cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                et_bubble_input.setTextColor(colors);
                                prev_txt.setTextColor(colors);
                                c = "#"+cp.codHex.getText().toString();
                                Toast.makeText(context, ""+c, Toast.LENGTH_SHORT).show();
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
     * Feeds the font list dialog. Each row is a single-choice item drawn in its font, and the
     * checked row follows the saved per-card position.
     */
    private class MArrayAdapter extends ArrayAdapter<String> {
        SharedPreference sp = new SharedPreference();

        public MArrayAdapter(Context context, String[] objects) {
            super(context, android.R.layout.simple_list_item_single_choice, objects);


        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // simple_list_item_single_choice has a CheckedTextView as its root, so the cast holds
            // for that layout.
            CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
            Typeface face;
            // Only positions 0 to 12 set a face. Rows 13 to 17 keep the typeface their view
            // already had.
            switch (position) {
                case 0:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Aaargh.ttf");
                    view.setTypeface(face);
                    break;
                case 1:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Ariali.ttf");
                    view.setTypeface(face);
                    break;
                case 2:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Calligraffiti.ttf");
                    view.setTypeface(face);
                    break;
                case 3:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Capsuula.ttf");
                    view.setTypeface(face);
                    break;
                case 4:
                    face = Typeface.createFromAsset(getContext().getAssets(), "CaviarDreams.ttf");
                    view.setTypeface(face);
                    break;
                case 5:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Chantelli.ttf");
                    view.setTypeface(face);
                    break;
                case 6:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Font4.ttf");
                    view.setTypeface(face);
                    break;
                case 7:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Font5.ttf");
                    view.setTypeface(face);
                    break;
                case 8:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Lucida.ttf");
                    view.setTypeface(face);
                    break;
                case 9:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Monotype.ttf");
                    view.setTypeface(face);
                    break;
                case 10:
                    face = Typeface.createFromAsset(getContext().getAssets(), "ProFontWindows.ttf");
                    view.setTypeface(face);
                    break;
                case 11:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Timesi.ttf");
                    view.setTypeface(face);
                    break;
                case 12:
                    face = Typeface.createFromAsset(getContext().getAssets(), "Typography.ttf");
                    view.setTypeface(face);
                    break;

            }
            // Replaces the font name that ArrayAdapter set, so every row shows the same sample
            // text in its own font.
            view.setText("Card Maker");

            // Both branches check the row equal to the stored position. For example, a stored 5
            // checks only row 5, and a stored 0 checks only row 0.
            if(sp1.getInt(getContext(), "pos"+ Editor.str) == 0){
                view.setChecked(position == 0);
            }else{
                view.setChecked(position == sp1.getInt(getContext(), "pos"+ Editor.str));
            }


            return view;
        }
    }


}
