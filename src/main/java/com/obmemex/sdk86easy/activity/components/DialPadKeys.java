/*
 * A dial pad key drawn as an image button that holds the character it stands for and the number
 * field it writes into. On press it appends that character to the field and, when the shared SIP
 * core exists, plays its DTMF tone for 10 units. Keys made with the two-argument constructor have
 * no value or field set.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;

import com.obmemex.sdk86easy.Smartline86EasyManager;

public class DialPadKeys extends AppCompatImageButton implements View.OnClickListener,
                                                                                              View.OnTouchListener {

    private String value;
    private EditText numberText;


    public DialPadKeys(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Sets up the key's character, target field and icon, and registers itself for both click and
     * touch events.
     */
    public DialPadKeys(Context context, String value, int id, EditText numberText ) {
        super(context,null);
        this.value = value;
        this.numberText =numberText;
        this.setImageResource(id);
        this.setClickable(true);
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        numberText.append(value);
        // The tone is skipped when no SIP core exists, so digits can still be typed before a call
        // engine is ready.
        if( Smartline86EasyManager.getInstance().getSipCore() != null ) {
            Smartline86EasyManager.getInstance().getSipCore()
                                  .useDTMF(value.charAt(0), 10); // play DTMF tone
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on the first finger down, so one press enters the character once however the
        // gesture continues.
        if( event.getActionMasked() == MotionEvent.ACTION_DOWN ) {
            numberText.append(value);
            if( Smartline86EasyManager.getInstance().getSipCore() != null ) {
                Smartline86EasyManager.getInstance().getSipCore()
                                      .useDTMF(value.charAt(0), 10); // play DTMF tone
            }
        }

        return true;
    }
}
