/*
 * Edits one number from a TransportValue between its min and max, in step increments.
 * onCreateDialog builds the view, sizes the seek bar and shows value.current. After that the plus,
 * minus and seek bar paths all go through applyValue, which clamps the number, formats it and
 * writes it back into value, so the saved state holds the latest number. OK reports currentValue
 * to the listener before closing, while Cancel closes without a report. value must be set before
 * the dialog is created unless the saved state supplies it.
 */
package com.norvotro.dialog.editvalue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvotro.R;

import java.text.NumberFormat;

import unnamed.SeekBarListener;
import unnamed.ValueCallback;

public class EditValue extends DialogFragment implements View.OnClickListener{

    protected TextView captionText, valueText;
    protected Button cancelButton, okButton, minusButton, plusButton;
    protected SeekBar seekBar;
    protected ValueCallback listener;
    /**
     * Parcelled into the saved state, so its current field has to stay in step with the display.
     */
    public TransportValue value;

    /**
     * The last clamped value, which is the one OK reports.
     */
    private float currentValue;
    private NumberFormat numberFormat;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        numberFormat = NumberFormat.getNumberInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();


        View contentView = inflater.inflate(R.layout.edit_value, null);

        // A restored TransportValue replaces whatever was set beforehand; any other object stored
        // under the key is ignored.
        if(savedInstanceState != null){
            Object obj = savedInstanceState.get(TransportValue.getKey());
            if(obj != null)
                if(obj instanceof TransportValue)
                    value = (TransportValue)savedInstanceState.get(TransportValue.getKey());
        }

        seekBar = (SeekBar)contentView.findViewById(R.id.seekBar);
        // One progress unit is one step: min 0, max 1 and step 0.25 give a maximum of 4. A range
        // that is not a whole number of steps is truncated.
        seekBar.setMax(Float.valueOf((value.max - value.min) / value.step).intValue());

        captionText = (TextView)contentView.findViewById(R.id.captionText);
        captionText.setText(value.caption);

        valueText = (TextView)contentView.findViewById(R.id.value);


        okButton = (Button)contentView.findViewById(R.id.buttonOk);
        okButton.setOnClickListener(this);

        cancelButton = (Button)contentView.findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);

        plusButton = (Button)contentView.findViewById(R.id.buttonPlus);
        plusButton.setOnClickListener(this);

        minusButton = (Button)contentView.findViewById(R.id.buttonMinus);
        minusButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The starting value is clamped first, so the bar starts at a valid position.
        updateSeekBar(applyValue(value.current));

        builder.setView(contentView);

        return builder.create();
    }

    /**
     * Maps progress back to a value: progress 3 with min 0 and step 0.25 gives 0.75. It does not
     * move the bar itself.
     */
    public final void setValueFromProgress(int progress){
        applyValue(progress * value.step + value.min);
    }

    private float applyValue(float newValue){
        currentValue = (newValue > value.max) ? value.max : newValue;
        currentValue = (currentValue < value.min) ? value.min : currentValue;

        // Fraction digits follow the step's fractional part: step 0.25 gives "0.25", whose length
        // 4 minus 2 for "0." gives 2 digits, while a whole step gives none.
        numberFormat.setMaximumFractionDigits(value.step - (int)value.step == 0 ? 0 : String.valueOf(value.step - (int)value.step).length() - 2);

        valueText.setText(numberFormat.format(currentValue));

        // Keeps the parcelled value current, so a recreated dialog restores the edited number.
        value.current = currentValue;

        return currentValue;
    }

    private void updateSeekBar(float value){
        // Truncates, so a value that falls between steps shows at the lower step.
        seekBar.setProgress((int)((value - this.value.min) / this.value.step));
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.buttonCancel:
                dismiss();
                break;
            case R.id.buttonOk:
            	if(listener != null)
            		listener.onValueChanged(currentValue);
                dismiss();
                break;
            case R.id.buttonPlus:
                // The step is added before clamping: at max 1 with step 0.25 the value becomes
                // 1.25, is clamped back to 1, and the bar stays at 4.
                updateSeekBar(applyValue(currentValue += value.step));
                break;
            case R.id.buttonMinus:
                updateSeekBar(applyValue(currentValue -= value.step));
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener is not saved, so after recreation it stays null until setListener is called
        // again.
        outState.putParcelable(TransportValue.getKey(), value);
    }

    public final void setListener(ValueCallback listener) {
        this.listener = listener;
    }
}
