/*
 * Edits the text of a BubbleTextView in a full-screen translucent dialog, with a live styled
 * preview, a font grid, a color grid and bold, italic and underline toggles. Each constructor
 * builds the views and listeners through initView, and setBubbleTextView then loads an existing
 * text and its style; it must run after initView because it uses the toggle buttons and the input.
 * The style lives in shared fields: the font asset name, the color hex string and the three flag
 * strings. The text watcher, the toggle buttons and the grid adapters all read or write these
 * fields. The done button or the keyboard's Done key checks the length, dismisses the dialog and
 * hands the text and style strings to the registered CompleteCallBack.
 */
package brinoria.business.card.invitation.wedding.cardmaker.view;

import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference1;
import brinoria.business.card.invitation.wedding.cardmaker.materialcolorpicker.ColorPicker;

public class BubbleInputDialog_V extends Dialog {

	private static final int MAX_COUNT = 33;
	private EditText et_bubble_input;
	private TextView tv_show_count, tv_action_done;
	private Context mContext;
	private BubbleTextView bubbleTextView;
	private CompleteCallBack mCompleteCallBack;
	private final String defaultStr;
	private TextView preview, prev_txt;
	CheckedTextView textView;
	private Button font, color;
	Typeface tf, tf1, tfm, tfd, tfe, tfw, tfc, tfn, tfa;
	SharedPreference sp;
	SharedPreference1 sp1;
	GridView fgrid, cgrid;
	View rowView;
	ColorAdapter coloradapter;
	FontsAdapter fontsadapter;
	ImageButton bld, it;
	ImageButton ul;
	/**
	 * Markup shown in prev_txt. The text watcher rebuilds it from the input, while the toggle
	 * buttons add or strip tags on its current value.
	 */
	String html = "";

	public static Integer name_p = 0, desg_p = 0, mob_p = 0, we_p = 0, addr_p = 0, em_p = 0, com_p = 0, oth_p = 0;
	/**
	 * colors holds the parsed int applied to the two text views, and clr holds the hex string that
	 * the callback receives.
	 */
	int colors = Color.BLACK;
	int clrv = Color.BLACK;
	/**
	 * fontt is the font asset name without ".ttf"; it is what the callback receives as the font.
	 */
	String fontt = "Aaargh", name = "Aaargh", desg = "Aaargh", mob = "Aaargh", we = "Aaargh", addr = "Aaargh",
			em = "Aaargh", com = "Aaargh", oth = "Aaargh";
	Integer name_c = Color.BLACK, desg_c = Color.BLACK, mob_c = Color.BLACK, we_c = Color.BLACK,
			addr_c = Color.BLACK, em_c = Color.BLACK, com_c = Color.BLACK, oth_c = Color.BLACK;
	String clr = "#000000";
	/**
	 * Each name must match an asset file named name + ".ttf", because the font grid and
	 * FontsAdapter load exactly that. A grid position indexes this array directly.
	 */
	String font_style[] = { "Aaargh", "Ariali", "Calligraffiti", "Capsuula", "CaviarDreams", "Chantelli", "Font4",
			"Font5", "Lucida", "Monotype", "ProFontWindows", "Timesi", "Typography", "my_epic", "my_heart",
			"thin_king", "touch", "tt_bricks" };

	/**
	 * 85 entries in 17 rows of five. ColorAdapter draws positions 0 to 83 as swatches and uses
	 * position 84 for the picker cell, so the final "#ffffff" is never drawn as a swatch.
	 */
	String[] colors_value = {

			"#ef9a9a", "#e57373", "#ef5350", "#f44336", "#e53935",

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

			"#455a64", "#37474f", "#263238", "#000000", "#ffffff" };

	/**
	 * Style flags compared as strings: "b"/"nb", "i"/"ni" and "u"/"nu". The text watcher adds a
	 * tag only for "b", "i" or "u", so any other value counts as off there.
	 */
	String bold = "nb", italic = "ni", underline = "nu", text = "";
	boolean ignoreChange = false;

	/**
	 * Receives the target view, the plain text, the font name, the color string and the three flag
	 * strings, all as this dialog holds them at done time.
	 */
	public interface CompleteCallBack {
		void onComplete(View v, String text, String font, String color, String bold, String italic, String underline);
	}

