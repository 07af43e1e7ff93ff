/*
 * Keeps the three channels as ints and moves them between the seek bars and the preview. The bars
 * and codHex exist only after onCreate has run, that is, once the dialog is shown; before that
 * they are null. Every progress change stores the moved bar's value in its field and repaints the
 * preview and the hex text.
 */
package brinoria.business.card.invitation.wedding.cardmaker.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import brinoria.business.card.invitation.wedding.cardmaker.R;

/**
 * Picks a colour with red, green and blue sliders. The preview and codHex (the hex value without
 * '#') follow the sliders; the caller reads the result from getColor() when okColorButton is
 * pressed.
 */
public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    public TextView codHex;
    private View colorView;
    private SeekBar redSeekBar, greenSeekBar, blueSeekBar;
    /**
     * Channel values, starting as the constructor's arguments and then following the bars'
     * progress.
     */
    private int red, green, blue;

    public ColorPicker(Context context, int red, int green, int blue) {
        super(context);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_picker);
        colorView = findViewById(R.id.colorView);
        codHex = (TextView) findViewById(R.id.codHex);
        redSeekBar = (SeekBar) findViewById(R.id.redSeekBar);
        greenSeekBar = (SeekBar) findViewById(R.id.greenSeekBar);
        blueSeekBar = (SeekBar) findViewById(R.id.blueSeekBar);
        // The progress is set before the listeners are attached, so these calls never reach
        // onProgressChanged; show(getColor()) below draws the first preview instead.
        redSeekBar.setProgress(red);
        greenSeekBar.setProgress(green);
        blueSeekBar.setProgress(blue);
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);
        show(getColor());
    }

    private void show(int color) {
        colorView.setBackgroundColor(color);
        // The hex text is built from the three fields, not from the color argument; for example,
        // 255, 128 and 0 give "FF8000".
        codHex.setText(String.format("%02X%02X%02X", red, green, blue));
    }

    public int getColor() {
        // Color.rgb adds full alpha, so 255, 128 and 0 give 0xFFFF8000.
        return Color.rgb(red, green, blue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than the red and green ones is taken as blue.
        if (seekBar == redSeekBar) red = progress;
        else if (seekBar == greenSeekBar) green = progress;
        else blue = progress;
        show(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
