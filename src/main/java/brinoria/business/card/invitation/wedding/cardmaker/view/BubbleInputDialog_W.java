/*
 * Edits one text string for a bubble view and shows a formatted preview next to the editor. The
 * preview is built from an HTML string: line breaks become <br />, and the text is wrapped in
 * bold, italic and underline tags according to three string flags. The text watcher, the three
 * style toggles, the font grid and the color grid all read and write the same fields: html, the
 * flags, fontt, clr and colors. setBubbleTextView loads an existing bubble's values, using views
 * that initView binds during construction. When the user confirms, done hands the text and style
 * values to the CompleteCallBack, if one has been set.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference1;
import brinoria.business.card.invitation.wedding.cardmaker.materialcolorpicker.ColorPicker;

/**
 * Style flags are held as strings rather than booleans: "b"/"nb", "i"/"ni" and "u"/"nu". Every
 * check compares against exactly these values, so any other value counts as off in the wrap logic,
 * and as on in the toggles, which test for the off string.
 */
public class BubbleInputDialog_W extends Dialog {

    /**
     * ColorAdapter.getView reassigns this field for each cell and returns it straight away, so it
     * carries nothing from one call to the next.
     */
    View rowView;
    private CompleteCallBack mCompleteCallBack;

    private EditText et_bubble_input;
    private TextView tv_action_done;
    private TextView tv_show_count;
    private static final int MAX_COUNT = 33;
    private Context mContext;
    private BubbleTextView bubbleTextView;
    /**
     * It is final, so both constructors must assign it; each reads it from the same string
     * resource.
     */
    private final String defaultStr;
    private TextView preview;
    private Button font;
    GridView fgrid;
    ImageButton bld,it,ul;
    TextView prev_txt;
    FontsAdapter fontsadapter;
    ColorAdapter coloradapter;
    private Button color;
    /**
     * Preview markup: the editor text with line separators turned into <br /> and wrapped in one
     * tag per active flag. It stays empty until setBubbleTextView or the text watcher writes it,
     * and the toggle handlers check for that empty state.
     */
    String html = "";
    GridView cgrid;
    /**
     * Last chosen color as an ARGB int. The grid swatches, the picker, the quick-pick dialog and
     * done() all write it. The callback receives clr, the hex string, instead.
     */
    int colors = Color.BLACK;
    SharedPreference sp;
    SharedPreference1 sp1;
    /**
     * Font name without its extension; the asset loaded is this name plus ".ttf", so "Lucida"
     * loads "Lucida.ttf". It is passed unchanged to the callback.
     */
    String fontt = "Aaargh";
    /**
     * tf follows font grid picks and is overwritten in done(); tf1 holds the font loaded by
     * setBubbleTextView.
     */
    Typeface tf;
    Typeface tf1;
    int clrv = Color.BLACK;
    String clr = "#000000";

    /**
     * Each name must match an asset file named name + ".ttf", or createFromAsset fails when that
     * cell is drawn or picked. The font grid's positions index this array directly, so its order
     * decides which cell maps to which font.
     */
    String[] font_style = {
            "Aaargh",
            "Ariali",
            "Calligraffiti",
            "Capsuula",
            "CaviarDreams",
            "Chantelli",
            "Font4",
            "Font5",
            "Lucida",
            "Monotype",
            "ProFontWindows",
            "Timesi",
            "Typography",
            "my_epic",
            "my_heart",
            "thin_king",
            "touch",
            "tt_bricks"
    };

    /**
     * The array holds 85 hex strings for Color.parseColor. ColorAdapter draws positions 0 to 83 as
     * swatches and gives position 84, the last entry, the picker cell instead, so its hard-coded
     * 84 is tied to this length.
     */
    String[] colors_value = {
            "#ef9a9a","#e57373","#ef5350","#f44336","#e53935","#f48fb1","#f06292","#ec407a","#e91e63","#d81b60","#ce93d8","#ba68c8","#ab47bc","#9c27b0","#8e24aa","#9575cd","#7e57c2","#673ab7","#5e35b1","#512da8","#7986cb","#5c6bc0","#3f51b5","#3949ab","#303f9f","#64b5f6","#42a5f5","#2196f3","#1e88e5","#1976d2","#81d4fa","#4fc3f7","#29b6f6","#03a9f4","#039be5","#80cbc4","#4db6ac","#26a69a","#009688","#00897b","#a5d6a7","#81c784","#66bb6a","#4caf50","#43a047","#c5e1a5","#aed581","#9ccc65","#8bc34a","#7cb342","#e6ee9c","#dce775","#d4e157","#cddc39","#c0ca33","#ffd54f","#ffca28","#ffc107","#ffb300","#ffa000","#ffb74d","#ffa726","#ff9800","#fb8c00","#f57c00","#ff8a65","#ff7043","#ff5722","#f4511e","#e64a19","#a1887f","#8d6e63","#795548","#6d4c41","#5d4037","#bdbdbd","#9e9e9e","#757575","#616161","#424242","#455a64","#37474f","#263238","#000000","#ffffff"
    };