	/**
	 * Leaves bubbleTextView null until setBubbleTextView is called.
	 */
	public BubbleInputDialog_V(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		defaultStr = context.getString(R.string.double_click_input_text);
		initView();
	}

	/**
	 * Takes the target view up front; the text and style still come from setBubbleTextView.
	 */
	public BubbleInputDialog_V(Context context, BubbleTextView view) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		defaultStr = context.getString(R.string.double_click_input_text);
		bubbleTextView = view;
		initView();
	}

	/**
	 * Loads an existing text and style into the dialog. html is built in the same tag order as the
	 * text watcher uses. Each toggle's background turns yellow when its flag is on and takes its
	 * own off color otherwise. The backgrounds must be GradientDrawables for the casts to succeed.
	 */
	public void setBubbleTextView(BubbleTextView bubbleTextView, String t, String f, String cl, String b, String i,
			String u) {
		this.bubbleTextView = bubbleTextView;
		fontt = f;
		clr = cl;
		bold = b;
		italic = i;
		underline = u;
		text = t;
		String line_sep = System.getProperty("line.separator");
		// Html.fromHtml treats raw line breaks as spaces, so each separator becomes <br /> to keep
		// multi-line text in the preview.
		html = t.replaceAll(line_sep, "<br />");
		if (bold.equals("b")) {
			html = "<b>" + html + "</b>";
			GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
			backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
		} else {
			GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
			backgroundGradient.setColor(Color.parseColor("#f50057"));
		}
		if (italic.equals("i")) {
			html = "<i>" + html + "</i>";
			GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
			backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
		} else {
			GradientDrawable backgroundGradient = (GradientDrawable) it.getBackground();
			backgroundGradient.setColor(Color.parseColor("#3f51b5"));
		}
		if (underline.equals("u")) {
			html = "<u>" + html + "</u>";
			GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
			backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
		} else {
			GradientDrawable backgroundGradient = (GradientDrawable) ul.getBackground();
			backgroundGradient.setColor(Color.parseColor("#2196f3"));
		}
		// setText fires the text watcher, which rebuilds html from the flags stored above, so html
		// ends up holding the watcher's version of the same markup.
		et_bubble_input.setText(t);
		prev_txt.setText(Html.fromHtml(html));
		text = et_bubble_input.getText().toString();

		// An empty font name falls back to the Aaargh asset for display, while fontt keeps the
		// empty string that later reaches the callback.
		if (f.equals("")) {
			tf1 = Typeface.createFromAsset(getContext().getAssets(), "Aaargh.ttf");
		} else {
			tf1 = Typeface.createFromAsset(getContext().getAssets(), f + ".ttf");
		}

		// An empty color shows black. Any other value must be a string Color.parseColor accepts,
		// or it throws IllegalArgumentException.
		if (clr.equals("")) {
			et_bubble_input.setTextColor(Color.BLACK);
			prev_txt.setTextColor(Color.BLACK);
		} else {
			et_bubble_input.setTextColor(Color.parseColor(clr));
			prev_txt.setTextColor(Color.parseColor(clr));
		}

		et_bubble_input.setTypeface(tf1);
		prev_txt.setTypeface(tf1);
		// setSelection throws if the length of getmStr exceeds the text just set, so the view's
		// string and t must agree.
		et_bubble_input.setSelection(bubbleTextView.getmStr().length());
	}

	/**
	 * Finds every view and wires all listeners. It runs once from each constructor, so the fields
	 * it assigns are ready before setBubbleTextView is called.
	 */
	private void initView() {
		setContentView(R.layout.view_input_dialog);
		tv_action_done = (TextView) findViewById(R.id.tv_action_done);
		et_bubble_input = (EditText) findViewById(R.id.et_bubble_input);
		prev_txt = (TextView) findViewById(R.id.prev_txt);
		preview = (TextView) findViewById(R.id.prevs);
		font = (Button) findViewById(R.id.fnt);
		color = (Button) findViewById(R.id.clr);
		fgrid = (GridView) findViewById(R.id.font_grid);
		cgrid = (GridView) findViewById(R.id.color_grid);
		ImageButton font_btn = (ImageButton) findViewById(R.id.font);
		ImageButton color_btn = (ImageButton) findViewById(R.id.color);
		bld = (ImageButton) findViewById(R.id.bold);
		it = (ImageButton) findViewById(R.id.italic);
		ul = (ImageButton) findViewById(R.id.underline);

		sp = new SharedPreference();
		sp1 = new SharedPreference1();

		// Keeps the soft keyboard hidden when the dialog first shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		et_bubble_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rebuild the styled preview from the plain input text
				if (ignoreChange == false) {
					html = et_bubble_input.getText().toString();
					String line_sep = System.getProperty("line.separator");
					html = html.replaceAll(line_sep, "<br />");

					if (bold.equals("b")) {
						// Each flag wraps the whole string in tags. For example,
						// "Hi" becomes "<b>Hi</b>", then italic gives "<i><b>Hi</b></i>". Bold
						// always ends up innermost and underline outermost.
						html = "<b>" + html + "</b>";
					}
					if (italic.equals("i")) {
						html = "<i>" + html + "</i>";
					}
					if (underline.equals("u")) {
						html = "<u>" + html + "</u>";
					}
					// ignoreChange is raised only around this preview update, so any change
					// notification fired during it skips the rebuild.
					ignoreChange = true;
					prev_txt.setText(Html.fromHtml(html));
					ignoreChange = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		fontsadapter = new FontsAdapter(mContext, font_style);
		fgrid.setAdapter(fontsadapter);
		coloradapter = new ColorAdapter(mContext, colors_value);
		cgrid.setAdapter(coloradapter);
		fgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Stores the picked name for the callback and loads its typeface into both views;
				// createFromAsset throws if the asset is missing.
				fontt = font_style[position];
				tf = Typeface.createFromAsset(mContext.getAssets(), fontt + ".ttf");
				et_bubble_input.setTypeface(tf);
				prev_txt.setTypeface(tf);

			}
		});
		// Whichever button is pressed, only its own grid is visible afterwards.
		font_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// getCurrentFocus returns null when nothing has focus. The resulting exception
					// is swallowed so the grid still opens.
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}
				if (cgrid.getVisibility() == View.VISIBLE) {
					cgrid.setVisibility(View.GONE);
				}
				fgrid.setVisibility(View.VISIBLE);

			}
		});

		color_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}

				if (fgrid.getVisibility() == View.VISIBLE) {

					fgrid.setVisibility(View.GONE);
				}

				cgrid.setVisibility(View.VISIBLE);

			}
		});

		// Toggles bold on the current markup rather than rebuilding it. When html is still empty
		// it is first seeded from the input text, and both branches then do the same. Turning bold
		// on wraps the outside, so "<i>Hi</i>" becomes "<b><i>Hi</i></b>". Turning it off removes
		// every <b> and </b>, giving "<i>Hi</i>" again. The next keystroke rebuilds html in the
		// watcher's fixed order.
		bld.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (html.length() == 0) {
					html = et_bubble_input.getText().toString();
					if (bold.equals("nb")) {
						bold = "b";
						html = "<b>" + html + "</b>";
						prev_txt.setText(Html.fromHtml(html));
						GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
						backgroundGradient.setColor(Color.parseColor("#ffeb3b"));
					} else {

						bold = "nb";
						// The pattern matches exactly "<b>" and "</b>", so the i and u tags stay
						// in place.
						html = html.replaceAll("<\\/?[b]>", "");
						prev_txt.setText(Html.fromHtml(html));
						GradientDrawable backgroundGradient = (GradientDrawable) bld.getBackground();
						backgroundGradient.setColor(Color.parseColor("#f50057"));
					}
				} else {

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

		// Same toggle as bold, applied to the i tags; its off color is #3f51b5.
		it.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (html.length() == 0) {
					html = et_bubble_input.getText().toString();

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

				} else {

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

		// Same toggle as bold, applied to the u tags; its off color is #2196f3.
		ul.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (html.length() == 0) {
					html = et_bubble_input.getText().toString();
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

				} else {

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
		et_bubble_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Value 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's Done key ends editing
				// through the length checks of the done button.
				if (actionId == 6) {
					tv_action_done.performClick();
					result = true;
				}
				return result;
			}
		});

		// Requires at least three characters. An empty input and an input of one or two characters
		// each show their own toast, and only longer input reaches done.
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
	 * Hides the keyboard using the input's window token first, while the dialog window is still
	 * attached, and only then lets super.dismiss remove it.
	 */
	@Override
	public void dismiss() {
		InputMethodManager m = (InputMethodManager) et_bubble_input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
		super.dismiss();
	}

	/**
	 * Without a callback, done still dismisses the dialog but delivers nothing.
	 */
	public void setCompleteCallBack(CompleteCallBack completeCallBack) {
		mCompleteCallBack = completeCallBack;
	}

	/**
	 * Captures the input's typeface and color, dismisses the dialog, then checks the length again
	 * before calling back, so text shorter than three characters never reaches the callback. The
	 * view passed is whatever bubbleTextView holds, which stays null after the one-argument
	 * constructor unless setBubbleTextView ran.
	 */
	private void done() {
		tf = et_bubble_input.getTypeface();
		colors = et_bubble_input.getCurrentTextColor();
		dismiss();

		if (mCompleteCallBack != null) {
			String str;
			if (TextUtils.isEmpty(et_bubble_input.getText())) {
				str = "";
			} else {
				str = et_bubble_input.getText().toString();
			}

			if (str.length() < 3) {
				Toast.makeText(mContext, "Value should be atleast 3 characters", Toast.LENGTH_SHORT).show();
			} else {
				mCompleteCallBack.onComplete(bubbleTextView, str, fontt, clr, bold, italic, underline);

			}
		}
	}

	/**
	 * Shows each font name in its own typeface. getView inflates a new cell and loads the typeface
	 * on every call, ignoring the recycled view; getItem and getItemId both return the position.
	 */
	public class FontsAdapter extends BaseAdapter {
		Context context;
		String[] fonts;

		FontsAdapter(Context context, String[] fonts) {
			this.context = context;
			this.fonts = fonts;
		}

		public int getCount() {
			return fonts.length;
		}

		public Object getItem(int i) {
			return i;
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.fonts_text, null, true);

			TextView txts = (TextView) rowView.findViewById(R.id.font_text);
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fonts[i] + ".ttf");

			// The label comes from the outer font_style array and the typeface from fonts.
			// initView passes font_style as fonts, so the two always match.
			txts.setText(font_style[i]);
			txts.setTextColor(Color.BLACK);
			txts.setTextSize(16);
			txts.setTypeface(tf);

			return rowView;
		}
	}

	/**
	 * Builds one swatch cell per color plus a final picker cell. Every cell writes the outer clr
	 * and colors and recolors both text views. Each inflated cell is stored in the outer rowView
	 * field, which the next call overwrites.
	 */
	public class ColorAdapter extends BaseAdapter {
		Context context;
		String[] color;

		ColorAdapter(Context context, String[] color) {
			this.context = context;
			this.color = color;

		}

		public int getCount() {
			return color.length;
		}

		public Object getItem(int i) {
			return i;
		}

		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The last entry opens the custom color picker instead of a fixed swatch
			if (i < 84) {
				rowView = inflater.inflate(R.layout.color_style, null, true);

				CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c1);
				int cl = Color.parseColor(color[i]);
				clr_btn.setColor(cl);
				// The hex string rides on the button's tag, so the click stores the exact entry as
				// clr and parses it for colors.
				clr_btn.setTag(color[i]);

				clr_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clr = v.getTag().toString();
						colors = Color.parseColor(v.getTag().toString());
						et_bubble_input.setTextColor(colors);
						prev_txt.setTextColor(colors);
					}
				});
			} else {
				rowView = inflater.inflate(R.layout.color_style1, null, true);
				CircleButton clr_btn = (CircleButton) rowView.findViewById(R.id.c2);

				clr_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						ColorPicker cp = new ColorPicker(getContext(), 30, 40, 50);
						cp.show();
						/* On Click listener for the dialog, when the user select the color */
						Button okColor = (Button) cp.findViewById(R.id.okColorButton);
						okColor.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Keeps the picked int for display and a "#"-prefixed copy of the
								// picker's hex field as clr, the string the callback receives.
								colors = cp.getColor();
								et_bubble_input.setTextColor(colors);
								prev_txt.setTextColor(colors);

								clr = "#" + cp.codHex.getText().toString();

								// The picker closes only through this OK handler; the edit dialog
								// stays open.
								cp.dismiss();
							}
						});
					}
				});
			}

			return rowView;
		}
	}
}
