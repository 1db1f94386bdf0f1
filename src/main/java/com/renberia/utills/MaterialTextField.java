package com.renberia.utills;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps the one EditText given in the layout and adds a label above it that reads the EditText's
 * hint. The label shows once expand() is called.
 */
public class MaterialTextField extends FrameLayout {

    private TextView label;
    private EditText editText;
    private boolean expanded = false;

    public MaterialTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                editText = (EditText) getChildAt(i);
            }
        }
        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setText(editText.getHint());
        label.setVisibility(View.INVISIBLE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Shows the label and moves the field down below it; the focus stays where it is.
     */
    public void expand() {
        LayoutParams params = (LayoutParams) editText.getLayoutParams();
        params.topMargin = label.getLineHeight();
        editText.setLayoutParams(params);
        label.setVisibility(View.VISIBLE);
        expanded = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TextView getLabel() {
        return label;
    }
}