    /**
     * Flags start in their off states, so a new dialog applies no tags until a toggle or
     * setBubbleTextView turns them on.
     */
    String bold = "nb",italic = "ni",underline = "nu",text = "";
    /**
     * The watcher skips its body whenever this is true; it is set only around the watcher's own
     * preview update.
     */
    boolean ignoreChange = false;

    /**
     * Receives the bubble view, the plain text, the color as a hex string, the font name and the
     * three flag strings, in that order.
     */
    public interface CompleteCallBack {

        void onComplete(View view,String txt, String color, String font, String bold, String italic, String underline);

    }

    /**
     * Leaves bubbleTextView null until setBubbleTextView supplies one, so the callback receives
     * null if that is never called.
     */
    public BubbleInputDialog_W(Context context) {
        // The dialog uses a translucent, title-less platform theme, so only the inflated layout is
        // drawn.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        // initView inflates the layout, and the findViewById calls and listeners depend on that,
        // so it runs last in each constructor.
        initView();
    }

    /**
     * Same as the other constructor, except the bubble view is known up front.
     */
    public BubbleInputDialog_W(Context context,BubbleTextView bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = context.getString(R.string.double_click_input_text);
        this.bubbleTextView = bubbleTextView;
        initView();
    }

    /**
     * Loads an existing bubble into the dialog. t is the text, f a font name, c a hex color, and
     * b, i and u the flag strings. None may be null, because equals and replaceAll are called on
     * them. A non-empty c must parse with Color.parseColor, and a non-empty f must name a ".ttf"
     * asset. Each flag also sets its button's background to the on or off color.
     */
    public void setBubbleTextView(BubbleTextView bubbleTextView,String t, String f,String c,String b,String i,String u) {
        this.bubbleTextView = bubbleTextView;
        fontt = f;clr = c;bold = b;italic = i;underline = u;text = t;

        // Html.fromHtml collapses raw line breaks, so they become <br />. With a "\n" separator,
        // "Hi\nAll" becomes "Hi<br />All". replaceAll treats the separator as a regex pattern.
        String lineSep = System.getProperty("line.separator");
        html = t.replaceAll(lineSep, "<br />");
        // The editor is read here, before setText(t) further down, so text ends up holding the
        // editor's earlier content rather than t.
        text = et_bubble_input.getText().toString();

        if(bold.equals("b"))
        {
            // Each flag wraps the whole string once, empty string included. Bold goes innermost,
            // then italic, then underline: "Hi" with all three gives "<u><i><b>Hi</b></i></u>".
            html = "<b>" + html + "</b>";
            // The cast requires each style button's background to be a GradientDrawable, or it
            // throws ClassCastException. Each button shares one highlight color for on and has its
            // own color for off.
            GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
            backgroundGradient.setColor(Color.parseColor("#f50057"));

        }if(italic.equals("i"))
        {
            html = "<i>" + html + "</i>";
            GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
            backgroundGradient.setColor(Color.parseColor("#3f51b5"));

        }if(underline.equals("u"))
        {
            html = "<u>" + html + "</u>";
            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
        }else {
            GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
            backgroundGradient.setColor(Color.parseColor("#2196f3"));

        }
        // Only the preview gets the tagged markup; the editor gets plain t, so tags never appear
        // in the editable text.
        Spanned sp = Html.fromHtml(html);
        // setText fires the text watcher, which rebuilds html from t and the flags assigned above,
        // giving the same nesting as the code above.
        et_bubble_input.setText(t);
        prev_txt.setText(sp);

        // An empty font name falls back to the same asset initView loads, but fontt keeps the
        // empty value, so the callback later receives "".
        if(f.equals(""))
        {
            tf1 = Typeface.createFromAsset(getContext().getAssets(),"Aaargh.ttf");
        }else {
            tf1 = Typeface.createFromAsset(getContext().getAssets(), f + ".ttf");
        }

        // An empty color shows as black, while clr stays "" and is passed on that way.
        if(c.equals(""))
        {
            et_bubble_input.setTextColor(Color.BLACK);
            prev_txt.setTextColor(Color.BLACK);
        }else
        {
            et_bubble_input.setTextColor(Color.parseColor(c));
            prev_txt.setTextColor(Color.parseColor(c));
        }
        et_bubble_input.setTypeface(tf1);
        prev_txt.setTypeface(tf1);
        // Puts the caret after the last character, so typing continues at the end.
        et_bubble_input.setSelection(et_bubble_input.getText().toString().length());
    }

    /**
     * Binds views, loads default typefaces, builds both grid adapters and wires every listener.
     * Each constructor calls it once.
     */
    private void initView() {
        setContentView(R.layout.view_input_dialog);
        tv_action_done = (TextView) findViewById(R.id.tv_action_done);
        et_bubble_input = (EditText) findViewById(R.id.et_bubble_input);
        prev_txt = (TextView) findViewById(R.id.prev_txt);
        preview = (TextView) findViewById(R.id.prevs);
        font = (Button) findViewById(R.id.fnt);
        color = (Button) findViewById(R.id.clr);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.b);
        RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.i);
        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.u);
        fgrid = (GridView) findViewById(R.id.font_grid);
        cgrid = (GridView) findViewById(R.id.color_grid);
        ImageButton font_btn = (ImageButton) findViewById(R.id.font);
        ImageButton color_btn = (ImageButton) findViewById(R.id.color);
        bld = (ImageButton) findViewById(R.id.bold);
        it = (ImageButton) findViewById(R.id.italic);
        ul = (ImageButton) findViewById(R.id.underline);
        sp = new SharedPreference();
        sp1 = new SharedPreference1();
        // Keeps the soft keyboard hidden when the dialog window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Field initializers run before the constructor body, so fontt is still "Aaargh" here and
        // tf and tf1 start as the same font.
        tf = Typeface.createFromAsset(getContext().getAssets(),fontt + ".ttf");
        tf1 = Typeface.createFromAsset(getContext().getAssets(),"Aaargh.ttf");

        // Rebuilds the preview on every edit from the editor text and the current flags, in the
        // same order as setBubbleTextView: bold innermost, then italic, then underline.
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!ignoreChange) {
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
                    // The guard is raised only while the preview is written.
                    ignoreChange = true;
                    prev_txt.setText(Html.fromHtml(html));
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both adapters keep references to the arrays, so grid positions map one-to-one onto
        // font_style and colors_value.
        fontsadapter = new FontsAdapter(mContext, font_style);
        fgrid.setAdapter(fontsadapter);

        coloradapter = new ColorAdapter(mContext, colors_value);
        cgrid.setAdapter(coloradapter);

        // The position indexes font_style, and the typeface goes to both the editor and the
        // preview. fontt is kept for the callback, while clr and the flags are left as they are.
        fgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    fontt = font_style[position];
                    tf = Typeface.createFromAsset(mContext.getAssets(),fontt + ".ttf");
                    et_bubble_input.setTypeface(tf);
                    prev_txt.setTypeface(tf);
            }
        });

        bld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // html starts empty until setBubbleTextView or the text watcher sets it. An empty html
                // is reloaded from the editor first; both branches then toggle the same way.
                if(html.length() == 0)
                {
                    // Reloading from the editor gives plain text, so the "on" branch wraps the
                    // bare text and the "off" branch has no tags to strip.
                    html = et_bubble_input.getText().toString();
                    if (bold.equals("nb")) {
                        bold = "b";
                        // Wrapping the current html puts bold outermost: after italic, "<i>Hi</i>"
                        // becomes "<b><i>Hi</i></b>". The next keystroke rebuilds it in the
                        // watcher's order.
                        html = "<b>" + html + "</b>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        bold = "nb";
                        // The pattern matches only "<b>" and "</b>", anywhere in the string, so
                        // "<i><b>Hi</b></i>" becomes "<i>Hi</i>" and other tags are kept.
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


        // Italic toggle: the same flow as bold, using the "i"/"ni" flag and its own off color.
        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(html.length() == 0) {
                    html = et_bubble_input.getText().toString();
                    if (italic.equals("ni")) {
                        italic = "i";
                        html = "<i>" + html + "</i>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        italic = "ni";
                        // Removes only "<i>" and "</i>", so "<u><i>Hi</i></u>" becomes
                        // "<u>Hi</u>".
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


        // Underline toggle: the same flow as bold, using the "u"/"nu" flag.
        ul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(html.length() == 0) {
                    html = et_bubble_input.getText().toString();
                    if (underline.equals("nu")) {
                        underline = "u";
                        html = "<u>" + html + "</u>";
                        prev_txt.setText(Html.fromHtml(html));
                        GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
                        backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
                    } else {
                        underline = "nu";
                        // Removes only "<u>" and "</u>", so bold and italic tags stay in place.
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

        // Opens a separate dialog with fifteen fixed swatches and a button for the full picker. A
        // choice here sets colors and the text color of the view bound to R.id.prevs. It changes
        // neither clr nor the editor and preview colors.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog cpd = new Dialog(getContext());
                cpd.setContentView(R.layout.clr_picker_dialog);
                cpd.setTitle("Pick a color");

                final Button c1 = (Button) cpd.findViewById(R.id.c1);
                final Button c2 = (Button) cpd.findViewById(R.id.c2);
                final Button c3 = (Button) cpd.findViewById(R.id.c3);
                final Button c4 = (Button) cpd.findViewById(R.id.c4);
                final Button c5 = (Button) cpd.findViewById(R.id.c5);
                final Button c6 = (Button) cpd.findViewById(R.id.c6);
                final Button c7 = (Button) cpd.findViewById(R.id.c7);
                final Button c8 = (Button) cpd.findViewById(R.id.c8);
                final Button c9 = (Button) cpd.findViewById(R.id.c9);
                final Button c10 = (Button) cpd.findViewById(R.id.c10);
                final Button c11 = (Button) cpd.findViewById(R.id.c11);
                final Button c12 = (Button) cpd.findViewById(R.id.c12);
                final Button c13 = (Button) cpd.findViewById(R.id.c13);
                final Button c14 = (Button) cpd.findViewById(R.id.c14);
                final Button c15 = (Button) cpd.findViewById(R.id.c15);

                Button more = (Button) cpd.findViewById(R.id.more);

                // Each tag holds the hex string that its button's click handler parses.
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

                // All fifteen handlers have the same shape: parse the tag, color the prevs view,
                // and close this dialog, which fires the dismiss listener below.
                c1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        colors = Color.parseColor(c1.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c2.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c3.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c4.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c5.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c6.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c7.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c8.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c9.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c10.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c11.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c12.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c13.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c14.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                c15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colors = Color.parseColor(c15.getTag().toString());
                        preview.setTextColor(colors);
                        cpd.dismiss();
                    }
                });
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button is looked up on the picker after show(). Its handler takes
                        // the picker color, then closes both the picker and this swatch dialog.
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button) cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                preview.setTextColor(cp.getColor());
                                cp.dismiss();
                                cpd.dismiss();
                            }
                        });
                    }
                });

                // This listener runs however the swatch dialog closes, including back or an
                // outside touch, so the current colors value is saved even when nothing was
                // picked.
                cpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The preference key is "colorsw" followed by Wed_Editor.str, so each
                        // value of that static field gets its own stored color.
                        sp1.putInt(getContext(),"colorsw" + Wed_Editor.str,colors);
                    }
                });
                cpd.show();
            }
        });

        // Shows the font grid and hides the color grid, so at most one of the two is open after
        // either button.
        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getCurrentFocus() returns null when no view has focus, and the resulting
                    // exception is swallowed so the grid still toggles.
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                if(cgrid.getVisibility() == View.VISIBLE)
                {
                    cgrid.setVisibility(View.GONE);
                }
                fgrid.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the font button: hides the font grid and shows the color grid.
        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                if(fgrid.getVisibility() == View.VISIBLE)
                {
                    fgrid.setVisibility(View.GONE);
                }
                cgrid.setVisibility(View.VISIBLE);
            }
        });

        // Routes the keyboard Done action through the done button's click, so it passes the same
        // length checks. Returning true consumes only that action.
        et_bubble_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    tv_action_done.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // An empty editor and text of one or two characters each show a toast and leave the dialog
        // open. "Hi" (2) shows the second toast, and "Hey" (3) reaches done().
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_bubble_input.getText().length() == 0) {
                    Toast.makeText(getContext(),"Type your text",Toast.LENGTH_SHORT).show();
                }else if (et_bubble_input.getText().length() <= 2) {
                    Toast.makeText(getContext(),"More than 2 characters",Toast.LENGTH_SHORT).show();
                } else {
                    done();
                }
            }
        });

    }

    /**
     * Hides the keyboard using the editor's window token before the window is gone, for every way
     * the dialog closes.
     */
    @Override
    public void dismiss() {
        InputMethodManager m = (InputMethodManager)
                et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Without a callback, done() still closes the dialog but delivers nothing.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;
    }

    /**
     * Dismisses before validating, so text shorter than 3 characters closes the dialog and skips
     * the callback; only the toast reports it. The IME Done action reaches here through the checks
     * at the done button.
     */
    private void done() {
        // Reads the typeface and color back from the editor so tf and colors match what is shown,
        // whichever grid or picker set them.
        tf = et_bubble_input.getTypeface();
        colors = et_bubble_input.getCurrentTextColor();
        dismiss();

        if (mCompleteCallBack != null) {
            // isEmpty also covers a null Editable, which gives "".
            String str = TextUtils.isEmpty(et_bubble_input.getText())
                    ? "" : et_bubble_input.getText().toString();
            if(str.length()<3)
            {
                Toast.makeText(mContext,"Value should be atleast 3 characters",Toast.LENGTH_SHORT).show();
            }else {
                // Passes clr rather than colors, so a color picked through the swatch dialog's
                // handlers is not part of this call.
                mCompleteCallBack.onComplete(bubbleTextView,str,clr,fontt,bold,italic,underline);
            }

        }
    }

    /**
     * An inner class, so its click handlers write the dialog's clr and colors fields and recolor
     * its editor and preview directly.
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
        public Object getItem(int position) {
            // Returns the position, not the color string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // convertView is ignored, so each call inflates a new cell. Selection comes from the
            // CircleButton click inside the cell, since the color grid has no item listener.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Positions 0 to 83 get a swatch, and any higher position gets the picker cell. With
            // 85 entries, only position 84 gets the picker cell.
            if (position < 84) {
                rowView = inflater.inflate(R.layout.color_style, null, true);
                CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c1);
                int cl = Color.parseColor(color[position]);
                clr_btn.setColor(cl);
                clr_btn.setTag(color[position]);
                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clr takes the tag exactly as in the array, so position 1 gives
                        // "#e57373". The editor and the preview get the parsed int.
                        clr = v.getTag().toString();
                        colors = Color.parseColor(v.getTag().toString());
                        et_bubble_input.setTextColor(colors);
                        prev_txt.setTextColor(colors);
                    }
                });

            } else {
                // Last cell opens the full color picker
                rowView = inflater.inflate(R.layout.color_style1, null, true);
                CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c2);
                clr_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
                        cp.show();
                        Button okColor = (Button) cp.findViewById(R.id.okColorButton);
                        okColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colors = cp.getColor();
                                et_bubble_input.setTextColor(colors);
                                prev_txt.setTextColor(colors);
                                // Prefixes "#" to the picker's hex field text, so clr has the same
                                // form as the swatch tags. The editor and the preview use the
                                // picker's int.
                                clr = "#"+cp.codHex.getText().toString();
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
     * Each cell shows a font's name drawn in that font, at 16 and in black.
     */
    public class FontsAdapter extends BaseAdapter {
        Context context;
        String[] fonts;

        FontsAdapter(Context context, String[] font) {
            this.context = context;
            fonts = font;
        }

        @Override
        public int getCount() {
            return fonts.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.fonts_text, null, true);
            TextView txts = (TextView) rowView.findViewById(R.id.font_text);
            // A new Typeface is loaded from assets on every getView call, including when a cell is
            // redrawn.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(),fonts[position] + ".ttf");
            // The name comes from the outer font_style while the typeface comes from fonts. These
            // match only because the adapter is built from font_style.
            txts.setText(font_style[position]);
            txts.setTextColor(Color.BLACK);
            txts.setTextSize(16);
            txts.setTypeface(tf);
            return rowView;
        }
    }


}
